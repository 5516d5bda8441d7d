package com.evberen.wallet.base.api;

/**
 * Implementers return a class name string. No format is fixed here.
 */
public interface IBase {

    /**
     * 获取类名
     */
    String getClassName();
}
