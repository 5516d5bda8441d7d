/*
 * Wires the AddCardActivity view fields to views in the given root and releases them again. The
 * constructor first lets the base binding handle its own views, then looks up each id and assigns
 * the matching field. unbind clears the same ten fields after the base class unbinds.
 */
package com.evberen.wallet.ui.activity.mine.withdraw;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.evberen.wallet.R;
import com.evberen.wallet.base.activity.BaseTbActivity_ViewBinding;

public class AddCardActivity_ViewBinding<T extends AddCardActivity> extends BaseTbActivity_ViewBinding<T> {
  @UiThread
  public AddCardActivity_ViewBinding(T target, View source) {
    super(target, source);

    // findRequiredViewAsType fails with an error naming the quoted field when the id is absent or
    // the view has another type. The layout must therefore contain every one of these ids.
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etCardNo = Utils.findRequiredViewAsType(source, R.id.et_card_no, "field 'etCardNo'", EditText.class);
    target.etCardName = Utils.findRequiredViewAsType(source, R.id.et_card_name, "field 'etCardName'", EditText.class);
    target.etCardBranch = Utils.findRequiredViewAsType(source, R.id.et_car_branch, "field 'etCardBranch'", EditText.class);
    target.ivAgree = Utils.findRequiredViewAsType(source, R.id.iv_agree, "field 'ivAgree'", ImageView.class);
    target.ivCardBg = Utils.findRequiredViewAsType(source, R.id.iv_card_bg, "field 'ivCardBg'", ImageView.class);
    target.tvSure = Utils.findRequiredViewAsType(source, R.id.tv_sure, "field 'tvSure'", TextView.class);
    target.tvAgree = Utils.findRequiredViewAsType(source, R.id.tv_agree, "field 'tvAgree'", TextView.class);
    target.llDefault = Utils.findRequiredViewAsType(source, R.id.ll_default, "field 'llDefault'", LinearLayout.class);
    target.ivDefault = Utils.findRequiredViewAsType(source, R.id.iv_default, "field 'ivDefault'", ImageView.class);
  }

  @Override
  public void unbind() {
    // The target is taken into a local before super.unbind(), so the fields below can be cleared
    // whatever the base class does with its own reference.
    T target = this.target;
    super.unbind();

    target.etName = null;
    target.etCardNo = null;
    target.etCardName = null;
    target.etCardBranch = null;
    target.ivAgree = null;
    target.ivCardBg = null;
    target.tvSure = null;
    target.tvAgree = null;
    target.llDefault = null;
    target.ivDefault = null;
  }
}
