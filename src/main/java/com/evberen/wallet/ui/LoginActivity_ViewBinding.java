/*
 * Connects LoginActivity's seven @BindView fields to views found by id, on top of the bindings
 * made by the BaseTbActivity_ViewBinding superclass. Each lookup goes through
 * Utils.findRequiredViewAsType, which fails when the view is missing or has another type. unbind
 * clears them again.
 */
package com.evberen.wallet.ui;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.evberen.wallet.R;
import com.evberen.wallet.base.activity.BaseTbActivity_ViewBinding;

public class LoginActivity_ViewBinding<T extends LoginActivity> extends BaseTbActivity_ViewBinding<T> {
  @UiThread
  public LoginActivity_ViewBinding(T target, View source) {
    // The superclass constructor runs first, and unbind later reads target from the superclass
    // field.
    super(target, source);

    target.getCode = Utils.findRequiredViewAsType(source, R.id.tv_getcode, "field 'getCode'", TextView.class);
    target.btnLogin = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'btnLogin'", Button.class);
    target.vxLogin = Utils.findRequiredViewAsType(source, R.id.iv_vxLogin, "field 'vxLogin'", ImageView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    target.phoneError = Utils.findRequiredViewAsType(source, R.id.tv_phone_error, "field 'phoneError'", TextView.class);
    target.vcodeError = Utils.findRequiredViewAsType(source, R.id.tv_vcode_error, "field 'vcodeError'", TextView.class);
  }

  @Override
  public void unbind() {
    // target is copied into a local first so the fields can still be nulled after super.unbind has
    // run.
    T target = this.target;
    super.unbind();

    target.getCode = null;
    target.btnLogin = null;
    target.vxLogin = null;
    target.etPhone = null;
    target.etCode = null;
    target.phoneError = null;
    target.vcodeError = null;
  }
}
