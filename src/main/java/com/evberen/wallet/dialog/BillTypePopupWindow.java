/*
 * Full-width drop-down for filtering bills by type: a four-column grid of type names with check
 * marks, plus reset and confirm buttons. Two lists are built in the same order from billTypes and
 * billTypeIds, with every entry checked at first. Taps toggle entries in the grid's working list.
 * Confirm copies the working states into searchBeans and asks BillListActivity to fetch data, and
 * reset copies searchBeans back. Both buttons cast the activity to BillListActivity and pair
 * entries by index, so the creating activity and the list order both matter.
 */
package com.evberen.wallet.dialog;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.orhanobut.logger.Logger;
import com.evberen.wallet.R;
import com.evberen.wallet.base.adapter.BaseRvAdapter;
import com.evberen.wallet.base.adapter.BaseRvViewHolder;
import com.evberen.wallet.bean.BillTypeBean;
import com.evberen.wallet.ui.activity.mine.bill.BillListActivity;
import com.evberen.wallet.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 账单类型筛选：typeBeans 是网格中正在选的，searchBeans 是上次确定的
 */
public class BillTypePopupWindow implements BaseRvAdapter.onItemClickListener<BillTypeBean> {
    private Activity mActivity = null;
    private Context mContext = null;
    private View mView = null;
    private PopupWindow mPopupWindow = null;
    private RecyclerView mRecyclerView = null;
    private BillTypeAdapter mAdapter = null;
    private onItemClickListener<BillTypeBean> mOnItemClickListener = null;

    private TextView tvReset;
    private TextView tvSure;
    /**
     * The last confirmed selection, one entry per type, which reset restores.
     */
    private List<BillTypeBean> searchBeans = new ArrayList<>();//搜索数据
    /**
     * The working selection shown in the grid and toggled by taps, in the same order and size as
     * searchBeans.
     */
    private List<BillTypeBean> typeBeans = new ArrayList<>();
    private String[] billTypes, billTypeIds;

    /**
     * billTypeIds must be at least as long as billTypes, because initView indexes both with the
     * same i; a shorter array throws ArrayIndexOutOfBoundsException.
     */
    public BillTypePopupWindow(Activity activity, String[] billTypes, String[] billTypeIds) {
        this.mActivity = activity;
        // The application context is used for inflation and screen size. The activity itself is
        // kept for the adapter and the casts to BillListActivity.
        this.mContext = activity.getApplicationContext();
        this.billTypes = billTypes;
        this.billTypeIds = billTypeIds;
        initView();
    }

    public void initView() {
        LayoutInflater layoutInflater = LayoutInflater.from(mContext);
        mView = layoutInflater.inflate(R.layout.popupwindow_billtype, null, false);
        int width = ScreenUtils.getScreenWidth(mContext);
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Width is the full screen width in pixels; height wraps the grid and buttons.
        mPopupWindow = new PopupWindow(mView, width, height);
        // Outside touches are not delivered to the popup, so tapping elsewhere does not close it.
        mPopupWindow.setOutsideTouchable(false);
        mRecyclerView = mView.findViewById(R.id.billType_rv);
        tvReset = mView.findViewById(R.id.tv_reset);
        tvSure = mView.findViewById(R.id.tv_sure);

        mAdapter = new BillTypeAdapter(mActivity);

        // Each type gets two separate bean objects, so grid taps leave the confirmed list
        // untouched until confirm copies the states. E.g. types A, B give searchBeans [A on, B on]
        // and typeBeans [A on, B on].
        for (int i = 0; i < billTypes.length; i++) {
            searchBeans.add(new BillTypeBean().setName(billTypes[i]).setId(billTypeIds[i]).setChecked(true));
            typeBeans.add(new BillTypeBean().setName(billTypes[i]).setId(billTypeIds[i]).setChecked(true));
        }

        mAdapter.addAll(typeBeans);
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
        tvReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back to the last confirmed selection, not to all checked.
                for (int i = 0; i < searchBeans.size(); i++) {
                    // Copies each confirmed flag onto the working entry at the same index. E.g.
                    // with confirmed [A on, B off], after the user toggled B on, the grid returns
                    // to [A on, B off].
                    if (searchBeans.get(i).isChecked()) {
                        typeBeans.get(i).setChecked(true);
                    } else {
                        typeBeans.get(i).setChecked(false);
                    }
                }
                // The grid is redrawn before the restored working list goes to the activity.
                mAdapter.notifyDataSetChanged();
                ((BillListActivity) mActivity).reset(typeBeans);
            }
        });
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads each state from the adapter's data and writes it into searchBeans at the
                // same index. The activity is then asked to fetch, and the window is closed.
                for (int i = 0; i < searchBeans.size(); i++) {
                    if (mAdapter.getData().get(i).isChecked()) {
                        searchBeans.get(i).setChecked(true);
                    } else {
                        searchBeans.get(i).setChecked(false);
                    }
                }
                ((BillListActivity) mActivity).getTypeData();
                dismiss();
            }
        });
    }

    /**
     * Passes datas to the adapter's addAll and redraws. Nothing happens if the adapter is null.
     */
    public void setData(List<BillTypeBean> datas) {
        if (mAdapter != null) {
            mAdapter.addAll(datas);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 显示在某个View的下面
     */
    public void showAsDropDown(View anchor, onItemClickListener listener) {
        // The listener is stored after the window is shown. onItemCLick calls it on every toggle,
        // and null is allowed.
        mPopupWindow.showAsDropDown(anchor);
        mOnItemClickListener = listener;
    }

    /**
     * Receives the tapped holder, its position and the item data.
     */
    public interface onItemClickListener<T> {
        void onItemClick(BaseRvViewHolder holder, int position, T data);
    }


    class BillTypeAdapter extends BaseRvAdapter<BillTypeBean> {

        public BillTypeAdapter(Activity activity) {
            super(activity);
        }

        @Override
        protected int getLayoutResourceId() {
            return R.layout.item_billtype;
        }

        @Override
        protected void onBindViewHolder(BaseRvViewHolder holder, int position, BillTypeBean data) {
            // The cell shows the name and, only when checked, the selection mark.
            TextView textView = holder.getView(R.id.tv_billTypeName);
            ImageView imageView = holder.getView(R.id.iv_select);
            textView.setText(data.getName());
            if (data.isChecked()) {
                imageView.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE, so a cell keeps its size whether or not it is
                // checked.
                imageView.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * 设置添加屏幕的背景透明度
     */
    private void setWindowAlpha(float alpha) {
        // alpha is meant to be 0.0 to 1.0. Exactly 1 clears the dim flag and any other value sets
        // it. The attributes are written back in both cases.
        if (mActivity != null) {
            WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
            lp.alpha = alpha;//0.0-1.0
            if (alpha == 1) {
                mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            } else {
                mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
            mActivity.getWindow().setAttributes(lp);
        }
    }

    /**
     * 监听消失的时候
     */
    public void setOnDismissListener(PopupWindow.OnDismissListener onDismissListener) {
        // A null listener is ignored, so any earlier listener stays in place.
        if (onDismissListener != null) {
            mPopupWindow.setOnDismissListener(onDismissListener);
        }
    }

    /**
     * 是否显示
     */
    public boolean isShowing() {
        return mPopupWindow.isShowing();
    }

    /**
     * 消失
     */
    public void dismiss() {
        mPopupWindow.dismiss();
    }

    @Override
    public void onItemCLick(BaseRvViewHolder holder, int position, BillTypeBean data) {
        // Flips the check state of the adapter's bean at position, tells the listener, and redraws
        // the whole grid. Only the working entry changes; searchBeans keeps the last confirmed
        // state until confirm is pressed.
        BillTypeBean billTypeBean = mAdapter.get(position);
        if (!billTypeBean.isChecked()) {
            billTypeBean.setChecked(true);
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(holder, position, data);
            }
            mAdapter.notifyDataSetChanged();
        } else {
            billTypeBean.setChecked(false);
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(holder, position, data);
            }
            mAdapter.notifyDataSetChanged();
        }

        for (int i = 0; i < searchBeans.size(); i++) {
            Logger.d("---------sss3-->" + searchBeans.get(i).isChecked());
        }
    }
}
