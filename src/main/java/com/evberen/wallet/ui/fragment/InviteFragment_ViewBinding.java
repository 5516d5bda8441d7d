/*
 * Attaches nine views from an inflated layout to the matching fields of an InviteFragment, and
 * later detaches them. The constructor looks up each id under source through ButterKnife's
 * findRequiredViewAsType, which throws when a view is absent or has another type, so a layout
 * missing any of these ids fails at bind time. unbind must be called at most once per binding: it
 * nulls every bound field and then the stored target.
 */
package com.evberen.wallet.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evberen.wallet.R;

public class InviteFragment_ViewBinding<T extends InviteFragment> implements Unbinder {
  /**
   * Held only until unbind; a null here marks the binding as already cleared.
   */
  protected T target;

  @UiThread
  public InviteFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.llVp = Utils.findRequiredViewAsType(source, R.id.ll_vp, "field 'llVp'", LinearLayout.class);
    target.vpTop = Utils.findRequiredViewAsType(source, R.id.vp_top, "field 'vpTop'", ViewPager.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.midTitle, "field 'title'", TextView.class);
    target.iv1 = Utils.findRequiredViewAsType(source, R.id.iv1, "field 'iv1'", ImageView.class);
    target.iv2 = Utils.findRequiredViewAsType(source, R.id.iv2, "field 'iv2'", ImageView.class);
    target.ivMyApply = Utils.findRequiredViewAsType(source, R.id.iv_myapply, "field 'ivMyApply'", ImageView.class);
    target.ivInvite = Utils.findRequiredViewAsType(source, R.id.iv_invite, "field 'ivInvite'", ImageView.class);
    target.tvPersonal = Utils.findRequiredViewAsType(source, R.id.tv_personal, "field 'tvPersonal'", TextView.class);
    target.tvIndustrial = Utils.findRequiredViewAsType(source, R.id.tv_industrial, "field 'tvIndustrial'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.llVp = null;
    target.vpTop = null;
    target.title = null;
    target.iv1 = null;
    target.iv2 = null;
    target.ivMyApply = null;
    target.ivInvite = null;
    target.tvPersonal = null;
    target.tvIndustrial = null;

    this.target = null;
  }
}
