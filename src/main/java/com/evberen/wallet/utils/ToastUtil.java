/*
 * Shows a short Toast from any thread. A null context is ignored, and the application context is
 * preferred so the Toast does not hold an activity. Off the main thread, the Toast is posted to
 * the main looper.
 */
package com.evberen.wallet.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * 短提示
 */
public class ToastUtil {

    /**
     * 显示短 Toast。context 为 null（页面已销毁）时什么也不做；非主线程调用时转到主线程
     */
    public static void showToast(Context context, final String msg) {
        if (context == null) {
            return;
        }
        Context appContext = context.getApplicationContext();
        final Context ctx = appContext != null ? appContext : context;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(ctx, msg, Toast.LENGTH_SHORT).show();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(ctx, msg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
