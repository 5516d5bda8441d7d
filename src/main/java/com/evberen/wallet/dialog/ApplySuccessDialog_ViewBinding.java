/*
 * Hooks an ApplySuccessDialog's confirm button and close icon to its onViewClicked. The dialog has
 * no bound fields, so the constructor sets only the two click listeners. Both views are required
 * lookups. unbind detaches both listeners and clears target, and throws if called again.
 */
package com.evberen.wallet.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evberen.wallet.R;

public class ApplySuccessDialog_ViewBinding<T extends ApplySuccessDialog> implements Unbinder {
    protected T target;

    /**
     * References to the two clicked views, held only so unbind can remove their listeners.
     */
    private View view2131296315;
    private View view2131296425;

    @UiThread
    public ApplySuccessDialog_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Throws if btn_know is missing from the layout; the quoted text names the target method.
        view = Utils.findRequiredView(source, R.id.btn_know, "method 'onViewClicked'");
        view2131296315 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Both views share the same handler; onViewClicked tells them apart by view id.
        view = Utils.findRequiredView(source, R.id.iv_delete, "method 'onViewClicked'");
        view2131296425 = view;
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
        // A null target means unbind already ran.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        // Listeners are removed before the references are nulled, so the views stop holding the
        // anonymous listeners and, through them, target.
        view2131296315.setOnClickListener(null);
        view2131296315 = null;
        view2131296425.setOnClickListener(null);
        view2131296425 = null;

        this.target = null;
    }
}
