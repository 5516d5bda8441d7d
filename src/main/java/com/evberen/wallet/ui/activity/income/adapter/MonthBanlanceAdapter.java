/*
 * Binds each RebateBean to an item_rebate_list row. The row shows the type, the amount with a ¥
 * prefix, the time cut to minutes, and in tv_phone the merchant name passed through
 * BaseUtil.changeName.
 */
package com.evberen.wallet.ui.activity.income.adapter;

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

public class MonthBanlanceAdapter extends BaseRvAdapter<RebateBean> {

    public MonthBanlanceAdapter(@NonNull Activity activity) {
        super(activity);
    }

    @Override
    protected void onBindViewHolder(BaseRvViewHolder holder, int position, RebateBean bean) {

        holder.setText(R.id.tv_type,  QMUtil.checkStr(bean.getName()));
        holder.setText(R.id.tv_amount,  "¥" + QMUtil.checkStr(bean.getAmount()));
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String date = null;
        try {
            // Parsing and reformatting with the same minute pattern drops any trailing seconds,
            // because parse stops at the end of the pattern. If the text fails to parse, date
            // stays null and that null is set on tv_time.
            date = format.format(format.parse(bean.getTime()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        holder.setText(R.id.tv_time, date);
        holder.setText(R.id.tv_phone, QMUtil.checkStr(BaseUtil.changeName(bean.getPhone())));
    }


    @Override
    protected int getLayoutResourceId() {
        return R.layout.item_rebate_list;
    }

}
