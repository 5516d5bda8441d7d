/*
 * Adds the pull-to-refresh list view on BaseTbRvActivity to the toolbar bindings the parent class
 * makes.
 */
package com.evberen.wallet.base.activity;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.evberen.wallet.R;
import com.evberen.wallet.pulltorefresh.PullToRefreshRecyerView;

public class BaseTbRvActivity_ViewBinding<T extends BaseTbRvActivity> extends BaseTbActivity_ViewBinding<T> {

    @UiThread
    public BaseTbRvActivity_ViewBinding(T target, View source) {
        super(target, source);

        // Fails if the view is missing or not a PullToRefreshRecyerView.
        target.mPullToRefreshRecyerView = Utils.findRequiredViewAsType(source, R.id.common_pullrefreshRv, "field 'mPullToRefreshRecyerView'", PullToRefreshRecyerView.class);
    }

    @Override
    public void unbind() {
        // Copied first because super.unbind sets this.target to null.
        T target = this.target;

        super.unbind();

        target.mPullToRefreshRecyerView = null;
    }
}
