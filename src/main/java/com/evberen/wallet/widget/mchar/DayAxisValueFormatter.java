/*
 * Labels chart x values with the day string at the matching index of the given list.
 */
package com.evberen.wallet.widget.mchar;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.util.List;

/**
 * 图表 x 轴标签：x 值是 days 的下标，标签是该天的日期；超出范围为空。
 */
public class DayAxisValueFormatter implements IAxisValueFormatter {
    private final List<String> days;

    public DayAxisValueFormatter(List<String> days) {
        this.days = days;
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        // Rounds to the nearest index, so 2.6 shows days.get(3). A null list or an out-of-range
        // index gives an empty label.
        int index = Math.round(value);
        if (days == null || index < 0 || index >= days.size()) {
            return "";
        }
        return days.get(index);
    }
}
