package com.evberen.wallet.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evberen.wallet.R;

/**
 * Binds the dialog's two rows, two icons and confirm button from source; unbind() reverses it and
 * may run only once.
 */
public class ChoseReceiveTipsDialog_ViewBinding<T extends ChoseReceiveTipsDialog> implements Unbinder {
  protected T target;

  private View view2131296499;

  private View view2131296503;

  private View view2131296747;

  @UiThread
  public ChoseReceiveTipsDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if ll_push is missing from source, so the layout must contain every
    // id bound here.
    view = Utils.findRequiredView(source, R.id.ll_push, "field 'llPush' and method 'onViewClicked'");
    target.llPush = Utils.castView(view, R.id.ll_push, "field 'llPush'", LinearLayout.class);
    view2131296499 = view;
    // The debouncing listener filters rapid repeat taps, so a quick double tap reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_voice, "field 'llVoice' and method 'onViewClicked'");
    target.llVoice = Utils.castView(view, R.id.ll_voice, "field 'llVoice'", LinearLayout.class);
    view2131296503 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivPush = Utils.findRequiredViewAsType(source, R.id.iv_select_push, "field 'ivPush'", ImageView.class);
    target.ivVoice = Utils.findRequiredViewAsType(source, R.id.iv_select_voice, "field 'ivVoice'", ImageView.class);
    // tv_sure gets a click handler only; no field on the dialog holds it.
    view = Utils.findRequiredView(source, R.id.tv_sure, "method 'onViewClicked'");
    view2131296747 = view;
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
    // A second unbind() fails here instead of clearing already-null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.llPush = null;
    target.llVoice = null;
    target.ivPush = null;
    target.ivVoice = null;

    // The anonymous listeners hold target, so they are removed before the view references are
    // dropped.
    view2131296499.setOnClickListener(null);
    view2131296499 = null;
    view2131296503.setOnClickListener(null);
    view2131296503 = null;
    view2131296747.setOnClickListener(null);
    view2131296747 = null;

    this.target = null;
  }
}
