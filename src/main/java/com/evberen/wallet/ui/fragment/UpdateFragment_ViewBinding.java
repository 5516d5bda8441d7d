/*
 * Binds UpdateFragment's title, two buttons and two rows from the source view, casting each to its
 * field type. unbind nulls them and then the target, and it throws IllegalStateException if called
 * again.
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

public class UpdateFragment_ViewBinding<T extends UpdateFragment> implements Unbinder {
  protected T target;

  /**
   * A missing id or a mismatched view type throws during construction, so the layout must contain
   * all five views.
   */
  @UiThread
  public UpdateFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.midTitle, "field 'title'", TextView.class);
    target.update1 = Utils.findRequiredViewAsType(source, R.id.btn_update1, "field 'update1'", Button.class);
    target.update2 = Utils.findRequiredViewAsType(source, R.id.btn_update2, "field 'update2'", Button.class);
    target.rlToGeti = Utils.findRequiredViewAsType(source, R.id.rl_to_geti, "field 'rlToGeti'", RelativeLayout.class);
    target.rlToKuangZhu = Utils.findRequiredViewAsType(source, R.id.rl_to_kuangzhu, "field 'rlToKuangZhu'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Rejects a second unbind once the target reference has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.update1 = null;
    target.update2 = null;
    target.rlToGeti = null;
    target.rlToKuangZhu = null;

    this.target = null;
  }
}
