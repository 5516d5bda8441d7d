/*
 * Helpers for an adapter wrapper on a RecyclerView. One passes attachment on to the inner adapter
 * and routes grid span sizes through a callback. The other makes an item span every column of a
 * staggered grid.
 */
package com.evberen.wallet.utils.recyclerview;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.ViewGroup;

/**
 * 带头尾的 RecyclerView 包装适配器的跨列处理
 */
public class WrapperUtils {

    /**
     * Receives the grid's manager and its previous lookup, so positions the wrapper does not own
     * can keep their old sizes.
     */
    public interface SpanSizeCallback {
        int getSpanSize(GridLayoutManager layoutManager, GridLayoutManager.SpanSizeLookup oldLookup, int position);
    }

    /**
     * 通知内部适配器；网格布局时每一项占几列交给 callback（它拿到原来的 SpanSizeLookup）
     */
    public static void onAttachedToRecyclerView(RecyclerView.Adapter innerAdapter, RecyclerView recyclerView,
                                                final SpanSizeCallback callback) {
        // The inner adapter is told first, so any lookup it installs is the one saved as
        // oldLookup.
        innerAdapter.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            final GridLayoutManager.SpanSizeLookup oldLookup = gridLayoutManager.getSpanSizeLookup();
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return callback.getSpanSize(gridLayoutManager, oldLookup, position);
                }
            });
            gridLayoutManager.setSpanCount(gridLayoutManager.getSpanCount());
        }
    }

    /**
     * 瀑布流布局时让这一项占满整行
     */
    public static void setFullSpan(RecyclerView.ViewHolder holder) {
        // Other layout managers' params are left untouched, so outside staggered grids the call
        // does nothing.
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
            ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
        }
    }
}
