/*
 * Static helpers that build, show and return dialogs from the AlertView and Android-PickerView
 * libraries, each bound to the Activity passed in. Every method configures a builder, calls show()
 * before returning, and hands back the view so the caller can keep or dismiss it. Results reach
 * the caller only through the listener it supplies. No state is shared between calls, and each
 * call creates a new view. The helpers fall into three groups: AlertView action sheets and alerts,
 * TimePickerView date and time pickers, and OptionsPickerView pickers with one, two or three
 * columns.
 */
package com.evberen.wallet.utils.dialog;

import android.app.Activity;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * 对话框、提示框、滚动选择器 工具类
 */

public class DialogUtils {


    /**
     * 图片选择器
     *
     * @param activity
     * @return AlertView对象
     */
    public static AlertView showImageDialog(Activity activity, OnItemClickListener itemClickListener) {
        // Action sheet with a "取消" cancel button and two destructive entries, "拍照" and "从相册选择".
        // Title and message are null, so only the buttons appear.
        AlertView alertView = new AlertView.Builder().setContext(activity)
                .setStyle(AlertView.Style.ActionSheet)
                .setTitle(null)
                .setMessage(null)
                .setCancelText("取消")
                .setDestructive("拍照", "从相册选择")
                .setOthers(null)
                .setOnItemClickListener(itemClickListener)
                .build();
        // As in every AlertView helper here, the view is made cancelable, shown at once and
        // returned for later dismissal.
        alertView.setCancelable(true);
        alertView.show();
        return alertView;
    }

    /**
     * 动作选择器
     *
     * @param activity
     * @param itemClickListener
     * @param destructive       可变参数，传入选择的文字
     * @return
     */
    public static AlertView showActionSheetDialog(Activity activity, OnItemClickListener itemClickListener, String... destructive) {
        // Same sheet as showImageDialog, but the entry texts come from the varargs in the order
        // given.
        AlertView alertView = new AlertView.Builder().setContext(activity)
                .setStyle(AlertView.Style.ActionSheet)
                .setTitle(null)
                .setMessage(null)
                .setCancelText("取消")
                .setDestructive(destructive)
                .setOthers(null)
                .setOnItemClickListener(itemClickListener)
                .build();
        alertView.setCancelable(true);
        alertView.show();
        return alertView;
    }

    /**
     * 普通提示对话框
     *
     * @param activity
     * @param title
     * @return
     */
    public static AlertView showAlertDialog(Activity activity, String title, OnItemClickListener itemClickListener, String... destructive) {
        // Alert style with a title, no message and no cancel text; the varargs become the buttons,
        // and the listener receives the clicks.
        AlertView alertView = new AlertView.Builder().setContext(activity)
                .setStyle(AlertView.Style.Alert)
                .setTitle(title)
                .setMessage(null)
                .setCancelText(null)
                .setDestructive(destructive)
                .setOthers(null)
                .setOnItemClickListener(itemClickListener)
                .build();
        alertView.setCancelable(true);
        alertView.show();
        return alertView;
    }

    /**
     * This overload sends the buttons to setOthers instead of setDestructive and registers no
     * listener, so the caller cannot learn which button was pressed. A null third argument is
     * ambiguous between this overload and the listener overload, and does not compile without a
     * cast.
     */
    public static AlertView showAlertDialog(Activity activity, String title, String content, String... destructive) {
        AlertView alertView = new AlertView.Builder().setContext(activity)
                .setStyle(AlertView.Style.Alert)
                .setTitle(title)
                .setMessage(content)
                .setCancelText(null)
                .setOthers(destructive)
                .build();
        alertView.setCancelable(true);
        alertView.show();
        return alertView;
    }

    /**
     * 删除提示框
     *
     * @param activity
     * @return
     */
    public static AlertView showAlertDeleteDialog(Activity activity, OnItemClickListener itemClickListener) {
        // Fixed delete confirmation: "取消" is the destructive button and "确定" is the other button,
        // and the listener tells them apart.
        AlertView alertView = new AlertView.Builder().setContext(activity)
                .setStyle(AlertView.Style.Alert)
                .setTitle("确认删除？")
                .setMessage(null)
                .setCancelText(null)
                .setDestructive("取消")
                .setOthers(new String[]{"确定"})
                .setOnItemClickListener(itemClickListener)
                .build();
        alertView.setCancelable(true);
        alertView.show();
        return alertView;
    }

    /**
     * Same layout as showAlertDeleteDialog; only the title differs, asking to confirm a
     * cancellation.
     */
    public static AlertView showAlertCancelDialog(Activity activity, OnItemClickListener itemClickListener) {
        AlertView alertView = new AlertView.Builder().setContext(activity)
                .setStyle(AlertView.Style.Alert)
                .setTitle("确认取消？")
                .setMessage(null)
                .setCancelText(null)
                .setDestructive("取消")
                .setOthers(new String[]{"确定"})
                .setOnItemClickListener(itemClickListener)
                .build();
        alertView.setCancelable(true);
        alertView.show();
        return alertView;
    }

    /**
     * 普通提示对话框
     *
     * @param activity
     * @param title
     * @return
     */
    public static AlertView showAlertDialog(Activity activity, String title, OnItemClickListener itemClickListener) {
        // Same two-button "取消"/"确定" layout as the delete and cancel confirmations, with a title
        // chosen by the caller.
        AlertView alertView = new AlertView.Builder().setContext(activity)
                .setStyle(AlertView.Style.Alert)
                .setTitle(title)
                .setMessage(null)
                .setCancelText(null)
                .setDestructive("取消")
                .setOthers(new String[]{"确定"})
                .setOnItemClickListener(itemClickListener)
                .build();
        alertView.setCancelable(true);
        alertView.show();
        return alertView;
    }

    /**
     * 带取消按钮的选项对话框
     *
     * @param activity
     * @param itemClickListener
     * @param itemTest          可变参数，传入选择的文字
     * @return
     */
    public static AlertView showAlertDialog(Activity activity, OnItemClickListener itemClickListener, String... itemTest) {
        // Alert-style counterpart of showActionSheetDialog: a "取消" cancel button plus one
        // destructive entry for each vararg.
        AlertView alertView = new AlertView.Builder().setContext(activity)
                .setStyle(AlertView.Style.Alert)
                .setTitle(null)
                .setMessage(null)
                .setCancelText("取消")
                .setDestructive(itemTest)
                .setOthers(null)
                .setOnItemClickListener(itemClickListener)
                .build();
        alertView.setCancelable(true);
        alertView.show();
        return alertView;
    }

    /**
     * 日期
     *
     * @param context
     * @param listener
     * @return
     */
    public static TimePickerView showDateTimeDialog(Activity context, TimePickerView.OnTimeSelectListener listener) {
        /***
         * 精确到分钟的日期
         */
        TimePickerView pvTime = new TimePickerView.Builder(context, listener)
                .setRange(1500, 2100)// 起始-终止年
                .setType(new boolean[]{true, true, true, true, true, false})// 显示年月日时分
                .setDate(Calendar.getInstance())// 设置初始时间
                .setOutSideCancelable(true)
                .build();
        // The picker spans years 1500 to 2100 and opens at the current time; seconds are hidden by
        // the last false flag. The chosen time is delivered only through the listener.
        pvTime.show();
        return pvTime;
    }

    /**
     * 精确到天的日期
     *
     * @param context
     * @param listener
     * @return
     */
    public static TimePickerView showDateDialog(Activity context, TimePickerView.OnTimeSelectListener listener) {
        // The flags keep only year, month and day. Range, start time and outside-touch dismissal
        // match showDateTimeDialog.
        TimePickerView pvTime = new TimePickerView.Builder(context, listener)
                .setRange(1500, 2100)
                .setType(new boolean[]{true, true, true, false, false, false})
                .setDate(Calendar.getInstance())
                .setOutSideCancelable(true)
                .build();
        pvTime.show();
        return pvTime;
    }

    /**
     * 时分选择
     *
     * @param context
     * @param listener
     * @return
     */
    public static TimePickerView showTimeDialog(Activity context, TimePickerView.OnTimeSelectListener listener) {
        // Only the hour and minute columns are shown. The year range is still set although the
        // year column is hidden, and the start value is the current time.
        TimePickerView pvTime = new TimePickerView.Builder(context, listener)
                .setRange(1500, 2100)
                .setType(new boolean[]{false, false, false, true, true, false})
                .setDate(Calendar.getInstance())
                .setOutSideCancelable(true)
                .build();
        pvTime.show();
        return pvTime;
    }

    /**
     * 单级选择器
     *
     * @param context
     * @param listener
     * @return
     */
    public static OptionsPickerView showChoseDialog(Activity context, String title, ArrayList<String> areaNames, OptionsPickerView.OnOptionsSelectListener listener) {
        // Index 0 is preselected in every column, no column scrolls cyclically, and a touch
        // outside dismisses the picker.
        OptionsPickerView pickerView = new OptionsPickerView.Builder(context, listener)
                .setTitleText(title)// 提示
                .setSelectOptions(0, 0, 0)//默认选中项
                .setCyclic(false, false, false)
                .setOutSideCancelable(true)
                .build();
        // Passing one list gives a single column. The data is set after build() and before show().
        pickerView.setPicker(areaNames);
        pickerView.show();
        return pickerView;
    }

    /**
     * 提示、两级联动选择器
     *
     * @param context
     * @param title           提示
     * @param firstLabels     第一级类别集合
     * @param secondLabels    第二级类别集合
     * @param linkage         是否默认联动
     * @param onTimeSelectListener
     */
    public static OptionsPickerView showTwoLinkage(Activity context, String title, ArrayList<String> firstLabels, ArrayList<ArrayList<String>> secondLabels, boolean linkage, OptionsPickerView.OnOptionsSelectListener onTimeSelectListener) {
        //options1 左边选项的index,options2中间选项index
        OptionsPickerView pvNoLinkage = new OptionsPickerView.Builder(context, onTimeSelectListener)
                .setTitleText(title)
                .setSelectOptions(0, 0, 0)//默认选中项
                .setCyclic(false, false, false)
                .setOutSideCancelable(true)
                .build();
        // With linkage, the second column shows secondLabels.get(i) for the selected first index
        // i, so secondLabels needs one inner list per first label. Example: first ["A","B"] with
        // second [["a1","a2"],["b1"]] shows only b1 once B is chosen.
        if (linkage) {
            pvNoLinkage.setPicker(firstLabels, secondLabels);//有二级联动效果
        } else {
            // Without linkage, setNPicker shows independent columns: the second column is always
            // secondLabels.get(0), and the null third list leaves two columns. secondLabels must
            // be non-empty, or get(0) throws IndexOutOfBoundsException.
            pvNoLinkage.setNPicker(firstLabels, secondLabels.get(0), null);//无二级联动效果
        }
        pvNoLinkage.show();
        return pvNoLinkage;
    }

    /**
     * 默认选定项的两级联动选择器
     *
     * @param context
     * @param title
     * @param firstLabels
     * @param secondLabels
     * @param firstIndex
     * @param secondIndex
     * @param linkage
     * @param onTimeSelectListener
     */
    public static OptionsPickerView showTwoLinkage(Activity context, String title, ArrayList<String> firstLabels,
                                                   ArrayList<ArrayList<String>> secondLabels, int firstIndex, int secondIndex, boolean linkage, OptionsPickerView.OnOptionsSelectListener onTimeSelectListener) {
        //options1 左边选项的index,options2中间选项index
        OptionsPickerView pvNoLinkage = new OptionsPickerView.Builder(context, onTimeSelectListener)
                .setTitleText(title)
                .setSelectOptions(firstIndex, secondIndex, 0)//默认选中项
                .setCyclic(false, false, false)
                .setOutSideCancelable(true)
                .build();
        // Same branching as the other showTwoLinkage overload; only the preselection differs, with
        // firstIndex and secondIndex set and the third column index fixed at 0.
        if (linkage) {
            pvNoLinkage.setPicker(firstLabels, secondLabels);//有二级联动效果
        } else {
            // The fixed second column is secondLabels.get(0), which requires a non-empty list.
            pvNoLinkage.setNPicker(firstLabels, secondLabels.get(0), null);//无二级联动效果
        }
        pvNoLinkage.show();
        return pvNoLinkage;
    }

    /**
     * 三级联动选择器
     *
     * @param context
     * @param title              提示
     * @param firstLabers        第一级类别集合
     * @param secondLabers       第二级类别集合
     * @param thirdLabers
     * @param linkage            是否默认联动
     * @param timePickerListener 选择回调
     */
    public static OptionsPickerView showTreeLinkage(Activity context, String title, ArrayList<String> firstLabers, ArrayList<ArrayList<String>> secondLabers,
                                                    ArrayList<ArrayList<ArrayList<String>>> thirdLabers, boolean linkage, final OptionsPickerView.OnOptionsSelectListener timePickerListener) {
        //options1 左边选项的index,options2中间选项index
        OptionsPickerView pvNoLinkage = new OptionsPickerView.Builder(context, timePickerListener)
                .setTitleText(title)
                .setSelectOptions(0, 0, 0)//默认选中项
                .setCyclic(false, false, false)
                .setOutSideCancelable(true)
                .build();
        // With linkage, thirdLabers.get(i).get(j) is the third column shown for first index i and
        // second index j, so the nested lists must match the shapes of the first two levels.
        if (linkage) {
            pvNoLinkage.setPicker(firstLabers, secondLabers, thirdLabers);//有三级联动效果
        } else {
            // Without linkage, the columns are firstLabers, secondLabers.get(0) and
            // thirdLabers.get(0).get(0), so both outer lists and thirdLabers.get(0) must be
            // non-empty.
            pvNoLinkage.setNPicker(firstLabers, secondLabers.get(0), thirdLabers.get(0).get(0));//无三级联动效果
        }
        pvNoLinkage.show();
        return pvNoLinkage;
    }

    /**
     * 默认选定项的三级联动选择器
     *
     * @param context
     * @param title              提示
     * @param firstLabers        第一级类别集合
     * @param secondLabers       第二级类别集合
     * @param thirdLabers
     * @param firstIndex         第一行
     * @param secondIndex        第二行
     * @param thirdIndex         第三行
     * @param linkage            是否默认联动
     * @param timePickerListener 选择回调
     */
    public static OptionsPickerView showTreeLinkage(Activity context, String title, ArrayList<String> firstLabers, ArrayList<ArrayList<String>> secondLabers,
                                                    ArrayList<ArrayList<ArrayList<String>>> thirdLabers, int firstIndex, int secondIndex, int thirdIndex, boolean linkage, final OptionsPickerView.OnOptionsSelectListener timePickerListener) {
        //options1 左边选项的index,options2中间选项index
        OptionsPickerView pvNoLinkage = new OptionsPickerView.Builder(context, timePickerListener)
                .setTitleText(title)
                .setSelectOptions(firstIndex, secondIndex, thirdIndex)//默认选中项
                .setCyclic(false, false, false)
                .setOutSideCancelable(true)
                .build();
        // Same as the other showTreeLinkage overload, except that all three preselected indices
        // come from the caller.
        if (linkage) {
            pvNoLinkage.setPicker(firstLabers, secondLabers, thirdLabers);//有三级联动效果
        } else {
            // Independent columns built from the first inner lists, with the same non-empty
            // requirements as the other overload.
            pvNoLinkage.setNPicker(firstLabers, secondLabers.get(0), thirdLabers.get(0).get(0));//无三级联动效果
        }
        pvNoLinkage.show();
        return pvNoLinkage;
    }

}
