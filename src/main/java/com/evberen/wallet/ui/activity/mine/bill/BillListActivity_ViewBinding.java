/*
 * Binds BillListActivity's grey shade view gray_layout on top of the base toolbar bindings, sends
 * its clicks to onClickTitle, and releases them in unbind.
 */
package com.evberen.wallet.ui.activity.mine.bill;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evberen.wallet.R;
import com.evberen.wallet.base.activity.BaseTbRvActivity_ViewBinding;

public class BillListActivity_ViewBinding<T extends BillListActivity> extends BaseTbRvActivity_ViewBinding<T>{

    private View grayLayoutView;

    @UiThread
    public BillListActivity_ViewBinding(T target, View source) {
        super(target, source);

        View view;
        // findRequiredView fails if gray_layout is missing from the layout, and the string names
        // the bound method in that failure message.
        view = Utils.findRequiredView(source, R.id.gray_layout,"method 'onClickTitle'");
        grayLayoutView = view;
        // DebouncingOnClickListener drops rapid repeat clicks before calling onClickTitle on the
        // target.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickTitle(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        super.unbind();
        // Clearing the listener and the field after super.unbind drops the view's hold on the
        // target activity.
        grayLayoutView.setOnClickListener(null);
        grayLayoutView = null;
    }
}
