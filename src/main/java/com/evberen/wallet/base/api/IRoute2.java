package com.evberen.wallet.base.api;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * 关于页面之间相互跳转
 */
public interface IRoute2 extends IRoute1 {

    /**
     * 根据路由进入页面
     *
     * @param clazz 待开启Activity
     * @param data  传递的数据
     * @param code 回调code
     */
    void openActivity(@NonNull Class<?> clazz, @Nullable Bundle data, @NonNull int code);

    /**
     * 用于处理路由跳转的回调
     */
    void onActivityResult(@NonNull int resultCode, @Nullable Intent data);
}
