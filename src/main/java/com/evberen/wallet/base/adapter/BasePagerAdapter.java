/*
 * ViewPager adapter that builds each page on demand from a list of items. instantiateItem inflates
 * the subclass layout, passes it to getView with the item, and adds it to the container;
 * destroyItem removes it again. The page view itself is the key object the pager keeps, which is
 * why isViewFromObject compares by identity.
 */
package com.evberen.wallet.base.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * ViewPager 适配器基类：每页由 getLayoutResourceId() 填充，getView 绑定数据
 */
public abstract class BasePagerAdapter<T> extends PagerAdapter {

    protected Activity mActivity;
    protected List<T> mData = new ArrayList<>();

    public BasePagerAdapter(Activity activity) {
        mActivity = activity;
    }

    protected abstract int getLayoutResourceId();

    public abstract void getView(View view, int position, T item);

    /**
     * add and clear change only the list; the pager picks up the new count after
     * notifyDataSetChanged().
     */
    public void add(T item) {
        mData.add(item);
    }

    public void clear() {
        mData.clear();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = LayoutInflater.from(mActivity).inflate(getLayoutResourceId(), container, false);
        getView(view, position, mData.get(position));
        // The adapter must add the page to the container itself; if it only returned the view, the
        // page would stay blank.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    /**
     * The string travels under the target's simple class name (read by its getString()).
     */
    public void openActivity(@NonNull Class<?> cls, String data) {
        Intent intent = new Intent(mActivity, cls);
        intent.putExtra(cls.getSimpleName(), data);
        mActivity.startActivity(intent);
    }
}
