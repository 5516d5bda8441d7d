/*
 * Supplies banner pages that each show one drawable, center-cropped: createView builds and keeps
 * the ImageView, and UpdateUI, which needs createView to have run first, sets its image from the
 * resource id.
 */
package com.evberen.wallet.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;

/**
 * Banner 本地图片页：data 是 drawable 资源 id。
 */
public class LocalImageHolderView implements Holder<Integer> {
    private ImageView imageView;

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, int position, Integer data) {
        imageView.setImageResource(data);
    }
}
