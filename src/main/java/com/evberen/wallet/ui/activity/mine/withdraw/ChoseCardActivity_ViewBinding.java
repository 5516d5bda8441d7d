/*
 * Binds the list and the add button of ChoseCardActivity by view id, after the base binding has
 * bound its own views, and nulls both fields on unbind. findRequiredViewAsType fails, naming the
 * quoted field, when a view is missing or has another type.
 */
package com.evberen.wallet.ui.activity.mine.withdraw;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.evberen.wallet.R;
import com.evberen.wallet.base.activity.BaseTbActivity_ViewBinding;
import com.evberen.wallet.pulltorefresh.PullToRefreshRecyerView;

public class ChoseCardActivity_ViewBinding<T extends ChoseCardActivity> extends BaseTbActivity_ViewBinding<T> {
  @UiThread
  public ChoseCardActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.rvCard = Utils.findRequiredViewAsType(source, R.id.rv_card, "field 'rvCard'", PullToRefreshRecyerView.class);
    target.tvAdd = Utils.findRequiredViewAsType(source, R.id.tv_add, "field 'tvAdd'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    super.unbind();

    target.rvCard = null;
    target.tvAdd = null;
  }
}
