/*
 * Base RecyclerView adapter over an in-memory list. It inflates the subclass item layout into a
 * BaseRvViewHolder, attaches an item-click handler and then lets the subclass bind the item. The
 * same mData backs the count, get() and click dispatch. getData() returns that live list, so
 * changes made through it show after the next notify.
 */
package com.evberen.wallet.base.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView 适配器基类
 * add/addAll/clear do not notify; callers call notifyDataSetChanged().
 */
public abstract class BaseRvAdapter<T> extends RecyclerView.Adapter<BaseRvViewHolder> {

    protected Activity mActivity;
    protected Context mContext;
    protected List<T> mData = new ArrayList<>();
    protected onItemClickListener<T> mOnItemClickListener;

    public BaseRvAdapter(Activity activity) {
        mActivity = activity;
        mContext = activity;
    }

    /**
     * item 布局
     */
    protected abstract int getLayoutResourceId();

    /**
     * 绑定 item 数据
     */
    protected abstract void onBindViewHolder(BaseRvViewHolder holder, int position, T item);

    @NonNull
    @Override
    public BaseRvViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mActivity).inflate(getLayoutResourceId(), parent, false);
        return BaseRvViewHolder.create(mActivity, view);
    }

    @Override
    public void onBindViewHolder(@NonNull final BaseRvViewHolder holder, int position) {
        // The item is fetched before binding, so the subclass receives the item at the position
        // being bound.
        final T item = get(position);
        // Set before the subclass binds, so a click it puts on its own root view (NoPassAdapter) stays.
        holder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // The position is read at click time rather than captured at bind time,
                    // because rows can move after binding. NO_POSITION and any position past the
                    // end of the list are ignored.
                    int pos = holder.getAdapterPosition();
                    if (pos != RecyclerView.NO_POSITION && pos < mData.size()) {
                        mOnItemClickListener.onItemCLick(holder, pos, mData.get(pos));
                    }
                }
            }
        });
        onBindViewHolder(holder, position, item);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public void add(T item) {
        mData.add(item);
    }

    public void addAll(List<T> list) {
        // A null list is ignored instead of throwing.
        if (list != null) {
            mData.addAll(list);
        }
    }

    public void clear() {
        mData.clear();
    }

    public T get(int position) {
        return mData.get(position);
    }

    public List<T> getData() {
        // Returns the backing list itself, not a copy.
        return mData;
    }

    public boolean isEmpty() {
        return mData.isEmpty();
    }

    public void setOnItemClickListener(onItemClickListener<T> listener) {
        mOnItemClickListener = listener;
    }

    /**
     * 带返回结果打开页面
     */
    public void openActivity(@NonNull Class<?> cls, @Nullable Bundle bundle, int requestCode) {
        Intent intent = new Intent(mActivity, cls);
        if (bundle != null) intent.putExtras(bundle);
        // The result goes to the activity's onActivityResult, not to this adapter.
        mActivity.startActivityForResult(intent, requestCode);
    }

    /**
     * item 点击回调
     */
    public interface onItemClickListener<T> {
        void onItemCLick(BaseRvViewHolder holder, int position, T item);
    }
}
