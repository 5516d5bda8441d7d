package com.evberen.wallet.ui.activity.income;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evberen.wallet.R;
import com.evberen.wallet.base.activity.BaseTbRvActivity_ViewBinding;

/**
 * Connects gray_layout clicks to onClickTitle and keeps the view so unbind can detach the
 * listener.
 */
public class TotalIncomeDetailsActivity_ViewBinding<T extends TotalIncomeDetailsActivity> extends BaseTbRvActivity_ViewBinding<T> {
    private View grayLayoutView;

    @UiThread
    public TotalIncomeDetailsActivity_ViewBinding(final T target, View source) {
        super(target, source);
        View view;
        // Throws if the layout has no gray_layout view, so the click binding can never be silently
        // missing.
        view = Utils.findRequiredView(source, R.id.gray_layout, "method 'onClickTitle'");
        grayLayoutView = view;
        // Drops a click that follows too quickly after the previous one.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickTitle(p0);
            }
        });
    }

    @Override
    public void unbind() {
        super.unbind();

        // Clearing the listener stops the view from holding a reference to the unbound activity.
        grayLayoutView.setOnClickListener(null);
        grayLayoutView = null;

    }
}
