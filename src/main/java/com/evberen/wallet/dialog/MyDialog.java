/*
 * Shows a centred confirmation dialog with an optional title and a message, both read from the
 * argument bundle. Its sure and cancel buttons each dismiss it and then call the one listener
 * passed to show, which tells them apart by the clicked view's id.
 */
package com.evberen.wallet.dialog;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evberen.wallet.R;
import com.evberen.wallet.base.dialog.BaseDialog;
import com.evberen.wallet.utils.BaseUtil;
import com.evberen.wallet.utils.ScreenUtils;

/**
 * 删除账单的点击dialog
 */

public class MyDialog extends BaseDialog {

    private View.OnClickListener mOnClickListener = null;

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_message)
    TextView tvMessage;

    @Override
    public void initView() {

    }

    @Override
    protected void setWindowProperty() {
        super.setWindowProperty();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        // 80% of the screen width; a 1080 px screen gives 864 px.
        lp.width = (int) (ScreenUtils.getScreenWidth(mContext) * 0.8);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    @Override
    public void initData() {
        // The bundle must be present; it is read for the keys "title" and "message".
        Bundle bundle = getBundle();
        //判断当前标题是否为空
        if (BaseUtil.isNullorEmpty(bundle.getString("title"))) {
            tvTitle.setVisibility(View.GONE);
            tvMessage.setText(bundle.getString("message"));
        } else {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(bundle.getString("title"));
            tvMessage.setText(Html.fromHtml(bundle.getString("message")));
        }

    }

    /**
     * Stores the listener before showing, so it is in place by the time a button can be clicked.
     */
    public void show(FragmentManager manager, String tag, View.OnClickListener listener) {
        mOnClickListener = listener;
        super.show(manager, tag);
    }

    @OnClick({R.id.tv_sure, R.id.tv_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Both buttons dismiss first and then call the listener, if one is set.
            case R.id.tv_sure:
                dismiss();
                if (mOnClickListener != null) {
                    mOnClickListener.onClick(view);
                }
                break;
            case R.id.tv_cancel:
                dismiss();
                if (mOnClickListener != null) {
                    mOnClickListener.onClick(view);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected int getAnimationStyle() {
        return 0;
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.dialog_delete;
    }
}
