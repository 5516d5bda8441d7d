/*
 * Base for title-bar screens that show a list. It takes the RecyclerView out of the
 * pull-to-refresh wrapper, gives it the subclass's layout manager and adapter, and enables or
 * disables both pull gestures by getRequestType(). pageIndex and pageSize are shared with the
 * subclass's sendRequest(); the refresh listener changes pageIndex just before each request.
 * setPullUpOrDownRefreshComplete() ends both gesture states.
 */
package com.evberen.wallet.base.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.evberen.wallet.R;
import com.evberen.wallet.base.adapter.BaseRvAdapter;
import com.evberen.wallet.base.adapter.BaseRvViewHolder;
import com.evberen.wallet.pulltorefresh.PullToRefreshBase;
import com.evberen.wallet.pulltorefresh.PullToRefreshRecyerView;

/**
 * @desc 带标题栏的列表Activity基类
 * mPullToRefreshRecyerView is set by BaseTbRvActivity_ViewBinding. Subclasses call sendRequest()
 * themselves after super.onCreate; pull-down reloads page 1, pull-up loads the next page.
 */
public abstract class BaseTbRvActivity<T> extends BaseTbActivity implements BaseRvAdapter.onItemClickListener<T> {

    /**
     * 列表类型：普通列表，或可下拉刷新、上拉加载的列表
     */
    public enum RequestType {
        RECYCLERVIEW, PULLTOREFRESH_RECYCLERVIEW
    }

    protected PullToRefreshRecyerView mPullToRefreshRecyerView;
    protected RecyclerView mRecyclerView;
    protected BaseRvAdapter<T> mAdapter;
    protected int pageIndex = 1;
    protected int pageSize = 10;

    protected abstract void sendRequest();

    protected abstract BaseRvAdapter<T> getAdapter();

    /**
     * null 时使用竖直 LinearLayoutManager
     */
    protected abstract RecyclerView.LayoutManager getLayoutManager();

    protected abstract RequestType getRequestType();

    @Override
    protected int getLayoutResourceId() {
        return R.layout.base_rv_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // super.onCreate must already have bound mPullToRefreshRecyerView, because it is
        // dereferenced here with no null check.
        mRecyclerView = mPullToRefreshRecyerView.getRefreshableView();
        RecyclerView.LayoutManager layoutManager = getLayoutManager();
        mRecyclerView.setLayoutManager(layoutManager != null ? layoutManager : new LinearLayoutManager(this));
        mAdapter = getAdapter();
        // The activity registers itself, so every item tap reaches onItemCLick, which does nothing
        // unless a subclass overrides it.
        mAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mAdapter);

        // For RECYCLERVIEW both gestures are disabled, giving a plain list; the refresh listener
        // is still attached.
        boolean pull = getRequestType() == RequestType.PULLTOREFRESH_RECYCLERVIEW;
        mPullToRefreshRecyerView.setPullRefreshEnabled(pull);
        mPullToRefreshRecyerView.setPullLoadEnabled(pull);
        mPullToRefreshRecyerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // Example: after two pull-ups pageIndex is 3; a pull-down sets it back to 1 before
                // the request is sent.
                pageIndex = 1;
                sendRequest();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // The counter moves forward before the request, so starting from 1 the first
                // pull-up asks for page 2.
                pageIndex++;
                sendRequest();
            }
        }, R.id.common_pullrefreshRv);
    }

    /**
     * 结束下拉刷新和上拉加载
     */
    protected void setPullUpOrDownRefreshComplete() {
        // Both states are ended, because the caller does not say which gesture started the
        // request.
        mPullToRefreshRecyerView.onPullDownRefreshComplete();
        mPullToRefreshRecyerView.onPullUpRefreshComplete();
    }

    @Override
    public void onItemCLick(BaseRvViewHolder holder, int position, T item) {

    }
}
