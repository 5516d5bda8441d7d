/*
 * Marker for a highlighted chart point that shows the point's y value as an amount with two
 * decimals.
 */
package com.evberen.wallet.widget.mchar;

import android.content.Context;
import android.widget.TextView;

import com.evberen.wallet.R;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

import java.util.Locale;

/**
 * 图表选中点的提示框：显示该点的收益（元）。布局中的 TextView id 为 tv_marker。
 */
public class MyMarkerView extends MarkerView {
    private final TextView tvContent;

    public MyMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
        tvContent = findViewById(R.id.tv_marker);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // For example, y = 3.5 shows "3.50元".
        tvContent.setText(String.format(Locale.CHINA, "%.2f元", e.getY()));
        // The base call measures and lays the view out again, so the text must be set before it.
        super.refreshContent(e, highlight);
    }
}
