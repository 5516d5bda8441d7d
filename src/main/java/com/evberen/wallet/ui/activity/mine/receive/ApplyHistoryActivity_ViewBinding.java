/*
 * Connects ApplyHistoryActivity's two view fields to the views in the inflated layout, after the
 * base class has done its own binding. unbind calls the base unbind and then sets both fields to
 * null.
 */
package com.evberen.wallet.ui.activity.mine.receive;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.evberen.wallet.R;
import com.evberen.wallet.base.activity.BaseTbActivity_ViewBinding;
import com.evberen.wallet.pulltorefresh.PullToRefreshRecyerView;

public class ApplyHistoryActivity_ViewBinding<T extends ApplyHistoryActivity> extends BaseTbActivity_ViewBinding<T> {
  @UiThread
  public ApplyHistoryActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.rvHistory = Utils.findRequiredViewAsType(source, R.id.rv_history, "field 'rvHistory'", PullToRefreshRecyerView.class);
    target.tvApply = Utils.findRequiredViewAsType(source, R.id.tv_apply, "field 'tvApply'", TextView.class);
  }

  @Override
  public void unbind() {
    // Keeps a local reference before super.unbind(), because the base may clear this.target.
    T target = this.target;
    super.unbind();

    target.rvHistory = null;
    target.tvApply = null;
  }
}
