/*
 * Configures Glide as a GlideModule: applyOptions picks the bitmap decode format from the device's
 * memory state, using 16-bit RGB_565 when the system reports low memory and 32-bit ARGB_8888
 * otherwise, while registerComponents adds nothing.
 */
package com.evberen.wallet.base.glide;

import android.app.ActivityManager;
import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.module.GlideModule;
import com.evberen.wallet.utils.AppUtils;

public class GlideModelConfig implements GlideModule {
    //内存缓存
    private int memorySize = (int) (Runtime.getRuntime().maxMemory()) / 8; // 取1/8最大内存作为最大缓存
    //磁盘缓存
    private int diskSize = 100 * 1024 * 1024;

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        @SuppressWarnings("ResourceType") ActivityManager.MemoryInfo memoryInfo =
                AppUtils.getMemoryInfo(context);
        // When no memory info comes back, the builder keeps Glide's own default decode format.
        if (memoryInfo != null) {
            builder.setDecodeFormat(memoryInfo.lowMemory
                    ? DecodeFormat.PREFER_RGB_565 : DecodeFormat.PREFER_ARGB_8888
            );
        }
    }

    @Override
    public void registerComponents(Context context, Glide glide) {
    }
}
