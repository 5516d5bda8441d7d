// Stand-in for the Android-PickerView library (com.bigkoo): only the members this app calls.
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Date;

/**
 * Date/time picker: one column per shown field (year, month, day, hour, minute, second). Hidden
 * fields keep the values of the initial date.
 */
public class TimePickerView extends BasePickerView {

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final String[] SUFFIXES = {"年", "月", "日", "时", "分", "秒"};

    private final OnTimeSelectListener listener;
    private final int startYear;
    private final int endYear;
    private final Calendar calendar;
    private final NumberPicker[] pickers = new NumberPicker[6];

    private TimePickerView(Builder builder) {
        super(builder.context);
        listener = builder.listener;
        startYear = builder.startYear;
        endYear = builder.endYear;
        setOutSideCancelable(builder.outSideCancelable);
        calendar = (Calendar) (builder.date != null ? builder.date : Calendar.getInstance()).clone();
        calendar.set(Calendar.MILLISECOND, 0);
        setField(0, Math.max(startYear, Math.min(endYear, calendar.get(Calendar.YEAR))));
        for (int i = 0; i < 6; i++) {
            if (builder.type[i]) {
                final int index = i;
                pickers[i] = addColumn();
                fill(i);
                pickers[i].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                    @Override
                    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                        setField(index, min(index) + newVal);
                        if (index <= 1) {
                            fill(2);
                        }
                    }
                });
            }
        }
    }

    private int min(int i) {
        return i == 0 ? startYear : (i <= 2 ? 1 : 0);
    }

    private int max(int i) {
        switch (i) {
            case 0:
                return endYear;
            case 1:
                return 12;
            case 2:
                return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
            case 3:
                return 23;
            default:
                return 59;
        }
    }

    private int getField(int i) {
        return i == 1 ? calendar.get(Calendar.MONTH) + 1 : calendar.get(FIELDS[i]);
    }

    /**
     * Sets a field; a year or month change keeps the day inside the new month.
     */
    private void setField(int i, int value) {
        if (i <= 1) {
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            calendar.set(FIELDS[i], i == 1 ? value - 1 : value);
            calendar.set(Calendar.DAY_OF_MONTH, Math.min(day, calendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
        } else {
            calendar.set(FIELDS[i], value);
        }
    }

    private void fill(int i) {
        if (pickers[i] == null) return;
        int min = min(i);
        String[] labels = new String[max(i) - min + 1];
        for (int k = 0; k < labels.length; k++) {
            labels[k] = (min + k) + SUFFIXES[i];
        }
        // Every column here wraps around. In the library, time columns wrap only after
        // setCyclic(true).
        setValues(pickers[i], labels, getField(i) - min, true);
    }

    @Override
    protected void onConfirm(View v) {
        if (listener != null) {
            listener.onTimeSelect(calendar.getTime(), v);
        }
    }

    /**
     * Year range, shown fields, initial date and outside-tap behaviour; build() makes the picker.
     */
    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private int startYear = 1900;
        private int endYear = 2100;
        private boolean[] type = {true, true, true, true, true, true};
        private Calendar date;
        private boolean outSideCancelable = true;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setRange(int startYear, int endYear) {
            this.startYear = startYear;
            this.endYear = endYear;
            return this;
        }

        public Builder setType(boolean[] type) {
            this.type = type;
            return this;
        }

        public Builder setDate(Calendar date) {
            this.date = date;
            return this;
        }

        public Builder setOutSideCancelable(boolean cancelable) {
            outSideCancelable = cancelable;
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}
