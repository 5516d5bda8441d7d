/*
 * A centered dialog built on BaseDialog that shows a fixed layout and offers two exits: one closes
 * just the dialog, and the other also finishes the hosting activity.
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

public class GotoActiveDialog extends BaseDialog {


    private View.OnClickListener mOnClickListener = null;

    @Override
    protected void setWindowProperty() {
        super.setWindowProperty();
        // Runs after the base setup, so the gravity and size set here override whatever it
        // applied.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        // Width is 80% of the screen, truncated to int; on a 1080-pixel-wide screen that is 864.
        params.width = (int) (ScreenUtils.getScreenWidth(mContext) * 0.8);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.dialog_goto_active;
    }

    @Override
    public void initView() {

    }

    @Override
    protected int getAnimationStyle() {
        // 没有进出动画
        return 0;
    }

    @Override
    public void initData() {
        getBundle();
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
    }

    @OnClick({R.id.btn_know, R.id.iv_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The confirm button closes the dialog and also finishes the activity that showed it.
            case R.id.btn_know:
                dismiss();
                mActivity.finish();
                break;
            // The close icon only dismisses, leaving the activity open.
            case R.id.iv_delete:
                dismiss();
                break;
        }
    }
}
