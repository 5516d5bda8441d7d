/*
 * Attaches the three clickable text views of an InviteOutlineFragment from the inflated layout and
 * clears them on unbind; a missing or wrongly typed view throws while binding.
 */
package com.evberen.wallet.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evberen.wallet.R;

public class InviteOutlineFragment_ViewBinding<T extends InviteOutlineFragment> implements Unbinder {
  protected T target;

  @UiThread
  public InviteOutlineFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.tvCode2 = Utils.findRequiredViewAsType(source, R.id.tv_code2, "field 'tvCode2'", TextView.class);
    target.tvStart1 = Utils.findRequiredViewAsType(source, R.id.tv_start1, "field 'tvStart1'", TextView.class);
    target.tvStart2 = Utils.findRequiredViewAsType(source, R.id.tv_start2, "field 'tvStart2'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws here, because the first call left target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvCode2 = null;
    target.tvStart1 = null;
    target.tvStart2 = null;

    // Releasing the fragment reference is also what arms the check above for any later call.
    this.target = null;
  }
}
