/*
 * Centered dialog that explains either activation or onboarding, and closes on either of its two
 * buttons. initData picks the text from the string that the base dialog's getString() returns. It
 * writes the title and body into the two views bound by @BindView. setWindowProperty runs the base
 * setup first and then overrides the position and size.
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
 * 激活说明（getString() 为 "jihuo"）或进件说明弹窗
 */
public class ActiveInfoDialog extends BaseDialog {

    @BindView(R.id.tv1)
    TextView tvTitle;
    @BindView(R.id.tv_content)
    TextView tvContent;
    private View.OnClickListener mOnClickListener = null;

    @Override
    protected void setWindowProperty() {
        super.setWindowProperty();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;//控制对话框显示的位置
        // Width is 80% of the screen width, truncated to int: a 1080 px screen gives 864 px.
        // Height wraps the content.
        lp.width = (int) (ScreenUtils.getScreenWidth(mContext) * 0.8);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    @Override
    protected int getAnimationStyle() {
        // Returns 0 instead of an animation style resource.
        return 0;
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.dialog_active_info;
    }

    @Override
    public void initData() {
        String info = getString();
        // Only the exact string "jihuo" selects the activation text. Any other value, null
        // included, falls to the else branch, because equals is called on the literal.
        if ("jihuo".equals(info)) {
            tvTitle.setText("激活说明");
            tvContent.setText(getResources().getString(R.string.jihuo));
        } else {
            tvTitle.setText("进件说明");
            tvContent.setText(getResources().getString(R.string.jinjian));
        }
    }

    @Override
    public void initView() {
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
    }

    @OnClick({R.id.iv_delete, R.id.btn_know})
    public void onViewClicked(View view) {
        // The close icon falls through to the confirm case, so both views only dismiss.
        switch (view.getId()) {
            case R.id.iv_delete:
            case R.id.btn_know://确定
                dismiss();
                break;
        }
    }
}
