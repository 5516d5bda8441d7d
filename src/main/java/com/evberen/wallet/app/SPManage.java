/*
 * Stores the app's small persistent settings in one private SharedPreferences file: a guide-page
 * flag and the logged-in user, saved as a fastjson string. getInstance returns one shared object
 * bound to the application context. Every read goes straight to the preferences, so the next read
 * sees any value written through any instance. Writes use apply(), which updates memory at once
 * and writes to disk in the background.
 */
package com.evberen.wallet.app;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.evberen.wallet.bean.UserInfo;

/**
 * SharedPreferences 存储：登录用户信息和引导页标记
 */
public class SPManage {

    /**
     * All keys live in this one file, so changing the name points every read at a different file
     * and saved values would no longer be found.
     */
    private static final String SP_NAME = "wallet_sp";
    private static final String KEY_FIRST_GUIDE = "first_guide";
    /* 整个 UserInfo 以 JSON 保存 */
    private static final String KEY_USER_INFO = "user_info";

    private static SPManage instance;

    private final Context mContext;
    private final SharedPreferences mSp;

    private SPManage(Context context) {
        mContext = context;
        mSp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Takes an Activity or the application context; only the application context is kept.
     */
    public static synchronized SPManage getInstance(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // A new object is made on first use or when the resolved context is not the held one, so
        // repeated calls with the same application context return the same object.
        if (instance == null || instance.mContext != app) {
            instance = new SPManage(app);
        }
        return instance;
    }

    /**
     * 是否需要显示引导页：true until setFirstGuide(false)
     */
    public boolean getFirstGuide() {
        return mSp.getBoolean(KEY_FIRST_GUIDE, true);
    }

    public void setFirstGuide(boolean firstGuide) {
        mSp.edit().putBoolean(KEY_FIRST_GUIDE, firstGuide).apply();
    }

    /**
     * 获取保存的用户信息；没有保存时返回空的 UserInfo（不为 null）
     */
    public UserInfo getUserInfo() {
        String json = mSp.getString(KEY_USER_INFO, null);
        UserInfo userInfo = null;
        // A missing string, an empty string and an unparseable one all end in a fresh UserInfo, so
        // callers never get null and need no null check.
        if (json != null && json.length() > 0) {
            try {
                userInfo = JSON.parseObject(json, UserInfo.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return userInfo != null ? userInfo : new UserInfo();
    }

    public void setUserInfo(UserInfo userInfo) {
        mSp.edit().putString(KEY_USER_INFO, JSON.toJSONString(userInfo)).apply();
    }

    /**
     * 清除用户信息，引导页标记保留
     */
    public void clearUserInfo() {
        mSp.edit().remove(KEY_USER_INFO).apply();
    }
}
