/*
 * Shows a centered dialog sized to 80% of screen width and 60% of screen height that closes when
 * either btn_know or iv_delete is tapped. It takes no listener and returns no result, so showing
 * it is the only call a caller makes.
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

public class picDemandDialog  extends BaseDialog{
    @Override
    protected int getLayoutResourceId() {
        return R.layout.dialog_pic_demand;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        getBundle();
    }

    @Override
    protected void setWindowProperty() {
        super.setWindowProperty();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams windowParams = window.getAttributes();
        windowParams.gravity = Gravity.CENTER;
        windowParams.width = (int) (ScreenUtils.getScreenWidth(mContext) * 0.8);
        // Both dimensions are fixed fractions, truncated: a 1080 by 1920 screen gives 864 by 1152
        // pixels, so the layout must fit that box.
        windowParams.height = (int) (ScreenUtils.getScreenHeight(mContext) * 0.6);
        window.setAttributes(windowParams);
    }


    @Override
    public void show(FragmentManager fragmentManager, String tag) {
        super.show(fragmentManager,tag);
    }


    @OnClick({R.id.btn_know, R.id.iv_delete})
    public void onViewClicked(View view) {
        // Both bound ids only dismiss; any other id matches no case and does nothing.
        switch (view.getId()) {
            case R.id.btn_know:
                dismiss();
                break;
            case R.id.iv_delete:
                dismiss();
                break;
        }
    }


    @Override
    protected int getAnimationStyle() {
        // 0 is never a valid resource id, so no animation style resource is named here.
        return 0;
    }
}
