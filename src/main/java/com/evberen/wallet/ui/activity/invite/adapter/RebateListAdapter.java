/*
 * Shows one RebateBean per row of item_rebate_list: the name, the amount prefixed with the ¥ sign,
 * the time cut to minute precision, and the phone number passed through BaseUtil.changeName.
 */
package com.evberen.wallet.ui.activity.invite.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.evberen.wallet.R;
import com.evberen.wallet.base.adapter.BaseRvAdapter;
import com.evberen.wallet.base.adapter.BaseRvViewHolder;
import com.evberen.wallet.bean.RebateBean;
import com.evberen.wallet.utils.BaseUtil;
import com.evberen.wallet.utils.QMUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * @usage 返利列表
 */

public class RebateListAdapter extends BaseRvAdapter<RebateBean> {

    public RebateListAdapter(@NonNull Activity activity) {
        super(activity);
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.item_rebate_list;
    }

    @Override
    protected void onBindViewHolder(BaseRvViewHolder bindHolder, int position, RebateBean bean) {
        bindHolder.setText(R.id.tv_type,QMUtil.checkStr(bean.getName()));
        bindHolder.setText(R.id.tv_amount,"\u00A5"+QMUtil.checkStr(bean.getAmount()));

        // Parsing and then formatting with the same yyyy-MM-dd HH:mm pattern normalises the time.
        // parse(String) stops reading after the minutes, so any trailing seconds in the server
        // value are dropped.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String time = null;
        // On a ParseException the trace is printed and time stays null, which is the value setText
        // then receives.
        try {
            time = sdf.format(sdf.parse(bean.getTime()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        bindHolder.setText(R.id.tv_time,time);
        bindHolder.setText(R.id.tv_phone,QMUtil.checkStr(BaseUtil.changeName(bean.getPhone())));
    }
}
