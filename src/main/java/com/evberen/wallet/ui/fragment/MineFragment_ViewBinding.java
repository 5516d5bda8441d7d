/*
 * Attaches six views of a MineFragment, including the banner and the custom indicator, from the
 * inflated layout, and clears them on unbind. Each lookup goes through findRequiredViewAsType, so
 * the fragment's layout must contain every id with a compatible view type or binding throws.
 */
package com.evberen.wallet.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.evberen.wallet.R;
import com.evberen.wallet.widget.indicator.IndictorView;

public class MineFragment_ViewBinding<T extends MineFragment> implements Unbinder {
  protected T target;

  @UiThread
  public MineFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.tvBill = Utils.findRequiredViewAsType(source, R.id.tv_bill, "field 'tvBill'", TextView.class);
    target.ivReceive = Utils.findRequiredViewAsType(source, R.id.iv_receive, "field 'ivReceive'", ImageView.class);
    target.ivWithDraw = Utils.findRequiredViewAsType(source, R.id.iv_withdraw, "field 'ivWithDraw'", ImageView.class);
    // Bound as a ConvenientBanner; the fragment reaches the inner ViewPager through getViewPager.
    target.cBanner = Utils.findRequiredViewAsType(source, R.id.banners, "field 'cBanner'", ConvenientBanner.class);
    target.indictorView = Utils.findRequiredViewAsType(source, R.id.indicator_view, "field 'indictorView'", IndictorView.class);
    target.tvAccountAmount = Utils.findRequiredViewAsType(source, R.id.tv_account_amount, "field 'tvAccountAmount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind runs once; a second call throws because target was nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvBill = null;
    target.ivReceive = null;
    target.ivWithDraw = null;
    target.cBanner = null;
    target.indictorView = null;
    target.tvAccountAmount = null;

    // After this, the fragment's view fields are null, so code such as its banner Handler must not
    // run against them.
    this.target = null;
  }
}
