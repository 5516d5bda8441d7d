/*
 * Declares two setup hooks, one to initialise views and one to load data.
 */
package com.evberen.wallet.base.api;

public interface IView {

    /**
     * 初始化View
     */
    void initView();

    /**
     * 加载数据
     */
    void initData();
}
