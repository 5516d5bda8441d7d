/*
 * Centered dialog shown after a successful application. The close icon only dismisses it. The
 * confirm button dismisses it and then calls successSure on the hosting activity. Because
 * mActivity is cast to ApplyCodeActivity on confirm, that activity must host this dialog, or the
 * cast throws ClassCastException.
 */
package com.evberen.wallet.dialog;

import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.OnClick;

import com.evberen.wallet.R;
import com.evberen.wallet.base.dialog.BaseDialog;
import com.evberen.wallet.ui.activity.mine.receive.ApplyCodeActivity;
import com.evberen.wallet.utils.ScreenUtils;

/**
 * 申请成功弹窗，确定后通知 ApplyCodeActivity
 */
public class ApplySuccessDialog extends BaseDialog {

    private View.OnClickListener mOnClickListener = null;

    @Override
    protected void setWindowProperty() {
        super.setWindowProperty();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;//控制对话框显示的位置
        // 80% of the screen width; e.g. 1080 px gives 864 px. Height wraps the content.
        lp.width = (int) (ScreenUtils.getScreenWidth(mContext) * 0.8);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    @Override
    protected int getAnimationStyle() {
        return 0;
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.dialog_apply_success;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
        getBundle();
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
    }

    @OnClick({R.id.iv_delete, R.id.btn_know})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Close only dismisses, with no notification to the activity.
            case R.id.iv_delete:
                dismiss();
                break;
            // Confirm differs from close only by the activity call, which runs after dismiss has
            // been requested.
            case R.id.btn_know:
                dismiss();
                ((ApplyCodeActivity)mActivity).successSure();
                break;
        }
    }
}
