/*
 * Connects PermissionDialog's layout to its three text fields and its onClick handler. Cancel and
 * submit each need one lookup that fills the field and also gets a debouncing click listener,
 * while the message label is only a field. unbind clears the fields and listeners; a second call
 * throws.
 */
package com.evberen.wallet.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evberen.wallet.R;

public class PermissionDialog_ViewBinding<T extends PermissionDialog> implements Unbinder {
  protected T target;

  /**
   * Keeps the cancel view so unbind can detach its listener.
   */
  private View view2131296726;

  private View view2131296728;

  @UiThread
  public PermissionDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTvPermissionMessage = Utils.findRequiredViewAsType(source, R.id.tv_permissionMessage, "field 'mTvPermissionMessage'", TextView.class);
    // One lookup serves both the field and the click handler; castView then checks that the view
    // is a TextView.
    view = Utils.findRequiredView(source, R.id.tv_permissionCancel, "field 'mTvPermissionCancel' and method 'onClick'");
    target.mTvPermissionCancel = Utils.castView(view, R.id.tv_permissionCancel, "field 'mTvPermissionCancel'", TextView.class);
    view2131296726 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Same pattern for submit: one lookup fills the field and gets the click handler.
    view = Utils.findRequiredView(source, R.id.tv_permissionSubmit, "field 'mTvPermissionSubmit' and method 'onClick'");
    target.mTvPermissionSubmit = Utils.castView(view, R.id.tv_permissionSubmit, "field 'mTvPermissionSubmit'", TextView.class);
    view2131296728 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvPermissionMessage = null;
    target.mTvPermissionCancel = null;
    target.mTvPermissionSubmit = null;

    view2131296726.setOnClickListener(null);
    view2131296726 = null;
    view2131296728.setOnClickListener(null);
    view2131296728 = null;

    this.target = null;
  }
}
