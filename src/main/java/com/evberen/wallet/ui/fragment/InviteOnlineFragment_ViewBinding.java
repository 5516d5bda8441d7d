/*
 * Attaches the two share buttons of an InviteOnlineFragment from the inflated layout and clears
 * them on unbind; if either id is missing from the layout, construction throws.
 */
package com.evberen.wallet.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evberen.wallet.R;

public class InviteOnlineFragment_ViewBinding<T extends InviteOnlineFragment> implements Unbinder {
  protected T target;

  @UiThread
  public InviteOnlineFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.share1 = Utils.findRequiredViewAsType(source, R.id.btn_share1, "field 'share1'", Button.class);
    target.share2 = Utils.findRequiredViewAsType(source, R.id.btn_share2, "field 'share2'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind may run once; a second call throws because the first left target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.share1 = null;
    target.share2 = null;

    this.target = null;
  }
}
