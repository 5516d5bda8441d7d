/*
 * Wraps an inner adapter and lays out positions as headers, then inner items, then footers, and
 * getItemCount adds the three sizes. Each header or footer uses its SparseArrayCompat key as its
 * view type, and onCreateViewHolder maps that key back to the stored view. Other types and
 * positions go to the inner adapter with the header count subtracted. In grid layouts, headers and
 * footers span the whole row. Adding or removing a view calls notifyDataSetChanged.
 */
package com.evberen.wallet.base.adapter;

import android.support.v4.util.SparseArrayCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.evberen.wallet.utils.recyclerview.WrapperUtils;

/**
 * 为 RecyclerView 添加 head and footer view
 */
public class BaseRvWrapAdapter extends RecyclerView.Adapter {

    /**
     * Header keys count up from 100000 and footer keys from 200000. An inner view type equal to a
     * key in use would take the header or footer branch.
     */
    private static final int VIEW_HEADTYPE_KEY = 100000;
    private static final int VIEW_FOOTERTYPE_KEY = 200000;

    //头部集合
    private SparseArrayCompat<View> mHeaderViews = new SparseArrayCompat<>();
    //页脚集合
    private SparseArrayCompat<View> mFooterViews = new SparseArrayCompat<>();

    protected RecyclerView.Adapter mInnerAdapter = null;

    public BaseRvWrapAdapter(RecyclerView.Adapter adapter)
    {
        mInnerAdapter = adapter;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The header and footer checks run first, so the inner adapter only sees view types that
        // match no key in use.
        if (isHeaderViewType(viewType)) {
            return createHeaderOrFooterViewHolder(mHeaderViews.get(viewType));
        }
        if (isFooterViewType(viewType)) {
            return createHeaderOrFooterViewHolder(mFooterViews.get(viewType));
        }
        return mInnerAdapter.onCreateViewHolder(parent, viewType);
    }

    private RecyclerView.ViewHolder createHeaderOrFooterViewHolder(View view) {
        // An anonymous subclass is needed because RecyclerView.ViewHolder is abstract; the holder
        // only carries the stored view.
        return new RecyclerView.ViewHolder(view){};
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header and footer views are fixed, so binding does nothing for them.
        if (isHeaderPosition(position)) {
            return;
        }
        if (isFooterPosition(position)) {
            return;
        }
        // Example: with 2 headers, adapter position 5 binds inner position 3.
        mInnerAdapter.onBindViewHolder(holder, position - mHeaderViews.size());
    }

    @Override
    public int getItemCount() {
        return mHeaderViews.size() + mInnerAdapter.getItemCount() + mFooterViews.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeaderPosition(position)) {
            // keyAt(position) gives insertion order because each new key is one above the largest
            // key.
            return mHeaderViews.keyAt(position);
        }
        if (isFooterPosition(position)) {
            // Example: with 1 header and 4 inner items, position 5 takes footer index 0.
            return mFooterViews.keyAt(position - mHeaderViews.size() - mInnerAdapter.getItemCount());
        }
        return mInnerAdapter.getItemViewType(position - mHeaderViews.size());
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        WrapperUtils.onAttachedToRecyclerView(mInnerAdapter, recyclerView, new WrapperUtils.SpanSizeCallback() {
            @Override
            public int getSpanSize(GridLayoutManager layoutManager, GridLayoutManager.SpanSizeLookup oldLookup, int position) {
                // Full span is decided by looking the view type up in the two maps, not by
                // position.
                int viewType = getItemViewType(position);
                if (mHeaderViews.get(viewType) != null) {
                    return layoutManager.getSpanCount();
                } else if (mFooterViews.get(viewType) != null) {
                    return layoutManager.getSpanCount();
                }
                // Inner items keep the span of any lookup the grid had before, or 1 when there was
                // none.
                if (oldLookup != null) {
                    return oldLookup.getSpanSize(position);
                }
                return 1;
            }
        });
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        // The inner adapter is told about every holder, headers and footers included.
        mInnerAdapter.onViewAttachedToWindow(holder);
        int position = holder.getLayoutPosition();
        if (isHeaderPosition(position) || isFooterPosition(position)) {
            // Unlike the grid lookup, this check goes by layout position.
            WrapperUtils.setFullSpan(holder);
        }
    }

    /**
     * 添加 header View
     */
    public void addHeaderView(View view)
    {
        // A view that is already present is not added again, but the list is still refreshed.
        if(mHeaderViews.indexOfValue(view) < 0)
        {
            // The key follows the last one in use, so a header added after a removal takes a key
            // of its own.
            mHeaderViews.put(mHeaderViews.size() == 0 ? VIEW_HEADTYPE_KEY : mHeaderViews.keyAt(mHeaderViews.size() - 1) + 1, view);
        }

        notifyDataSetChanged();
    }

    /**
     * 添加 footer View
     */
    public void addFooterView(View view)
    {
        if(mFooterViews.indexOfValue(view) < 0)
        {
            // Uses the same key scheme as headers, counting up from VIEW_FOOTERTYPE_KEY.
            mFooterViews.put(mFooterViews.size() == 0 ? VIEW_FOOTERTYPE_KEY : mFooterViews.keyAt(mFooterViews.size() - 1) + 1, view);
        }

        notifyDataSetChanged();
    }

    /**
     * 根据 viewType 判断item是否是 Header
     */
    private boolean isHeaderViewType(int viewType) {
        return (mHeaderViews.indexOfKey(viewType) >= 0);
    }

    /**
     * 根据 viewType 判断item是否是 Footer
     */
    private boolean isFooterViewType(int viewType) {
        return (mFooterViews.indexOfKey(viewType) >= 0);
    }

    /**
     * 判断是否是header
     */
    private boolean isHeaderPosition(int position) {
        // Positions 0 up to the header count minus one are headers.
        return position < mHeaderViews.size();
    }

    /**
     * 判断是否是footer
     */
    private boolean isFooterPosition(int position) {
        // Example: with 2 headers and 3 inner items, every position from 5 onward is a footer.
        return position >= (mHeaderViews.size() + mInnerAdapter.getItemCount());
    }

    /**
     * 删除 Header
     */
    public void removeHeaderView(View view) {
        // An unknown view returns early without notifying; removal does not renumber the remaining
        // keys.
        int index = mHeaderViews.indexOfValue(view);
        if (index < 0) return;
        mHeaderViews.removeAt(index);
        notifyDataSetChanged();
    }

    /**
     * 删除Footer
     */
    public void removeFooterView(View view) {
        int index = mFooterViews.indexOfValue(view);
        if (index < 0) return;
        mFooterViews.removeAt(index);
        notifyDataSetChanged();
    }
}
