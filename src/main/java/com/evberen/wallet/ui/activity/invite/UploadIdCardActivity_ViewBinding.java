/*
 * Attaches UploadIdCardActivity's seven views from the inflated layout and releases them later.
 * After the base binding runs, the constructor finds each id and casts it to the declared field
 * type, failing with the quoted field name if a view is missing or of another type. unbind keeps
 * the target in a local, runs the base unbind, then clears all seven fields so the activity no
 * longer holds the views.
 */
package com.evberen.wallet.ui.activity.invite;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.evberen.wallet.R;
import com.evberen.wallet.base.activity.BaseTbActivity_ViewBinding;

public class UploadIdCardActivity_ViewBinding<T extends UploadIdCardActivity> extends BaseTbActivity_ViewBinding<T> {
  @UiThread
  public UploadIdCardActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_active_info, "field 'tvInfo'", TextView.class);
    target.tvDemand = Utils.findRequiredViewAsType(source, R.id.tv_demand, "field 'tvDemand'", TextView.class);
    target.ivFront = Utils.findRequiredViewAsType(source, R.id.iv_front, "field 'ivFront'", ImageView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etNo = Utils.findRequiredViewAsType(source, R.id.et_no, "field 'etNo'", EditText.class);
    target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
  }

  @Override
  public void unbind() {
    // Reading the target before super.unbind() keeps the clearing below independent of what the
    // base unbind does to this field.
    T target = this.target;
    super.unbind();

    target.tvInfo = null;
    target.tvDemand = null;
    target.ivFront = null;
    target.ivBack = null;
    target.etName = null;
    target.etNo = null;
    target.tvSubmit = null;
  }
}
