/*
 * Shows a bottom-anchored dialog of NumberPicker wheels for choosing a date, and optionally a
 * time, between two bounds given as "yyyy-MM-dd HH:mm" strings. The constructor parses the bounds
 * and builds the dialog once. show() clamps the requested time into the bounds, loads the wheels
 * and calls updateRanges. The year, month, day and hour wheels call updateRanges again on every
 * change, so later wheels only offer values inside the bounds. Every range change goes through
 * setRange, which reapplies wrapping from the shared isLoop flag. Confirm writes the five wheel
 * values back in the same pattern for the ResultHandler.
 */
package com.evberen.wallet.widget.timepicker;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.NumberPicker;

import com.evberen.wallet.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 日期时间选择对话框：年/月/日（可选时/分）滚轮，范围限制在 startDate 与 endDate 之间，
 * 时间格式均为 "yyyy-MM-dd HH:mm"。点确定时把所选时间交给 ResultHandler。
 */

public class CustomDatePicker {

    /**
     * parse reads the start, end and shown times with this pattern, and the confirm button writes
     * its zero-padded result in the same shape, so a result can be passed straight back into
     * show().
     */
    private static final String FORMAT = "yyyy-MM-dd HH:mm";

    public interface ResultHandler {
        void handle(String time);
    }

    private ResultHandler handler;
    private Calendar startCalendar;
    private Calendar endCalendar;
    /**
     * applyLoop reads this every time setRange changes a wheel, so the choice also holds for
     * wheels narrowed after setIsLoop was called.
     */
    private boolean isLoop = true;

    private Dialog dialog;
    private NumberPicker npYear, npMonth, npDay, npHour, npMinute;
    private View timeLayout;

    public CustomDatePicker(Context context, ResultHandler resultHandler, String startDate, String endDate) {
        this.handler = resultHandler;
        // A null or unparseable bound falls back to the current moment.
        this.startCalendar = parse(startDate, Calendar.getInstance());
        this.endCalendar = parse(endDate, Calendar.getInstance());
        // An end earlier than the start is raised to the start. For example, start 2020-05-01
        // 10:00 and end 2019-01-01 00:00 leave a single selectable minute, 2020-05-01 10:00.
        if (endCalendar.before(startCalendar)) {
            endCalendar = (Calendar) startCalendar.clone();
        }
        initDialog(context);
    }

    private void initDialog(Context context) {
        dialog = new Dialog(context, R.style.CustomDatePickerDialog);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_custom_date_picker);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        npYear = dialog.findViewById(R.id.cdp_year);
        npMonth = dialog.findViewById(R.id.cdp_month);
        npDay = dialog.findViewById(R.id.cdp_day);
        npHour = dialog.findViewById(R.id.cdp_hour);
        npMinute = dialog.findViewById(R.id.cdp_minute);
        timeLayout = dialog.findViewById(R.id.cdp_time);

        // Any wheel change narrows the wheels after it to what the range still allows.
        NumberPicker.OnValueChangeListener listener = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateRanges();
            }
        };
        npYear.setOnValueChangedListener(listener);
        npMonth.setOnValueChangedListener(listener);
        npDay.setOnValueChangedListener(listener);
        npHour.setOnValueChangedListener(listener);

        dialog.findViewById(R.id.cdp_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.cdp_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hour and minute are written even when showSpecificTime(false) has hidden them,
                // holding whatever show() loaded. For example, 2021, 3, 7, 9, 5 gives "2021-03-07
                // 09:05".
                String time = String.format(Locale.CHINA, "%04d-%02d-%02d %02d:%02d",
                        npYear.getValue(), npMonth.getValue(), npDay.getValue(),
                        npHour.getValue(), npMinute.getValue());
                dialog.dismiss();
                if (handler != null) {
                    handler.handle(time);
                }
            }
        });
    }

    /**
     * 是否显示时、分两列
     */
    public void showSpecificTime(boolean show) {
        timeLayout.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * 滚轮是否循环滚动
     */
    public void setIsLoop(boolean isLoop) {
        // The flag is stored first because applyLoop reads it for each wheel.
        this.isLoop = isLoop;
        applyLoop(npYear);
        applyLoop(npMonth);
        applyLoop(npDay);
        applyLoop(npHour);
        applyLoop(npMinute);
    }

    /**
     * 弹出对话框，滚轮停在 time（超出范围时取最近的边界）
     */
    public void show(String time) {
        // A null or unparseable time opens the wheels at the end bound.
        Calendar selected = parse(time, (Calendar) endCalendar.clone());
        if (selected.before(startCalendar)) {
            selected = (Calendar) startCalendar.clone();
        } else if (selected.after(endCalendar)) {
            selected = (Calendar) endCalendar.clone();
        }
        setRange(npYear, startCalendar.get(Calendar.YEAR), endCalendar.get(Calendar.YEAR));
        npYear.setValue(selected.get(Calendar.YEAR));
        // Each wheel is widened fully before its value is set, then narrowed to the range.
        setRange(npMonth, 1, 12);
        npMonth.setValue(selected.get(Calendar.MONTH) + 1);
        setRange(npDay, 1, 31);
        npDay.setValue(selected.get(Calendar.DAY_OF_MONTH));
        setRange(npHour, 0, 23);
        npHour.setValue(selected.get(Calendar.HOUR_OF_DAY));
        setRange(npMinute, 0, 59);
        npMinute.setValue(selected.get(Calendar.MINUTE));
        // Narrows the later wheels around the loaded values. For example, with start 2020-05-20
        // 10:30, end 2021-02-10 18:00 and a selected time of 2020-05-20 11:15, month becomes
        // 5..12, day 20..31 and hour 10..23. Minute becomes 0..59 because the hour 11 is not the
        // start's hour 10.
        updateRanges();
        dialog.show();
    }

    /**
     * Limits month, day, hour and minute to what the chosen year (month, day, hour) allows: the
     * start's values bound them from below and the end's from above on the boundary dates.
     */
    private void updateRanges() {
        int year = npYear.getValue();
        // atStart and atEnd mean that every wheel so far equals that bound; each later step ANDs
        // in its own wheel, so a bound's limit only applies on the bound's exact date prefix.
        boolean atStart = year == startCalendar.get(Calendar.YEAR);
        boolean atEnd = year == endCalendar.get(Calendar.YEAR);
        setRange(npMonth, atStart ? startCalendar.get(Calendar.MONTH) + 1 : 1,
                atEnd ? endCalendar.get(Calendar.MONTH) + 1 : 12);

        // The month is read after setRange, so the wheel's clamped value is used.
        int month = npMonth.getValue();
        atStart = atStart && month == startCalendar.get(Calendar.MONTH) + 1;
        atEnd = atEnd && month == endCalendar.get(Calendar.MONTH) + 1;
        // clear() drops the current time fields and day 1 avoids any rollover, so getActualMaximum
        // depends only on year and month. For example, 2024 with month 2 gives 29 days.
        Calendar monthCalendar = Calendar.getInstance();
        monthCalendar.clear();
        monthCalendar.set(year, month - 1, 1);
        int daysInMonth = monthCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        // A day past the new maximum is pulled down by setRange, for example 31 to 30 when April
        // is chosen.
        setRange(npDay, atStart ? startCalendar.get(Calendar.DAY_OF_MONTH) : 1,
                atEnd ? endCalendar.get(Calendar.DAY_OF_MONTH) : daysInMonth);

        int day = npDay.getValue();
        atStart = atStart && day == startCalendar.get(Calendar.DAY_OF_MONTH);
        atEnd = atEnd && day == endCalendar.get(Calendar.DAY_OF_MONTH);
        setRange(npHour, atStart ? startCalendar.get(Calendar.HOUR_OF_DAY) : 0,
                atEnd ? endCalendar.get(Calendar.HOUR_OF_DAY) : 23);

        int hour = npHour.getValue();
        atStart = atStart && hour == startCalendar.get(Calendar.HOUR_OF_DAY);
        atEnd = atEnd && hour == endCalendar.get(Calendar.HOUR_OF_DAY);
        setRange(npMinute, atStart ? startCalendar.get(Calendar.MINUTE) : 0,
                atEnd ? endCalendar.get(Calendar.MINUTE) : 59);
    }

    /**
     * Sets min ≤ max without passing through an inverted range and keeps the value inside it.
     */
    private void setRange(NumberPicker picker, int min, int max) {
        int value = picker.getValue();
        // Dropping the minimum to 0 first means the new maximum never lies below the old minimum.
        // For example, moving from 10..23 to 0..9 would otherwise briefly ask for a maximum of 9
        // with a minimum of 10.
        picker.setMinValue(0);
        picker.setMaxValue(max);
        picker.setMinValue(min);
        // Clamps the previous value into the new range, for example 31 to 30.
        picker.setValue(Math.max(min, Math.min(max, value)));
        // Changing the range resets wrapping on some versions, so it is applied again.
        applyLoop(picker);
    }

    private void applyLoop(NumberPicker picker) {
        // Wrapping needs more values than the wheel shows at once (3 or 5 by version).
        boolean wrap = isLoop && picker.getMaxValue() - picker.getMinValue() >= 5;
        picker.setWrapSelectorWheel(wrap);
    }

    /**
     * Returns the fallback for null or for text whose start does not match FORMAT; the fallback
     * object itself is returned, not a copy.
     */
    private static Calendar parse(String time, Calendar fallback) {
        if (time == null) {
            return fallback;
        }
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new SimpleDateFormat(FORMAT, Locale.CHINA).parse(time));
            return calendar;
        } catch (ParseException e) {
            return fallback;
        }
    }
}
