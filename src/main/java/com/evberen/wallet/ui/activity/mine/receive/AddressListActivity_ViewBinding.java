/*
 * Binds the refreshable list and the add button by id to the activity's fields after the base
 * class binding, and clears both on unbind. A missing id or a wrong view type fails with the
 * quoted field name.
 */
package com.evberen.wallet.ui.activity.mine.receive;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.evberen.wallet.R;
import com.evberen.wallet.base.activity.BaseTbActivity_ViewBinding;
import com.evberen.wallet.pulltorefresh.PullToRefreshRecyerView;

public class AddressListActivity_ViewBinding<T extends AddressListActivity> extends BaseTbActivity_ViewBinding<T> {
  @UiThread
  public AddressListActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.rvAddress = Utils.findRequiredViewAsType(source, R.id.rv_address, "field 'rvAddress'", PullToRefreshRecyerView.class);
    target.tvAdd = Utils.findRequiredViewAsType(source, R.id.tv_add, "field 'tvAdd'", TextView.class);
  }

  @Override
  public void unbind() {
    AddressListActivity target = this.target;
    super.unbind();

    target.rvAddress = null;
    target.tvAdd = null;
  }
}
