/*
 * Converts sp to whole pixels with the display's scaledDensity, rounding half up for positive
 * values: 14sp at 2.75 gives 39.
 */
package com.evberen.wallet.utils;

import android.content.Context;

/**
 * 尺寸换算
 */
public class DisplayUtils {

    /**
     * sp 转 px
     */
    public static int sp2px(Context context, float spValue) {
        float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }
}
