/*
 * Connects an AddAddressSuccessDialog to its layout. It assigns the message text view into msg and
 * sends confirm clicks to onViewClicked through a listener that filters rapid repeats. unbind
 * clears the field, detaches the listener and drops target, so a second call throws.
 */
package com.evberen.wallet.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evberen.wallet.R;

public class AddAddressSuccessDialog_ViewBinding<T extends AddAddressSuccessDialog> implements Unbinder {
    protected T target;

    private View view2131296747;

    @UiThread
    public AddAddressSuccessDialog_ViewBinding(final T target, View source) {
        this.target = target;

        // Throws if tv_msg is missing or is not a TextView, and the message names the field 'msg'.
        target.msg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'msg'", TextView.class);
        View view;
        // The confirm view must exist in the layout; the quoted text names the method the click is
        // routed to.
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
        // A null target means the bindings were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.msg = null;

        // The kept reference lets the listener be removed from the same view it was set on.
        view2131296747.setOnClickListener(null);
        view2131296747 = null;

        this.target = null;
    }
}
