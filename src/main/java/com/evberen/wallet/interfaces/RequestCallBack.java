package com.evberen.wallet.interfaces;

/**
 * 网络请求回调：tag 为请求名，用于区分同一页面发出的多个请求
 */

public interface RequestCallBack {

    /**
     * 请求成功，body 为服务端返回的原始文本
     */
    void onResponse(String body, String tag);

    /**
     * 请求失败
     */
    void onFail(String tag);
}
