/*
 * Shows the splash layout for 1.5 seconds, then opens the guide, the main screen or login
 * depending on stored flags, and finishes itself; a duplicate launch from the launcher finishes at
 * once.
 */
package com.evberen.wallet.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;

import com.tbruyelle.rxpermissions.Permission;
import com.evberen.wallet.R;
import com.evberen.wallet.app.SPManage;
import com.evberen.wallet.base.activity.BaseActivity;
import com.evberen.wallet.bean.UserInfo;

import rx.functions.Action1;

public class SplashActivity extends BaseActivity {
    private Handler myHandler = new Handler();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 如果Activity不是task的根Activity则finish,防止再次启动。
        if (!isTaskRoot()) {
            Intent mainIntent = getIntent();
            if (mainIntent != null) {
                String action = mainIntent.getAction();
                if (mainIntent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                    finish();
                    return;
                }
            }
        }
        setContentView(R.layout.activity_splash);
        initRxPermission();
        initDatas();
    }

    /**
     * 初始化数据
     */
    private void initDatas() {
        myHandler.postDelayed(runnable, 1500);
    }

    @Override
    protected void onDestroy() {
        // Removing the pending runnable stops it from opening another screen after the splash is
        // gone, such as when the user leaves within the 1500 ms.
        myHandler.removeCallbacks(runnable);
        super.onDestroy();
    }

    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // While the first-guide flag is set, GuideActivity opens from the permission callback
            // whatever the grant result. Otherwise a stored user who is actived goes to
            // MainActivity, and anyone else goes to LoginActivity.
            if (SPManage.getInstance(mContext).getFirstGuide()) {
                requestPermission(7, new Action1<Permission>() {
                    @Override
                    public void call(Permission permission) {
                        openActivity(GuideActivity.class);
                        finish();
                    }
                });
            } else {
                UserInfo userInfo = SPManage.getInstance(mContext).getUserInfo();
                if (!checkObject(userInfo)) {
                    if (userInfo.isActived()) {
                        openActivity(MainActivity.class);
                        finish();
                    } else {
                        openActivity(LoginActivity.class);
                        finish();
                    }
                } else {
                    openActivity(LoginActivity.class);
                    finish();
                }
            }
        }
    };

    @Override
    protected void onPause() {
        super.onPause();
    }
}
