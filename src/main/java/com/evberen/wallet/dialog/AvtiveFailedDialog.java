/*
 * Centered dialog reporting a failed activation, with confirm and cancel buttons. Each button
 * dismisses the dialog and then passes its own view to the one callback that the three-argument
 * show stores. The caller tells the two buttons apart by view id.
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
import com.evberen.wallet.utils.ScreenUtils;

/**
 * 激活失败弹窗
 */
public class AvtiveFailedDialog extends BaseDialog {

    /**
     * 确定和取消都回调这里，按 view 的 id 区分
     */
    private View.OnClickListener mOnClickListener = null;

    @Override
    protected void setWindowProperty() {
        super.setWindowProperty();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;//控制对话框显示的位置
        // 80% of the screen width, truncated to int. Height wraps the content.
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
        // The layout must contain tv_sure and tv_cancel, since both are required by the click
        // binding.
        return R.layout.dialog_active_failed;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
        getBundle();
    }

    public void show(FragmentManager manager, String tag, View.OnClickListener click) {
        // Set before super.show so a click after showing finds it. A null callback turns both
        // buttons into plain close buttons.
        this.mOnClickListener = click;
        super.show(manager, tag);
    }

    @OnClick({R.id.tv_sure, R.id.tv_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The branch dismisses first, then forwards the clicked view, so the callback sees
            // tv_sure here.
            case R.id.tv_sure://确定
                dismiss();
                if (mOnClickListener != null) {
                    mOnClickListener.onClick(view);
                }
                break;
            case R.id.tv_cancel://取消
                // Same order as confirm; the callback receives tv_cancel.
                dismiss();
                if (mOnClickListener != null) {
                    mOnClickListener.onClick(view);
                }
                break;
        }
    }
}
