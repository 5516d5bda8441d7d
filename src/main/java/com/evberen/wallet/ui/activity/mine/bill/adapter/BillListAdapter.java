/*
 * Fills each item_bill_list row from a BillListBean, passing type, type add-on, amount, phone and
 * time through QMUtil.checkStr before setting them.
 */
package com.evberen.wallet.ui.activity.mine.bill.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.evberen.wallet.R;
import com.evberen.wallet.base.adapter.BaseRvAdapter;
import com.evberen.wallet.base.adapter.BaseRvViewHolder;
import com.evberen.wallet.bean.BillListBean;
import com.evberen.wallet.utils.QMUtil;

/**
 * 账单列表
 */
public class BillListAdapter extends BaseRvAdapter<BillListBean> {

    public BillListAdapter(@NonNull Activity activity) {
        super(activity);
    }

    @Override
    protected void onBindViewHolder(BaseRvViewHolder holder, int position, BillListBean bean) {
        // The two checked strings are joined with no separator into a single label.
        holder.setText(R.id.tv_type, QMUtil.checkStr(bean.getType()) + QMUtil.checkStr(bean.getTypeAdd()));
        holder.setText(R.id.tv_amount, QMUtil.checkStr(bean.getAmount()));
        holder.setText(R.id.tv_phone, QMUtil.checkStr(bean.getPhone()));
        holder.setText(R.id.tv_time, QMUtil.checkStr(bean.getTime()));
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.item_bill_list;
    }
}
