/*
 * Extends the routing contract with getters for string, bundle, int and long data.
 */
package com.evberen.wallet.base.api;

import android.os.Bundle;

/**
 * 关于页面之间相互跳转
 */
public interface IRoute1 extends IRoute {

    /**
     * post data
     */
    String getString();

    Bundle getBundle();

    int getInt();

    long getLong();
}
