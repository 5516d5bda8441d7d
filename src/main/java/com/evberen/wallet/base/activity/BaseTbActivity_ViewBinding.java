/*
 * Binds six toolbar views in a BaseTbActivity layout to the activity's click handlers and releases
 * them again. The constructor finds each view by id under source, stores it in a field and
 * attaches a debouncing listener that calls the matching method on target. unbind detaches every
 * listener, drops the view references and nulls target, so it works only once per instance.
 * Subclasses run this constructor first and must read target before calling super.unbind, since
 * that call clears it.
 */
package com.evberen.wallet.base.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evberen.wallet.R;

public class BaseTbActivity_ViewBinding<T extends BaseTbActivity> implements Unbinder {
    /**
     * Holds the activity until unbind; null means the bindings are cleared. It is protected so a
     * subclass can copy it before super.unbind nulls it.
     */
    protected T target;

    /**
     * The view fields exist only so unbind can remove each listener later.
     */
    private View midTitleView;

    private View tvTitleLeftView;

    private View leftIvView;

    private View tvTitleRightView;

    private View rightIvView;

    private View etSearchView;

    @UiThread
    public BaseTbActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // findRequiredView fails with an exception if the id is absent, and the text names the
        // handler in that error.
        View midTitleView = Utils.findRequiredView(source, R.id.midTitle, "method 'onClickMidTitle'");
        this.midTitleView = midTitleView;
        // The anonymous listener captures target, so the view keeps the activity reachable until
        // unbind clears it.
        midTitleView.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View v) {
                target.onClickMidTitle();
            }
        });

        View tvTitleLeftView = Utils.findRequiredView(source, R.id.tv_title_left, "method 'onClickLeftTitle'");
        this.tvTitleLeftView = tvTitleLeftView;
        tvTitleLeftView.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View v) {
                target.onClickLeftTitle();
            }
        });

        View leftIvView = Utils.findRequiredView(source, R.id.left_iv, "method 'onClickLeftImg'");
        this.leftIvView = leftIvView;
        leftIvView.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View v) {
                target.onClickLeftImg();
            }
        });

        View tvTitleRightView = Utils.findRequiredView(source, R.id.tv_title_right, "method 'onClickRightTitle'");
        this.tvTitleRightView = tvTitleRightView;
        tvTitleRightView.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View v) {
                target.onClickRightTitle();
            }
        });

        View rightIvView = Utils.findRequiredView(source, R.id.right_iv, "method 'onClickRightImg'");
        this.rightIvView = rightIvView;
        rightIvView.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View v) {
                target.onClickRightImg();
            }
        });

        // The search field gets a click handler here, not a text listener.
        View etSearchView =  Utils.findRequiredView(source, R.id.et_search, "method 'onClickSearch'");
        this.etSearchView = etSearchView;
        etSearchView.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View v) {
                target.onClickSearch();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Guards against a second unbind, because the view fields would already be null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Removing the listener drops the view's hold on target through the captured anonymous
        // class.
        midTitleView.setOnClickListener(null);
        midTitleView = null;

        tvTitleLeftView.setOnClickListener(null);
        tvTitleLeftView = null;

        leftIvView.setOnClickListener(null);
        leftIvView = null;

        tvTitleRightView.setOnClickListener(null);
        tvTitleRightView = null;

        rightIvView.setOnClickListener(null);
        rightIvView = null;

        etSearchView.setOnClickListener(null);
        etSearchView = null;

        // Cleared last, so the null check above reflects a finished unbind.
        target = null;
    }
}
