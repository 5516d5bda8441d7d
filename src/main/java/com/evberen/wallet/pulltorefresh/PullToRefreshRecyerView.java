/*
 * Supplies PullToRefreshBase with a RecyclerView built in code and answers its edge tests from the
 * list's vertical scroll ability.
 */
package com.evberen.wallet.pulltorefresh;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * 可下拉刷新、上拉加载的 RecyclerView
 */
public class PullToRefreshRecyerView extends PullToRefreshBase<RecyclerView> {

    public PullToRefreshRecyerView(Context context) {
        super(context);
    }

    public PullToRefreshRecyerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected RecyclerView createRefreshableView(Context context, AttributeSet attrs) {
        // The XML attributes (id included) belong to this container, not to the list.
        RecyclerView recyclerView = new RecyclerView(context);
        // Turns off the list's own overscroll effect at its edges.
        recyclerView.setOverScrollMode(OVER_SCROLL_NEVER);
        return recyclerView;
    }

    @Override
    protected boolean isReadyForPullDown() {
        // True when the list cannot scroll further up: at the top, or when an empty list or short
        // content does not scroll at all.
        return !getRefreshableView().canScrollVertically(-1);
    }

    @Override
    protected boolean isReadyForPullUp() {
        // True when the list cannot scroll further down, including when it does not scroll at all.
        return !getRefreshableView().canScrollVertically(1);
    }
}
