/*
 * Watches the scrolling of a linear or grid list and calls the listener once each time the last
 * item comes into view. The call passes the last fully visible and last partly visible positions.
 */
package com.evberen.wallet.widget.recyclerview.api;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * 列表滚动监听：最后一项进入屏幕时回调 onScrolledLastItem（LinearLayoutManager 及其子类
 * GridLayoutManager）。
 */

public class RvOnScrollListener extends RecyclerView.OnScrollListener {

    private onScrollLastItemListener mListener;
    /** Whether the last item was visible at the previous scroll, so the callback fires once per arrival. */
    private boolean mLastShown;

    public RvOnScrollListener(onScrollLastItemListener listener) {
        this.mListener = listener;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Other layout managers, such as a staggered grid, never get a callback.
        if (!(layoutManager instanceof LinearLayoutManager)) {
            return;
        }
        LinearLayoutManager manager = (LinearLayoutManager) layoutManager;
        int lastVisible = manager.findLastVisibleItemPosition();
        int lastCompletelyVisible = manager.findLastCompletelyVisibleItemPosition();
        int count = manager.getItemCount();
        // With 20 items, shown is true once position 19 is even partly visible. An empty list
        // never counts as shown.
        boolean shown = count > 0 && lastVisible == count - 1;
        if (shown && !mLastShown && mListener != null) {
            mListener.onScrolledLastItem(recyclerView, lastCompletelyVisible, lastVisible);
        }
        // Stored on every scroll, so scrolling away from the end and back fires the callback
        // again.
        mLastShown = shown;
    }

    public interface onScrollLastItemListener {
        void onScrolledLastItem(RecyclerView view, int lastCompletelyVisibleItem, int lastVisibleItem);
    }
}
