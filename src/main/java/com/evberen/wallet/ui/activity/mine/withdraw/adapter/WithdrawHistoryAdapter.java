/*
 * Renders one withdrawal record per row: name, the card number's last four characters, a status
 * label, an amount picked by status, and the time.
 */
package com.evberen.wallet.ui.activity.mine.withdraw.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.evberen.wallet.R;
import com.evberen.wallet.base.adapter.BaseRvAdapter;
import com.evberen.wallet.base.adapter.BaseRvViewHolder;
import com.evberen.wallet.bean.WithDrawHistoryBean;
import com.evberen.wallet.utils.BaseUtil;
import com.evberen.wallet.utils.QMUtil;

public class WithdrawHistoryAdapter extends BaseRvAdapter<WithDrawHistoryBean> {

    public WithdrawHistoryAdapter(@NonNull Activity activity) {
        super(activity);
    }

    @Override
    protected void onBindViewHolder(BaseRvViewHolder holder, int position, WithDrawHistoryBean item) {

        holder.setText(R.id.tv_name, QMUtil.checkStr(item.getName()));
        //银行卡截取后四位
        String num = QMUtil.checkStr(item.getNum());
        // Math.max keeps the start index from going negative, so "12" shows as （尾号12） and
        // "6222001234" as （尾号1234）.
        holder.setText(R.id.tv_num, "（尾号" + num.substring(Math.max(0, num.length() - 4)) + "）");

        // Status is compared as a string, so a null or unknown status falls through to the final
        // branch.
        if ("15".equals(item.getStatus())) {

            holder.setText(R.id.tv_status, "已撤销");
            holder.setText(R.id.tv_amount, "¥" + QMUtil.checkStr(item.getWd_amount()));
        } else if ("20".equals(item.getStatus())) {

            holder.setText(R.id.tv_status, "处理中");
            //        提现到账金额＝提款金额－手续费
            int amount = Integer.valueOf(BaseUtil.getYuanToFen(item.getWd_amount()));
            int charge = Integer.valueOf(BaseUtil.getYuanToFen(item.getCharge()));
            // Both values pass through getYuanToFen and are parsed as int before subtracting. If
            // those return 10000 and 200, 9800 goes to getFenToYuan for display.
            holder.setText(R.id.tv_amount, "¥" + QMUtil.checkStr(BaseUtil.getFenToYuan(amount - charge)));

        } else {

            // Every status other than "15" and "20" shows the arrived label with arrived_amount.
            holder.setText(R.id.tv_status, "已到账");
            holder.setText(R.id.tv_amount, "¥" + QMUtil.checkStr(item.getArrived_amount()));
        }
        holder.setText(R.id.tv_time, QMUtil.checkStr(item.getTime()));
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.item_withdraw_history;
    }

}
