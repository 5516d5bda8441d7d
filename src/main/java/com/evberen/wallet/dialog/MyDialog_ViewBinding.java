/*
 * Connects MyDialog's layout to its fields and click handler. The constructor looks up tv_title
 * and tv_message into the dialog's fields and routes clicks on tv_sure and tv_cancel to
 * onViewClicked through debouncing listeners. unbind undoes all of this, and a second call throws
 * because target is already cleared.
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

public class MyDialog_ViewBinding<T extends MyDialog> implements Unbinder {
  protected T target;

  /**
   * Keeps the tv_sure view so unbind can detach its listener.
   */
  private View view2131296747;

  private View view2131296684;

  @UiThread
  public MyDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails if the layout lacks the id or the view has the wrong type.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
    // This view is only given a click handler and is not stored in a dialog field.
    view = Utils.findRequiredView(source, R.id.tv_sure, "method 'onViewClicked'");
    view2131296747 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
    view2131296684 = view;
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
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.tvMessage = null;

    view2131296747.setOnClickListener(null);
    view2131296747 = null;
    view2131296684.setOnClickListener(null);
    view2131296684 = null;

    this.target = null;
  }
}
