package com.evberen.wallet.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evberen.wallet.R;

/**
 * Binds the two text fields and routes both clicks to onViewClicked. unbind reverses all of it and
 * may run only once.
 */
public class ActiveInfoDialog_ViewBinding<T extends ActiveInfoDialog> implements Unbinder {
    protected T target;

    private View view2131296315;
    private View view2131296425;

    @UiThread
    public ActiveInfoDialog_ViewBinding(final T target, View source) {
        this.target = target;

        // findRequired* throws if the layout lacks the id or the view has another type, so the
        // layout and these fields must stay in step.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tvTitle'", TextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.btn_know, "method 'onViewClicked'");
        view2131296315 = view;
        // The debouncing listener ignores clicks that arrive in quick succession, so a double tap
        // reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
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
        // A second unbind throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvTitle = null;
        target.tvContent = null;

        // Listeners are detached before the references are dropped, so the views no longer call
        // into the released dialog.
        view2131296315.setOnClickListener(null);
        view2131296315 = null;
        view2131296425.setOnClickListener(null);
        view2131296425 = null;

        this.target = null;
    }
}
