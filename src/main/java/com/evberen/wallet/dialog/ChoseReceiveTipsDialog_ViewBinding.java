/*
 * Connects a ChoseReceiveTipsDialog to its inflated layout. The constructor finds two row layouts
 * and two selection images, stores them in the target's fields, and routes clicks on both rows and
 * on the confirm text to the target's onViewClicked. unbind reverses all of this, so it must come
 * after the constructor and may run only once per instance.
 */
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

public class ChoseReceiveTipsDialog_ViewBinding<T extends ChoseReceiveTipsDialog> implements Unbinder {
  /**
   * Set to null by unbind; a null here marks the binding as already cleared.
   */
  protected T target;

  /**
   * Kept so unbind can remove the listener placed on this view; the two fields below serve the
   * same purpose.
   */
  private View view2131296499;

  private View view2131296503;

  private View view2131296747;

  @UiThread
  public ChoseReceiveTipsDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from source, so the layout must contain every
    // id looked up here.
    view = Utils.findRequiredView(source, R.id.ll_push, "field 'llPush' and method 'onViewClicked'");
    target.llPush = Utils.castView(view, R.id.ll_push, "field 'llPush'", LinearLayout.class);
    view2131296499 = view;
    // DebouncingOnClickListener drops a click that arrives right after another one, so a fast
    // double tap reaches onViewClicked once.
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
    // The confirm text is bound for clicks only; no target field receives it.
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
    // A second call fails here rather than reaching the views that the first call already set to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.llPush = null;
    target.llVoice = null;
    target.ivPush = null;
    target.ivVoice = null;

    view2131296499.setOnClickListener(null);
    view2131296499 = null;
    view2131296503.setOnClickListener(null);
    view2131296503 = null;
    view2131296747.setOnClickListener(null);
    view2131296747 = null;

    this.target = null;
  }
}
