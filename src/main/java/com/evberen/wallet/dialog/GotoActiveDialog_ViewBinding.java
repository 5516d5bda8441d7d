package com.evberen.wallet.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evberen.wallet.R;

/**
 * Routes btn_key clicks from btn_know and iv_delete to onViewClicked; no view fields on the dialog
 * are set.
 */
public class GotoActiveDialog_ViewBinding<T extends GotoActiveDialog> implements Unbinder {
  protected T target;

  private View view2131296315;

  private View view2131296425;

  @UiThread
  public GotoActiveDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Both ids must exist in the dialog layout, or findRequiredView throws.
    view = Utils.findRequiredView(source, R.id.btn_know, "method 'onViewClicked'");
    view2131296315 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_delete, "method 'onViewClicked'");
    view2131296425 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind() a second time throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The listeners reference target, so they are cleared to release the dialog.
    view2131296315.setOnClickListener(null);
    view2131296315 = null;
    view2131296425.setOnClickListener(null);
    view2131296425 = null;

    this.target = null;
  }
}
