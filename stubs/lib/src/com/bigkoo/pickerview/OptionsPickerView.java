// Stand-in for the Android-PickerView library (com.bigkoo): only the members this app calls.
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import java.util.Collections;
import java.util.List;

/**
 * One to three option columns. With setPicker the second and third columns follow the selection
 * of the first and second; with setNPicker they are independent. Items show their toString().
 */
public class OptionsPickerView<T> extends BasePickerView {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    private final OnOptionsSelectListener listener;
    private final int[] selectOptions;
    private final boolean[] cyclic;

    private boolean linked;
    private List<T> items1;
    private List<List<T>> linked2;
    private List<List<List<T>>> linked3;
    private List<T> items2;
    private List<T> items3;
    private NumberPicker picker1, picker2, picker3;

    private OptionsPickerView(Builder builder) {
        super(builder.context);
        listener = builder.listener;
        selectOptions = builder.selectOptions;
        cyclic = builder.cyclic;
        setTitle(builder.title);
        setOutSideCancelable(builder.outSideCancelable);
    }

    public void setPicker(List<T> options1Items) {
        setPicker(options1Items, null, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items) {
        setPicker(options1Items, options2Items, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        linked = true;
        items1 = options1Items;
        linked2 = options2Items;
        linked3 = options3Items;
        buildColumns(options2Items != null, options3Items != null);
    }

    public void setNPicker(List<T> options1Items, List<T> options2Items, List<T> options3Items) {
        linked = false;
        items1 = options1Items;
        items2 = options2Items;
        items3 = options3Items;
        buildColumns(options2Items != null, options3Items != null);
    }

    private void buildColumns(boolean second, boolean third) {
        columns.removeAllViews();
        picker1 = addColumn();
        picker2 = second ? addColumn() : null;
        picker3 = third ? addColumn() : null;
        setValues(picker1, labels(items1), selectOptions[0], cyclic[0]);
        fillSecond(selectOptions[1]);
        fillThird(selectOptions[2]);
        picker1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (linked) {
                    fillSecond(0);
                    fillThird(0);
                }
            }
        });
        if (picker2 != null) {
            picker2.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    if (linked) {
                        fillThird(0);
                    }
                }
            });
        }
    }

    private void fillSecond(int selected) {
        if (picker2 == null) return;
        List<T> items = linked ? itemAt(linked2, picker1.getValue()) : items2;
        setValues(picker2, labels(items), selected, cyclic[1]);
    }

    private void fillThird(int selected) {
        if (picker3 == null) return;
        List<T> items = linked
                ? itemAt(itemAt(linked3, picker1.getValue()), picker2 == null ? 0 : picker2.getValue())
                : items3;
        setValues(picker3, labels(items), selected, cyclic[2]);
    }

    private static <E> List<E> itemAt(List<List<E>> lists, int index) {
        return lists != null && index < lists.size() && lists.get(index) != null
                ? lists.get(index) : Collections.<E>emptyList();
    }

    private static String[] labels(List<?> items) {
        String[] labels = new String[items == null ? 0 : items.size()];
        for (int i = 0; i < labels.length; i++) {
            // Every item is labelled with String.valueOf. The library instead uses
            // getPickerViewText() for items that implement its IPickerViewData interface.
            labels[i] = String.valueOf(items.get(i));
        }
        return labels;
    }

    @Override
    protected void onConfirm(View v) {
        if (listener != null && picker1 != null) {
            listener.onOptionsSelect(picker1.getValue(),
                    picker2 == null ? 0 : picker2.getValue(),
                    picker3 == null ? 0 : picker3.getValue(), v);
        }
    }

    /**
     * Title, initial selection, wrapping and outside-tap behaviour; build() makes the picker.
     */
    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private String title;
        private int[] selectOptions = new int[3];
        private boolean[] cyclic = new boolean[3];
        private boolean outSideCancelable = true;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setTitleText(String title) {
            this.title = title;
            return this;
        }

        public Builder setSelectOptions(int option1, int option2, int option3) {
            selectOptions = new int[]{option1, option2, option3};
            return this;
        }

        public Builder setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
            cyclic = new boolean[]{cyclic1, cyclic2, cyclic3};
            return this;
        }

        public Builder setOutSideCancelable(boolean cancelable) {
            outSideCancelable = cancelable;
            return this;
        }

        public OptionsPickerView build() {
            return new OptionsPickerView(this);
        }
    }
}
