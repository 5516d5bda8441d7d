/*
 * Sets up process-wide services when the app process starts. onCreate records the application in a
 * static field for getInstance, starts crash reporting through CrashReport, then begins X5 web
 * view initialization through QbSdk with callbacks that do nothing.
 */
package com.evberen.wallet.app;

import android.app.Application;
import android.content.Context;

import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.TbsListener;

public class WalletApplication extends Application {

    private static WalletApplication instance;

    /**
     * Returns null until onCreate has run.
     */
    public static WalletApplication getInstance() {
        return instance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        /* bugly 异常捕捉 */
        initBugly();
        initTencentWebView();
    }

    private void initBugly() {
        // 配置bugly
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
    }

    private void initTencentWebView() {
        // The pre-init callback and the install and download listener are all empty, so
        // initialization results are not acted on; initX5Environment receives the callback.
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {

            @Override
            public void onViewInitFinished(boolean arg0) {
            }

            @Override
            public void onCoreInitFinished() {
            }
        };
        QbSdk.setTbsListener(new TbsListener() {

            @Override
            public void onInstallFinish(int code) {
            }

            @Override
            public void onDownloadProgress(int arg0) {
            }

            @Override
            public void onDownloadFinish(int arg0) {
            }
        });
        QbSdk.initX5Environment(getApplicationContext(), cb);
    }

}
