// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting): only the members this app calls.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;

/**
 * What the chart reads from a line data set.
 */
public interface ILineDataSet {
    YAxis.AxisDependency getAxisDependency();

    int getEntryCount();

    Entry getEntryForIndex(int index);

    int getColor();

    int getCircleColor();

    float getLineWidth();

    float getCircleRadius();

    int getFillAlpha();

    boolean isDrawFilledEnabled();

    int getFillColor();

    int getHighLightColor();

    boolean isDrawCircleHoleEnabled();
}
