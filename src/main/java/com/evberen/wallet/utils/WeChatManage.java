/*
 * Runs the WeChat sign-in. login gives WXEntryActivity a result listener and sends an auth request
 * through the SDK. The code from a successful response is exchanged on a worker thread for an
 * access token and openid, and then for the user profile, over two HTTP GETs. Results reach the
 * caller's listener on the main thread through mMainHandler. The pending listener lives in
 * mTokenResultListener, and finish clears it only when that same listener's login ends, so an
 * older result never clears a newer login.
 */
package com.evberen.wallet.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evberen.wallet.app.WalletApplication;
import com.evberen.wallet.bean.WeChatUserInfoVo;
import com.evberen.wallet.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 微信登录：单例，持有 application context 和注册了 APP_ID 的 IWXAPI。
 * login 发起授权，拿到 code 后在子线程用微信 OAuth 接口换 access_token/openid 和用户信息，
 * 结果在主线程回调。
 */
public class WeChatManage {

    /** 微信开放平台的 AppID / AppSecret（占位，发布时替换） */
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";
    public static final String APP_SECRET = "YOUR_WECHAT_APP_SECRET";

    private static final String SCOPE = "snsapi_userinfo";
    private static final String STATE = "wallet_wechat_login";
    private static final String ACCESS_TOKEN_URL = "https://api.weixin.qq.com/sns/oauth2/access_token";
    private static final String USER_INFO_URL = "https://api.weixin.qq.com/sns/userinfo";

    /**
     * Created once under the class lock in getInstance and never reset here.
     */
    private static WeChatManage instance;

    private final Context mContext;
    private final IWXAPI mIWXAPI;
    private final OkHttpClient mOkHttpClient;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    /** The login waiting for its result; kept until that result is delivered. */
    private volatile WeChatTokenResultListener mTokenResultListener;

    /**
     * 微信授权的结果（成功 / 失败）。WXEntryActivity 自己提示"取消登录"，取消不会回调到这里
     */
    public interface WeChatResultListener {
        void onSuccess(BaseResp baseResp);

        void onFailure(BaseResp baseResp);
    }

    /**
     * 登录结果：成功时带微信用户信息（至少有 openid）
     */
    public interface WeChatTokenResultListener {
        void onSuccess(WeChatUserInfoVo weChatUserInfo);

        void onFailure();
    }

    private WeChatManage(Context context) {
        // Falls back from the application context to the given context, and with no context at all
        // to WalletApplication's instance.
        Context appContext = context == null ? null : context.getApplicationContext();
        if (appContext == null) {
            appContext = context != null ? context : WalletApplication.getInstance();
        }
        mContext = appContext;
        mIWXAPI = WXAPIFactory.createWXAPI(mContext, APP_ID, true);
        try {
            // Every activity's onDestroy reaches this constructor, so a failing registration
            // (WeChat not installed, no signature) must not throw.
            mIWXAPI.registerApp(APP_ID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // One client with 15-second connect and read timeouts serves both requests of
        // exchangeCode.
        mOkHttpClient = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .build();
    }

    /**
     * Activity 或 application context 都可以，只保存 application context
     */
    public static synchronized WeChatManage getInstance(Context context) {
        // Only the first call's context is used; later calls return the same instance whatever
        // they pass.
        if (instance == null) {
            instance = new WeChatManage(context);
        }
        return instance;
    }

    /**
     * 微信授权登录。没装微信等原因发不出请求时先回调 onFailure，但监听保留，晚到的授权结果仍会处理
     */
    public void login(WeChatTokenResultListener listener) {
        // A new login replaces any pending listener, so an auth result arriving afterwards goes to
        // this one.
        mTokenResultListener = listener;
        WXEntryActivity.setWeChatResultListener(new WeChatResultListener() {
            @Override
            public void onSuccess(BaseResp baseResp) {
                onAuthResult(baseResp);
            }

            @Override
            public void onFailure(BaseResp baseResp) {
                // Reads the field when the callback fires, so the failure reaches whichever login
                // is pending at that moment.
                deliverFailure(mTokenResultListener, true);
            }
        });
        SendAuth.Req req = new SendAuth.Req();
        req.scope = SCOPE;
        req.state = STATE;
        boolean sent;
        try {
            // sendReq can return false or throw, for example when WeChat is missing, and both
            // count as not sent.
            sent = mIWXAPI.sendReq(req);
        } catch (Exception e) {
            e.printStackTrace();
            sent = false;
        }
        if (!sent) {
            // The failure is posted to the main thread even when login runs on it, so onFailure
            // runs only after login has returned.
            deliverFailure(listener, false);
        }
    }

    /**
     * 交给 IWXAPI 解析微信回调的 Intent
     */
    public void handleIntent(Intent intent, IWXAPIEventHandler handler) {
        mIWXAPI.handleIntent(intent, handler);
    }

    /**
     * 每个页面 onDestroy 都会调用（包括收到授权结果后马上关闭的 WXEntryActivity）。
     * 进行中的登录不能中断，所以这里不释放监听、不取消换取 openid 的请求。
     */
    public void onDestroy() {
    }

    private void onAuthResult(BaseResp baseResp) {
        // Captures the listener now, so the worker thread reports to this login even if login is
        // called again meanwhile.
        final WeChatTokenResultListener listener = mTokenResultListener;
        if (listener == null) {
            return;
        }
        // A non-auth response, a non-OK error code or an empty code ends the login with a failure
        // and no network call.
        if (!(baseResp instanceof SendAuth.Resp) || baseResp.errCode != BaseResp.ErrCode.ERR_OK
                || BaseUtil.isNullorEmpty(((SendAuth.Resp) baseResp).code)) {
            deliverFailure(listener, true);
            return;
        }
        final String code = ((SendAuth.Resp) baseResp).code;
        // The exchange uses blocking calls, so it runs on its own thread rather than the caller's.
        new Thread(new Runnable() {
            @Override
            public void run() {
                WeChatUserInfoVo userInfo = exchangeCode(code);
                if (userInfo == null) {
                    deliverFailure(listener, true);
                } else {
                    deliverSuccess(listener, userInfo);
                }
            }
        }, "wechat-login").start();
    }

    /**
     * code 换 access_token 和 openid，再取用户信息；任一步失败返回 null（在子线程调用）
     */
    private WeChatUserInfoVo exchangeCode(String code) {
        try {
            // The token request carries appid, secret, the one-time code and
            // grant_type=authorization_code as query parameters.
            HttpUrl tokenUrl = HttpUrl.get(ACCESS_TOKEN_URL).newBuilder()
                    .addQueryParameter("appid", APP_ID)
                    .addQueryParameter("secret", APP_SECRET)
                    .addQueryParameter("code", code)
                    .addQueryParameter("grant_type", "authorization_code")
                    .build();
            JSONObject token = JSON.parseObject(get(tokenUrl));
            String accessToken = token == null ? null : token.getString("access_token");
            String openid = token == null ? null : token.getString("openid");
            // A reply without both access_token and openid, such as an error object, ends the
            // exchange with null.
            if (BaseUtil.isNullorEmpty(accessToken) || BaseUtil.isNullorEmpty(openid)) {
                return null;
            }
            HttpUrl userInfoUrl = HttpUrl.get(USER_INFO_URL).newBuilder()
                    .addQueryParameter("access_token", accessToken)
                    .addQueryParameter("openid", openid)
                    .build();
            String json = get(userInfoUrl);
            JSONObject userObject = JSON.parseObject(json);
            // An errcode other than 0 marks an error reply. Because && binds tighter than ||, a
            // reply with no errcode passes.
            if (userObject == null || userObject.containsKey("errcode") && userObject.getIntValue("errcode") != 0) {
                return null;
            }
            // The same text is parsed a second time into the bean, after the error check on the
            // generic object.
            WeChatUserInfoVo userInfo = JSON.parseObject(json, WeChatUserInfoVo.class);
            if (userInfo == null) {
                return null;
            }
            // When the profile has no openid, it is filled from the token reply, so a success
            // always carries a non-empty openid.
            if (BaseUtil.isNullorEmpty(userInfo.getOpenid())) {
                userInfo.setOpenid(openid);
            }
            return userInfo;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private String get(HttpUrl url) throws IOException {
        Request request = new Request.Builder().url(url).get().build();
        // execute blocks until the reply arrives or a 15-second timeout throws.
        Response response = mOkHttpClient.newCall(request).execute();
        try {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                // A non-2xx status throws here, and exchangeCode catches it and returns null.
                throw new IOException("HTTP " + response.code() + " " + url.encodedPath());
            }
            return body.string();
        } finally {
            // The response is closed in finally, whether the body was read or the status check
            // threw.
            response.close();
        }
    }

    private void deliverSuccess(final WeChatTokenResultListener listener, final WeChatUserInfoVo userInfo) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                // finish runs before onSuccess, so a login started from inside the callback is not
                // cleared afterwards.
                finish(listener);
                listener.onSuccess(userInfo);
            }
        });
    }

    /**
     * @param done false 时监听保留（请求没发出去，之后的授权结果仍然有效）
     */
    private void deliverFailure(final WeChatTokenResultListener listener, final boolean done) {
        if (listener == null) {
            return;
        }
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (done) {
                    finish(listener);
                }
                listener.onFailure();
            }
        });
    }

    /** Forgets the listener once its login has ended, unless a newer login replaced it. */
    private void finish(WeChatTokenResultListener listener) {
        // Compares by identity, so if another login has set a different listener meanwhile, that
        // listener stays pending.
        if (mTokenResultListener == listener) {
            mTokenResultListener = null;
        }
    }
}
