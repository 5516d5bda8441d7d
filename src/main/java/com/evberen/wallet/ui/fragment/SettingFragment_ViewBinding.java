/*
 * Binds each view field of SettingFragment by looking up its id in the source view and casting it
 * to the field's type. unbind nulls every field and then drops the target, so a second unbind
 * throws IllegalStateException.
 */
package com.evberen.wallet.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evberen.wallet.R;

public class SettingFragment_ViewBinding<T extends SettingFragment> implements Unbinder {
  protected T target;

  /**
   * findRequiredViewAsType throws if an id is missing or has the wrong view type, so the layout
   * must contain all 18 views listed here.
   */
  @UiThread
  public SettingFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.midTitle, "field 'title'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvWxid = Utils.findRequiredViewAsType(source, R.id.tv_wxid, "field 'tvWxid'", TextView.class);
    target.rlPhone = Utils.findRequiredViewAsType(source, R.id.rl_phone, "field 'rlPhone'", RelativeLayout.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.rlCard = Utils.findRequiredViewAsType(source, R.id.rl_card, "field 'rlCard'", RelativeLayout.class);
    target.rlTips = Utils.findRequiredViewAsType(source, R.id.rl_tips, "field 'rlTips'", RelativeLayout.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
    target.rlAddress = Utils.findRequiredViewAsType(source, R.id.rl_address, "field 'rlAddress'", RelativeLayout.class);
    target.rlBox = Utils.findRequiredViewAsType(source, R.id.rl_box, "field 'rlBox'", RelativeLayout.class);
    target.rlWx = Utils.findRequiredViewAsType(source, R.id.rl_wx, "field 'rlWx'", RelativeLayout.class);
    target.tvBoxStatus = Utils.findRequiredViewAsType(source, R.id.tv_box_status, "field 'tvBoxStatus'", TextView.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    target.tvCardNum = Utils.findRequiredViewAsType(source, R.id.tv_cardnum, "field 'tvCardNum'", TextView.class);
    target.tvAddressNum = Utils.findRequiredViewAsType(source, R.id.tv_addressnum, "field 'tvAddressNum'", TextView.class);
    target.btnLogout = Utils.findRequiredViewAsType(source, R.id.btn_logout, "field 'btnLogout'", Button.class);
    // The two divider views are bound as plain Views without a cast, since they are only shown or
    // hidden.
    target.vVX = Utils.findRequiredView(source, R.id.v_wx, "field 'vVX'");
    target.vBox = Utils.findRequiredView(source, R.id.v_box, "field 'vBox'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Fails fast on a repeated unbind rather than silently nulling fields on a target that was
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.tvType = null;
    target.tvWxid = null;
    target.rlPhone = null;
    target.tvPhone = null;
    target.rlCard = null;
    target.rlTips = null;
    target.tvTips = null;
    target.rlAddress = null;
    target.rlBox = null;
    target.rlWx = null;
    target.tvBoxStatus = null;
    target.tvVersion = null;
    target.tvCardNum = null;
    target.tvAddressNum = null;
    target.btnLogout = null;
    target.vVX = null;
    target.vBox = null;

    // Dropping the reference lets the fragment be collected and arms the guard above for any later
    // call.
    this.target = null;
  }
}
