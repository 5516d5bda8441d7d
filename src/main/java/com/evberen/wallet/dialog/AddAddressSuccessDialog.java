/*
 * Centered success dialog whose message depends on the string from getString(). It has one confirm
 * button that closes the dialog and then runs an optional callback. Callers supply that callback
 * through the three-argument show, which stores it before calling the base show.
 */
package com.evberen.wallet.dialog;

import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evberen.wallet.R;
import com.evberen.wallet.base.dialog.BaseDialog;
import com.evberen.wallet.utils.ScreenUtils;

/**
 * 成功提示：地址创建成功（"add_address"）或分享二维码已保存（"share"）
 */
public class AddAddressSuccessDialog extends BaseDialog {

    @BindView(R.id.tv_msg)
    TextView msg;
    private View.OnClickListener mOnClickListener = null;

    @Override
    protected void setWindowProperty() {
        super.setWindowProperty();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;//控制对话框显示的位置
        // 80% of the screen width, truncated; e.g. 720 px gives 576 px. Height wraps the content.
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
        return R.layout.dialog_addaddress_success;
    }

    @Override
    public void initData() {
        String string = getString();
        // Null or any other string matches neither branch, so the message keeps the text the
        // layout gives it.
        if ("add_address".equals(string)) {
            msg.setText("地址创建成功");
        } else if ("share".equals(string)) {
            msg.setText("分享二维码已保存到相册，可邀请他人扫码加入");
        }
    }

    @Override
    public void initView() {
    }

    public void show(FragmentManager manager, String tag, View.OnClickListener click) {
        // Stored before super.show so it is in place once the dialog is visible. A null click is
        // allowed and only skips the callback.
        mOnClickListener = click;
        super.show(manager, tag);
    }

    @OnClick(R.id.tv_sure)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_sure://确定
                // Dismiss is requested first, then the callback receives the confirm view itself.
                dismiss();
                if (null != mOnClickListener) {
                    mOnClickListener.onClick(view);
                }
                break;
        }
    }
}
