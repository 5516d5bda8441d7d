/*
 * Fills each row of a card picker from a CardBean, showing the card name, a shortened number and a
 * default marker only on the default card.
 */
package com.evberen.wallet.ui.activity.mine.withdraw.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.evberen.wallet.R;
import com.evberen.wallet.base.adapter.BaseRvAdapter;
import com.evberen.wallet.base.adapter.BaseRvViewHolder;
import com.evberen.wallet.bean.CardBean;
import com.evberen.wallet.utils.QMUtil;

public class CardListAdapter extends BaseRvAdapter<CardBean> {

    public CardListAdapter(@NonNull Activity activity) {
        super(activity);
    }

    @Override
    protected void onBindViewHolder(BaseRvViewHolder holder, int position, CardBean item) {

        String number = QMUtil.checkStr(item.getNum());
        TextView tv = holder.getView(R.id.tv_default);
        // A number longer than four characters becomes 尾号 plus its last four, so 6222001234 shows
        // 尾号1234. Four or fewer characters are shown whole without the prefix.
        if (number.length() > 4) {

            holder.setText(R.id.tv_num, "尾号" + number.substring(number.length() - 4, number.length()));
        } else {
            holder.setText(R.id.tv_num, QMUtil.checkStr(item.getNum()));
        }
        // Every bind resets the radio image to unselected, so a reused row keeps no earlier
        // selection.
        holder.setImageResource(R.id.iv_select, R.drawable.radio_unselected);
        holder.setText(R.id.tv_name, QMUtil.checkStr(item.getName()));

        // Both branches set visibility, so a reused row hides the marker again for a non-default
        // card.
        if (true == item.isDefault()) {

            tv.setVisibility(View.VISIBLE);
        } else {

            tv.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.item_chose_card;
    }
}
