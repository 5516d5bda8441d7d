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
            // Scale eases from MIN_SCALE at |position| 1 to MAX_SCALE at 0; position 0.5 gives
            // 0.85 + 0.15 * 0.5 = 0.925.
            float sv = MIN_SCALE + (MAX_SCALE-MIN_SCALE)*(1-Math.abs(position));


            //比如从第一页向第二页移动
            //第一页的scaleX和scaleY会不断变小
            //第二页之前scaleX和scaleY是最小的,此时会不断变大
            page.setScaleX(sv);
            if(position > 0){    //第一页向第二页移动的过程,getTranslationX不断变小
                // Shifts the page 2*sv pixels, so about 1.7 to 2 pixels, toward the left.
                page.setTranslationX(-sv*2);
            }else if(position < 0){ //第二页向第一页移动的过程,getTranslationX不断变大
                page.setTranslationX(2*sv);
            }


            page.setScaleY(sv);
        }else{
            // Pages beyond the neighbouring ones on either side stay at the minimum scale.
            page.setScaleX(MIN_SCALE);
            page.setScaleY(MIN_SCALE);
        }
    }
}
