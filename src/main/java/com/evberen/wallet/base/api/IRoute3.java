package com.evberen.wallet.base.api;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * 关于页面之间相互跳转
 */
public interface IRoute3 extends IRoute2 {

    /**
     * 根据路由进入页面
     *
     * @param clazz 待开启Activity
     * @param targetClassName 创建的Activity路径
     * @param data 传递数据
     */
    void openActivity(@NonNull Class<?> clazz, @NonNull String targetClassName, @Nullable Bundle data);

    /**
     * 进入目标页面
     *
     * @param data 传递数据
     * @param targetClassName 创建的Activity路径
     */
    void openTargetActivity(@Nullable Bundle data, @NonNull String targetClassName);
}
