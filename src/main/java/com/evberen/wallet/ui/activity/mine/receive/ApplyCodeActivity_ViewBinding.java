/*
 * Binds ApplyCodeActivity's ten views by id after the base binding has run. Butter Knife's
 * findRequiredViewAsType requires each view to exist with the stated class and uses the quoted
 * field name in the exception it throws when one is missing, so a renamed or removed id in
 * activity_apply_code fails at bind time. unbind calls the base first, then clears every field so
 * the activity keeps no view references.
 */
package com.evberen.wallet.ui.activity.mine.receive;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.evberen.wallet.R;
import com.evberen.wallet.base.activity.BaseTbActivity_ViewBinding;

public class ApplyCodeActivity_ViewBinding<T extends ApplyCodeActivity> extends BaseTbActivity_ViewBinding<T> {
  @UiThread
  public ApplyCodeActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.rlAddress = Utils.findRequiredViewAsType(source, R.id.rl_address, "field 'rlAddress'", RelativeLayout.class);
    target.tvSure = Utils.findRequiredViewAsType(source, R.id.tv_sure, "field 'tvSure'", TextView.class);
    target.llNoAddress = Utils.findRequiredViewAsType(source, R.id.ll_no_address, "field 'llNoAddress'", LinearLayout.class);
    target.llAddress = Utils.findRequiredViewAsType(source, R.id.ll_address, "field 'llAddress'", LinearLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.tvNoaddress = Utils.findRequiredViewAsType(source, R.id.tv_no_address, "field 'tvNoaddress'", TextView.class);
    target.rlNum = Utils.findRequiredViewAsType(source, R.id.rl_Num, "field 'rlNum'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // The target is read before super.unbind so the fields below can still be cleared afterwards.
    T target = this.target;

    super.unbind();

    target.rlAddress = null;
    target.tvSure = null;
    target.llNoAddress = null;
    target.llAddress = null;
    target.tvName = null;
    target.tvPhone = null;
    target.tvAddress = null;
    target.tvNum = null;
    target.tvNoaddress = null;
    target.rlNum = null;
  }
}
