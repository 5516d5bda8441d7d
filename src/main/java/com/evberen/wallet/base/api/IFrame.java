package com.evberen.wallet.base.api;

import android.widget.EditText;

public interface IFrame {

    /**
     * 设置状态栏
     */
    void setStatusBar();

    /**
     * 初始化 ButterKnife
     */
    void initButterKnife();

    /**
     * 初始化 EventBus
     */
    void initEventBus();

    /**
     * 为 EditText 设置 Emoji 输入过滤
     */
    void setEmojiInputFilter(EditText... editText);

    void setEmojiInputFilter(int[] types, EditText... editText);
}
