/*
 * Shows a centered dialog holding one example picture, with a delete icon that closes it. These
 * overrides supply the layout id and set the window to nine tenths of the screen width. They size
 * the image from the same width and pick its drawable from the key returned by getString(). A
 * caller that needs to react to closing uses the three-argument show, which stores the listener
 * that onViewClicked calls after dismiss().
 */
package com.evberen.wallet.dialog;

import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.evberen.wallet.R;
import com.evberen.wallet.base.dialog.BaseDialog;
import com.evberen.wallet.utils.ScreenUtils;

public class ShowPicExampleDialog extends BaseDialog {

    @BindView(R.id.iv_example)
    ImageView ivExample;

    /**
     * Only the three-argument show sets this; it stays null when the inherited two-argument show
     * is used, so the click handler checks it.
     */
    private View.OnClickListener mOnClickListener = null;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.dialog_show_pic_example;
    }

    @Override
    protected void setWindowProperty() {
        super.setWindowProperty();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams windowParams = window.getAttributes();
        windowParams.gravity = Gravity.CENTER;
        // Nine tenths of the screen width, truncated: a 1080-pixel screen gives 972, and the
        // height follows the content.
        windowParams.width = (int) (ScreenUtils.getScreenWidth(mContext) * 0.9);
        windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(windowParams);
    }

    @Override
    public void initView() {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ivExample.getLayoutParams();
        // Width and height both scale from the screen width in integer arithmetic, keeping a fixed
        // aspect: on a 1080-pixel screen the width is 1080*9/10 = 972 and the height is
        // 1080*1623*9/10290 = 1533 after truncation.
        layoutParams.width = ScreenUtils.getScreenWidth(mContext) * 9 / 10;
        layoutParams.height = ScreenUtils.getScreenWidth(mContext) * 1623 * 9 / 10290;
    }

    @Override
    public void initData() {
        // The key from getString() chooses one of five drawables; the literal is the receiver of
        // equals, so a null or unmatched key falls through to example5.
        if ("mentou".equals(getString())) {
            ivExample.setBackgroundResource(R.drawable.example1);
        } else if ("shouyintai1".equals(getString())) {
            ivExample.setBackgroundResource(R.drawable.example3);
        } else if ("shouyintai2".equals(getString())) {
            ivExample.setBackgroundResource(R.drawable.example4);
        } else if ("huanjing".equals(getString())) {
            ivExample.setBackgroundResource(R.drawable.example2);
        } else {
            ivExample.setBackgroundResource(R.drawable.example5);
        }
    }

    public void show(FragmentManager fragmentManager, String tag, View.OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
        super.show(fragmentManager, tag);
    }

    @OnClick(R.id.iv_delete)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_delete:
                // Dismiss comes before the callback, so the listener runs with the dialog already
                // closing.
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
