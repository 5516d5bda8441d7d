/*
 * Shows a full-width drop-down panel where the user ticks bill types in a three-column grid and
 * picks a start and end time, then either reverts to the last confirmed choice or confirms it to
 * the hosting TotalIncomeDetailsActivity. Two parallel lists hold one BillTypeBean per type:
 * searchBeans keeps the confirmed selection and typeBeans backs the grid. Reset copies searchBeans
 * into the grid, and Sure copies the grid into searchBeans. startTime and endTime follow the
 * pickers, while lastStartTime and lastEndTime keep the confirmed range; getStartEndTime seeds
 * both pairs with the last seven days. The host must be a TotalIncomeDetailsActivity, because both
 * buttons cast to it.
 */
package com.evberen.wallet.dialog;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.orhanobut.logger.Logger;
import com.evberen.wallet.R;
import com.evberen.wallet.base.adapter.BaseRvAdapter;
import com.evberen.wallet.base.adapter.BaseRvViewHolder;
import com.evberen.wallet.bean.BillTypeBean;
import com.evberen.wallet.ui.activity.income.TotalIncomeDetailsActivity;
import com.evberen.wallet.utils.BaseUtil;
import com.evberen.wallet.utils.DateUtil;
import com.evberen.wallet.utils.ScreenUtils;
import com.evberen.wallet.utils.ToastUtil;
import com.evberen.wallet.widget.timepicker.CustomDatePicker;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 总收益 交易类型对话框
 */

public class IncomeTypePopupWindow implements BaseRvAdapter.onItemClickListener<BillTypeBean> {
    /**
     * Host activity, used for the adapter, the date pickers and the toasts, and cast for the reset
     * and confirm callbacks.
     */
    private Activity mActivity = null;
    /**
     * Application context taken from the activity, used only for inflating the layout, reading the
     * screen width and building the grid's layout manager.
     */
    private Context mContext = null;
    private View mView = null;
    private PopupWindow mPopupWindow = null;
    private RecyclerView mRecyclerView = null;
    private BillTypeAdapter mAdapter = null;
    /**
     * Optional outside observer set by showAsDropDown; it is told of every grid toggle.
     */
    private onItemClickListener<BillTypeBean> mOnItemClickListener = null;
    /**
     * Parallel arrays: index i of billTypes and billTypeIds describe the same type, so billTypeIds
     * must be at least as long as billTypes.
     */
    private String[] billTypes;
    private String[] billTypeIds;

    private String startTime;//起始时间
    private String endTime;//截至时间
    private String lastStartTime;//上次保存的起始时间
    private String lastEndTime;//上次保存的截至时间
    private TextView tvReset;
    private TextView tvSure;
    private TextView tvStart;
    private TextView tvEnd;

    /**
     * searchBeans 是上次确定的类型选择，typeBeans 是网格中正在选的
     */
    private List<BillTypeBean> searchBeans = new ArrayList<>();
    private List<BillTypeBean> typeBeans =new ArrayList<>();
    /**
     * A single picker instance, rebuilt on every tap of a time label so its result handler writes
     * the matching field.
     */
    private CustomDatePicker customDatePicker;

    /**
     * Both arrays must be non-null, because initView walks them right away.
     */
    public IncomeTypePopupWindow(Activity activity,String [] billTypes,String[] billTypeIds) {
        mActivity = activity;
        mContext = mActivity.getApplicationContext();
        this.billTypes = billTypes;
        this.billTypeIds = billTypeIds;
        initView();
    }

    /**
     * Builds the whole panel once, from the constructor: it inflates the layout, creates the two
     * bean lists, fills the grid and wires the four labels.
     */
    public void initView() {
        LayoutInflater layoutInflater = LayoutInflater.from(mContext);
        mView = layoutInflater.inflate(R.layout.popupwindow_incometype, null, false);
        // Width is the full screen width; height wraps the content.
        mPopupWindow = new PopupWindow(mView,ScreenUtils.getScreenWidth(mContext), ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setOutsideTouchable(false);
        mRecyclerView = mView.findViewById(R.id.billType_rv);
        tvReset = mView.findViewById(R.id.tv_reset);
        tvSure = mView.findViewById(R.id.tv_sure);
        tvStart = mView.findViewById(R.id.tv_startTime);
        tvEnd = mView.findViewById(R.id.tv_endTime);
        mAdapter = new BillTypeAdapter(mActivity);
        // Each type gets two separate beans, so ticking in the grid leaves the confirmed selection
        // alone until Sure is pressed; three types give six beans, all checked.
        for (int i=0;i<billTypes.length;i++){
            searchBeans.add(new BillTypeBean().setName(billTypes[i]).setId(billTypeIds[i]).setChecked(true));
            typeBeans.add( new BillTypeBean().setName(billTypes[i]).setId(billTypeIds[i]).setChecked(true));
        }
        mAdapter.addAll(typeBeans);
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
        // Must run after the time labels are found, since it writes to them.
        getStartEndTime();
        tvReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back to the last confirmed range and selection, not to the seven-day default.
                startTime = lastStartTime;
                endTime = lastEndTime;
                tvStart.setText(startTime);
                tvEnd.setText(endTime);
                // Copies by index, so both lists must keep the same order and length.
                for (int i = 0; i < searchBeans.size(); i++) {
                    if (searchBeans.get(i).isChecked()) {
                        typeBeans.get(i).setChecked(true);
                    }else{
                        typeBeans.get(i).setChecked(false);
                    }
                }
                mAdapter.notifyDataSetChanged();
                ((TotalIncomeDetailsActivity) mActivity).reset(typeBeans);
            }
        });
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The labels are read, trimmed, only to validate. Every writer of startTime and
                // endTime also sets the matching label, so the fields hold the same values.
                String beginTime = tvStart.getText().toString().trim();
                String overTime = tvEnd.getText().toString().trim();
                // A prompt appears only when exactly one of the two labels is empty; otherwise
                // DateUtil.isDateBigger decides.
                if(BaseUtil.isNullorEmpty(beginTime) && !BaseUtil.isNullorEmpty(overTime)){
                    ToastUtil.showToast(mActivity,"请选择开始时间");
                }else if(!BaseUtil.isNullorEmpty(beginTime) && BaseUtil.isNullorEmpty(overTime)){
                    ToastUtil.showToast(mActivity,"请选择结束时间");
                }else if(DateUtil.isDateBigger(beginTime,overTime)){
                    // Reads the adapter's data by index against searchBeans, so the grid must keep
                    // the order it was filled in from typeBeans.
                    for (int i = 0; i < searchBeans.size(); i++) {
                        if (mAdapter.getData().get(i).isChecked()) {
                            searchBeans.get(i).setChecked(true);
                        }else {
                            searchBeans.get(i).setChecked(false);
                        }
                    }
                    // Only a valid confirm moves the range into the last values that Reset returns
                    // to.
                    lastStartTime = beginTime;
                    lastEndTime= overTime;
                    ((TotalIncomeDetailsActivity) mActivity).getTypeData(startTime,endTime);
                    dismiss();
                }else{
                    // Any other outcome of the date check rejects the range with a toast.
                    ToastUtil.showToast(mActivity,"开始时间不能大于结束时间");
                }
            }
        });

        // Each tap rebuilds the picker and opens it at the current start value.
        tvStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //弹出开始时间对话框
                initStartDatePicker();
                customDatePicker.show(startTime);
            }
        });

        tvEnd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //弹出结束时间对话框
                initEndDatePicker();
                customDatePicker.show(endTime);
            }
        });
    }

    //设置开始时间
    private void initStartDatePicker() {
        // The picker allows times from the fixed earliest value up to now, in the same "yyyy-MM-dd
        // HH:mm" form the labels use.
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
        Logger.d("-------"+now);
        // The handler sets only startTime and its label, not lastStartTime, so picking a time
        // alone confirms nothing.
        customDatePicker = new CustomDatePicker(mActivity, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {
                startTime = time;
                tvStart.setText(startTime);
            }
        }, "2015-01-01 00:00", now);
        customDatePicker.showSpecificTime(true);
        customDatePicker.setIsLoop(false);
    }

    //设置结束时间
    private void initEndDatePicker() {
        // Same as the start picker, but the result goes to endTime.
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
        customDatePicker = new CustomDatePicker(mActivity, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {
                endTime = time;
                tvEnd.setText(endTime);
            }
        }, "2015-01-01 00:00", now);
        customDatePicker.showSpecificTime(true);
        customDatePicker.setIsLoop(false);
    }


    /**
     * Callback for outside observers of grid toggles, given the holder, the position and the
     * tapped bean.
     */
    public interface onItemClickListener<T> {
        void onItemClick(BaseRvViewHolder holder, int position, T t);
    }

    /**
     * Appends to the grid's data without adding matching entries to searchBeans.
     */
    public void setData(List<BillTypeBean> data) {
        if (mAdapter != null) {
            mAdapter.addAll(data);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Shows the panel below the anchor, then stores the listener, replacing any earlier one.
     */
    public void showAsDropDown(View anchor, onItemClickListener listener) {
        mPopupWindow.showAsDropDown(anchor);
        mOnItemClickListener = listener;
    }

    /**
     * A null listener is ignored, so any earlier dismiss listener stays.
     */
    public void setOnDismissListener(PopupWindow.OnDismissListener dismissListener) {
        if (dismissListener != null) {
            mPopupWindow.setOnDismissListener(dismissListener);
        }
    }

    public boolean isShowing() {
        return mPopupWindow.isShowing();
    }

    public void dismiss() {
        mPopupWindow.dismiss();
    }


    /**
     * 获取前6天 当前天的日期
     */
    private void getStartEndTime() {
        //当前日期
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");  //设置时间格式
        Date curDate = new Date(System.currentTimeMillis());  //获取当前时间
        //前六天
        String beforeSixTime = DateUtil.getOldDate(-6);  //前六天的日期
        // Start is midnight six days back and end is 23:59 today, so the default spans seven days
        // including today; opened on day 10, the range runs from day 4 00:00 to day 10 23:59.
        startTime = beforeSixTime + " " + "00:00";
        endTime =  simpleDateFormat.format(curDate)+" "+"23:59";
        tvStart.setText(startTime);
        tvEnd.setText(endTime);
        // Seeding the last values here makes a Reset before any confirm restore this default.
        lastStartTime = startTime;
        lastEndTime = endTime;
    }

    /**
     * Flips the checked flag of the bean at the tapped position, tells the outside listener if
     * there is one, and redraws the grid; both branches differ only in the new flag value.
     */
    @Override
    public void onItemCLick(BaseRvViewHolder viewHolder, int position, BillTypeBean billTypeBean) {
        BillTypeBean bean = mAdapter.get(position);
        if (!bean.isChecked()) {
            bean.setChecked(true);
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(viewHolder, position, billTypeBean);
            }
            mAdapter.notifyDataSetChanged();
        } else {
            bean.setChecked(false);
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(viewHolder, position, billTypeBean);
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Grid adapter: each cell shows the type name and shows the tick only when the bean is
     * checked.
     */
    class BillTypeAdapter extends BaseRvAdapter<BillTypeBean> {

        public BillTypeAdapter(Activity activity) {
            super(activity);
        }

        @Override
        protected void onBindViewHolder(BaseRvViewHolder holder, int position, BillTypeBean billTypeBean) {
            TextView billTypeName = holder.getView(R.id.tv_billTypeName);
            ImageView ivSelect = holder.getView(R.id.iv_select);
            billTypeName.setText(billTypeBean.getName());
            if (billTypeBean.isChecked()) {
                ivSelect.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the tick's space, so the cell layout stays the
                // same when the tick is hidden.
                ivSelect.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        protected int getLayoutResourceId() {
            return R.layout.item_billtype;
        }
    }

}
