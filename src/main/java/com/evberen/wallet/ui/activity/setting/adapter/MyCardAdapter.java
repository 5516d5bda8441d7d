/*
 * Fills each card row with the card's name and number and marks the default card by its selected
 * state. Taps on the default marker and on the delete area are passed to the hosting
 * MyCardActivity, with the bean or its number.
 */
package com.evberen.wallet.ui.activity.setting.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.View;

import com.evberen.wallet.R;
import com.evberen.wallet.base.adapter.BaseRvAdapter;
import com.evberen.wallet.base.adapter.BaseRvViewHolder;
import com.evberen.wallet.bean.CardBean;
import com.evberen.wallet.ui.activity.setting.MyCardActivity;
import com.evberen.wallet.utils.QMUtil;

public class MyCardAdapter extends BaseRvAdapter<CardBean> {
    public MyCardAdapter(@NonNull Activity mActivity) {
        super(mActivity);
    }

    @Override
    protected void onBindViewHolder(BaseRvViewHolder holder, int position, final CardBean bean) {
        holder.setText(R.id.tv_name, QMUtil.checkStr(bean.getName()));
        holder.setText(R.id.tv_num, QMUtil.checkStr(bean.getNum()));
        // Both branches set the selected state because row views are reused. Without the false
        // branch, a row that once showed the default card would keep that look for a card that is
        // not the default.
        if(bean.isDefault()){
            holder.getView(R.id.tv_default).setSelected(true);
        }else{
            holder.getView(R.id.tv_default).setSelected(false);
        }
        //设置默认卡
        holder.getView(R.id.tv_default).setOnClickListener(new View.OnClickListener() {
            // The cast means this adapter must be built with a MyCardActivity; any other Activity
            // throws ClassCastException on the first tap.
            @Override
            public void onClick(View view) {
                ((MyCardActivity) mActivity).selectDefault(bean);
            }
        });
        //删除
        holder.getItemView().findViewById(R.id.ll_delete).setOnClickListener(new View.OnClickListener() {
            // Delete passes only the card number, while the default action passes the whole bean.
            @Override
            public void onClick(View view) {
                ((MyCardActivity) mActivity).delete(bean.getNum());
            }
        });

    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.item_my_card_list;
    }
}
