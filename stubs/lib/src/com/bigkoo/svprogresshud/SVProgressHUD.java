// Stand-in for the SVProgressHUD library (com.bigkoo): only the members this app calls.
package com.bigkoo.svprogresshud;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Status dialog: a spinner or a symbol (info, success, error) above the status text. Info,
 * success and error close by themselves after a second.
 */
public class SVProgressHUD {

    public enum SVProgressHUDMaskType {
        /** No mask; the screen behind stays usable. */
        None,
        /** Dark translucent mask. */
        Black,
        /** Dark mask; a tap outside closes it. */
        GradientCancel
    }

    private static final long DISMISS_DELAY = 1000;

    private final Dialog mDialog;
    private final ProgressBar mProgress;
    private final TextView mSymbol;
    private final TextView mStatus;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mDismiss = new Runnable() {
        @Override
        public void run() {
            dismiss();
        }
    };

    public SVProgressHUD(Context context) {
        int pad = dp(context, 20);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.setPadding(pad, pad, pad, pad);
        box.setMinimumWidth(dp(context, 100));
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xCC000000);
        background.setCornerRadius(dp(context, 10));
        box.setBackground(background);
        mProgress = new ProgressBar(context);
        box.addView(mProgress);
        mSymbol = new TextView(context);
        mSymbol.setTextColor(Color.WHITE);
        mSymbol.setTextSize(TypedValue.COMPLEX_UNIT_SP, 32);
        mSymbol.setGravity(Gravity.CENTER);
        box.addView(mSymbol);
        mStatus = new TextView(context);
        mStatus.setTextColor(Color.WHITE);
        mStatus.setGravity(Gravity.CENTER);
        mStatus.setPadding(0, dp(context, 8), 0, 0);
        box.addView(mStatus);

        mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(box);
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public boolean isShowing() {
        return mDialog.isShowing();
    }

    public void dismiss() {
        mHandler.removeCallbacks(mDismiss);
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    public void showWithStatus(String status) {
        showWithStatus(status, SVProgressHUDMaskType.Black);
    }

    public void showWithStatus(String status, SVProgressHUDMaskType maskType) {
        show(null, status, maskType, false);
    }

    public void showInfoWithStatus(String status, SVProgressHUDMaskType maskType) {
        // The info, success and error symbols are text glyphs here. The library shows its own icon
        // images for them.
        show("i", status, maskType, true);
    }

    public void showSuccessWithStatus(String status) {
        show("\u2714", status, SVProgressHUDMaskType.Black, true);
    }

    public void showErrorWithStatus(String status, SVProgressHUDMaskType maskType) {
        show("\u2716", status, maskType, true);
    }

    /**
     * symbol null shows the spinner; autoDismiss closes the dialog after DISMISS_DELAY.
     */
    private void show(String symbol, String status, SVProgressHUDMaskType maskType, boolean autoDismiss) {
        mHandler.removeCallbacks(mDismiss);
        mProgress.setVisibility(symbol == null ? View.VISIBLE : View.GONE);
        mSymbol.setVisibility(symbol == null ? View.GONE : View.VISIBLE);
        mSymbol.setText(symbol);
        mStatus.setText(status);
        mStatus.setVisibility(status == null || status.length() == 0 ? View.GONE : View.VISIBLE);
        mDialog.getWindow().setDimAmount(maskType == SVProgressHUDMaskType.None ? 0f : 0.5f);
        if (maskType == SVProgressHUDMaskType.None) {
            mDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        } else {
            mDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        }
        mDialog.setCanceledOnTouchOutside(maskType == SVProgressHUDMaskType.GradientCancel);
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
        if (autoDismiss) {
            mHandler.postDelayed(mDismiss, DISMISS_DELAY);
        }
    }

    private static int dp(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }
}
