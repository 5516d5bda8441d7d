/*
 * Shrinks ViewPager pages as they slide off center: each page is scaled between 0.85 and 1.0 by
 * its distance from the middle and shifted slightly toward center.
 */
package com.evberen.wallet.widget.transformer;

import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.view.View;

public class ZoomOutPageTransformer  implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.85f;
    private static final float MAX_SCALE = 1.0f;

    @Override
    public void transformPage(@NonNull View page, float position) {
        //此方法会在page移动的过程中多次回调,不同的position标识不同页面的移动
        if(position >= -1 && position <= 1){
            // The scale is linear in distance: position 0 gives 1.0, ±1 gives 0.85, and 0.5 gives
            // 0.85 + 0.15 × 0.5 = 0.925.
            float scale = MIN_SCALE + (MAX_SCALE-MIN_SCALE)*(1-Math.abs(position));


            //比如从第一页向第二页移动
            //第一页的scaleX和scaleY会不断变小
            //第二页之前scaleX和scaleY是最小的,此时会不断变大
            page.setScaleX(scale);
            if(position > 0){    //第一页向第二页移动的过程,getTranslationX不断变小
                // The shift is at most two pixels (-1.85 at position 0.5); at exactly 0 the
                // earlier translation is kept.
                page.setTranslationX(-scale*2);
            }else if(position < 0){ //第二页向第一页移动的过程,getTranslationX不断变大
                page.setTranslationX(2*scale);
            }


            page.setScaleY(scale);
        }else{
            // Pages farther than one width away are held at the smallest size, so they are already
            // shrunk when they scroll in.
            page.setScaleX(MIN_SCALE);
            page.setScaleY(MIN_SCALE);
        }
    }
}
