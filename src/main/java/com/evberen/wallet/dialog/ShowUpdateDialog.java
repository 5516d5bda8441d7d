/*
 * Shows a centered update dialog at 80% of screen width whose tv_sure button closes it and then
 * notifies an optional listener. The listener comes only through the three-argument show; the
 * inherited show leaves it null, and then a tap just dismisses. initView and initData do nothing
 * here.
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

public class ShowUpdateDialog extends BaseDialog {
    @BindView(R.id.tv_msg)
    TextView msg;

    private View.OnClickListener mOnClickListener = null;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.dialog_show_update;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {

    }

    @Override
    protected void setWindowProperty() {
        super.setWindowProperty();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams windowParams = window.getAttributes();
        windowParams.gravity = Gravity.CENTER;
        // Truncated to int: a 1080-pixel screen gives 864; the height follows the content.
        windowParams.width = (int) (ScreenUtils.getScreenWidth(mContext) * 0.8);
        windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(windowParams);
    }

    public void show(FragmentManager fragmentManager, String tag, View.OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
        super.show(fragmentManager, tag);
    }

    @OnClick(R.id.tv_sure)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_sure:
                // Dismiss comes first, so the listener sees the dialog already closing; the null
                // check covers the inherited show path.
                dismiss();
                if (mOnClickListener != null) {
                    mOnClickListener.onClick(view);
                }
                break;
            default:
        }
    }

    @Override
    protected int getAnimationStyle() {
        return 0;
    }
}
