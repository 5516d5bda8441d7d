/*
 * Declares one method through which implementers report their class name.
 */
package com.evberen.wallet.base.api;

public interface IBase {

    /**
     * 获取类名
     */
    String getClassName();
}
