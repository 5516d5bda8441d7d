/*
 * Butter Knife view binding for MainActivity: the constructor assigns the main_tabLayout view to
 * target.mTabLayout, and unbind() clears that field and drops the target.
 */
package com.evberen.wallet.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evberen.wallet.R;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MainActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if main_tabLayout is missing from source or is not a TabLayout; the message names the
    // field.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.main_tabLayout, "field 'mTabLayout'", TabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind() throws instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTabLayout = null;

    this.target = null;
  }
}
