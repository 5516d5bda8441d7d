package com.evberen.wallet.base.api;

/**
 * Declares only initView and initData. Implementers decide the call order.
 */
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
