/*
 * Binds ActiveActivity's widgets. The constructor lets the base binding run first, then looks up
 * each required view by ID in source, casts it to the field's widget type and assigns it to the
 * activity. unbind calls the base unbind and then sets those same fields back to null.
 */
package com.evberen.wallet.ui.activity.active;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.evberen.wallet.R;
import com.evberen.wallet.base.activity.BaseTbActivity_ViewBinding;

/**
 * The type parameter lets a subclass of ActiveActivity reuse these bindings.
 */
public class ActiveActivity_ViewBinding<T extends ActiveActivity> extends BaseTbActivity_ViewBinding<T> {
  @UiThread
  public ActiveActivity_ViewBinding(T target, View source) {
    super(target, source);

    // The quoted field name is what findRequiredViewAsType reports if the ID is absent or the view
    // has another type.
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_active_info, "field 'tvInfo'", TextView.class);
    target.tvDemand = Utils.findRequiredViewAsType(source, R.id.tv_demand, "field 'tvDemand'", TextView.class);
    target.iv_front = Utils.findRequiredViewAsType(source, R.id.iv_front, "field 'iv_front'", ImageView.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    target.tvNext = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tvNext'", TextView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etNo = Utils.findRequiredViewAsType(source, R.id.et_no, "field 'etNo'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    target.tvGetCode = Utils.findRequiredViewAsType(source, R.id.tv_getcode, "field 'tvGetCode'", TextView.class);
    target.tvPhoneError = Utils.findRequiredViewAsType(source, R.id.tv_phone_error, "field 'tvPhoneError'", TextView.class);
    target.llPhone = Utils.findRequiredViewAsType(source, R.id.ll_phone, "field 'llPhone'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // The local copy keeps the activity reachable for the nulling below, even if the base unbind
    // clears the stored target.
    T target = this.target;
    super.unbind();

    target.tvInfo = null;
    target.tvDemand = null;
    target.iv_front = null;
    target.iv_back = null;
    target.tvCancel = null;
    target.tvNext = null;
    target.etName = null;
    target.etNo = null;
    target.etPhone = null;
    target.etCode = null;
    target.tvGetCode = null;
    target.tvPhoneError = null;
    target.llPhone = null;
  }
}
