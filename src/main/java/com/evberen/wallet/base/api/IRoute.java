package com.evberen.wallet.base.api;

import android.os.Bundle;
import android.support.annotation.NonNull;

/**
 * 关于页面之间相互跳转
 */
public interface IRoute extends IBase {

    void openActivity(@NonNull Class<?> clazz);

    /**
     * @param flags Intent flags
     */
    void openActivity(@NonNull Class<?> clazz, @NonNull int flags);

    /**
     * The value travels under the target's simple class name.
     */
    void openActivity(@NonNull Class<?> clazz, @NonNull long id);

    /**
     * The value travels under the target's simple class name.
     */
    void openActivity(@NonNull Class<?> clazz, @NonNull String data);

    void openActivity(@NonNull Class<?> clazz, @NonNull Bundle data);
}
