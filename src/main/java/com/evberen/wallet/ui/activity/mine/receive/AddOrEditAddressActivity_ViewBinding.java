/*
 * Looks up each view the activity uses by its id in the layout root and stores it in the matching
 * field, after the base class binding has run. A missing id or wrong view type fails with the
 * quoted field name. unbind later clears the same eight fields.
 */
package com.evberen.wallet.ui.activity.mine.receive;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.evberen.wallet.R;
import com.evberen.wallet.base.activity.BaseTbActivity_ViewBinding;

public class AddOrEditAddressActivity_ViewBinding<T extends AddOrEditAddressActivity> extends BaseTbActivity_ViewBinding<T> {
  /**
   * Must run on the UI thread; once it returns, every annotated field of the activity is non-null.
   */
  @UiThread
  public AddOrEditAddressActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.tvAddress1 = Utils.findRequiredViewAsType(source, R.id.tv_address1, "field 'tvAddress1'", TextView.class);
    target.etDetails = Utils.findRequiredViewAsType(source, R.id.et_address_details, "field 'etDetails'", EditText.class);
    target.swAddress = Utils.findRequiredViewAsType(source, R.id.sw_default_address, "field 'swAddress'", Switch.class);
    target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tvSubmit'", TextView.class);
    target.rlAddress = Utils.findRequiredViewAsType(source, R.id.rl_address, "field 'rlAddress'", RelativeLayout.class);
    target.phoneError = Utils.findRequiredViewAsType(source, R.id.tv_phone_error, "field 'phoneError'", TextView.class);
  }

  @Override
  public void unbind() {
    AddOrEditAddressActivity target = this.target;
    super.unbind();

    // Nulling the fields drops the activity's references to views once the layout is unbound.
    target.etName = null;
    target.etPhone = null;
    target.tvAddress1 = null;
    target.etDetails = null;
    target.swAddress = null;
    target.tvSubmit = null;
    target.rlAddress = null;
    target.phoneError = null;
  }
}
