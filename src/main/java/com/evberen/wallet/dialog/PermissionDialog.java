/*
 * Shows a centred prompt saying the app needs a permission; the message fills a format string with
 * the app name, the permission text and the app name again. Cancel only dismisses; submit
 * dismisses and then opens the app's settings screen through IntentUtils.
 */
package com.evberen.wallet.dialog;

import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evberen.wallet.R;
import com.evberen.wallet.base.dialog.BaseDialog;
import com.evberen.wallet.utils.IntentUtils;
import com.evberen.wallet.utils.ScreenUtils;

/**
 * 申请权限提示弹框
 */

public class PermissionDialog extends BaseDialog {

    @BindView(R.id.tv_permissionMessage)
    TextView mTvPermissionMessage;
    @BindView(R.id.tv_permissionCancel)
    TextView mTvPermissionCancel;
    @BindView(R.id.tv_permissionSubmit)
    TextView mTvPermissionSubmit;

    @Override
    public void initView() {
        String appName = getResources().getString(R.string.app_name);
        // Uses empty text when checkObject flags the string argument, so the format never gets
        // that value.
        String permission = checkObject(getString()) ? "" : getString();
        // The permission_content format takes three arguments in this order: app name, permission,
        // app name.
        mTvPermissionMessage.setText(String.format(getResources().getString(R.string.permission_content), appName, permission, appName));
    }

    @Override
    protected void setWindowProperty() {
        super.setWindowProperty();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        // 90% of the screen width; the height is left as the base class set it.
        lp.width = (int) (ScreenUtils.getScreenWidth(mContext) * 0.9);
        window.setAttributes(lp);
    }


    @OnClick({R.id.tv_permissionCancel, R.id.tv_permissionSubmit})
    public void onClick(View view) {
        if (view.getId() == R.id.tv_permissionCancel) {
            dismiss();
        } else if (view.getId() == R.id.tv_permissionSubmit) {
            // The dialog is dismissed before the settings screen is opened.
            dismiss();
            IntentUtils.openApplicationSetting(mContext);
        }
    }

    @Override
    protected int getAnimationStyle() {
        return 0;
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.dialog_permission;
    }

    @Override
    public void initData() {

    }
}
