/*
 * Binds each ApplyHistoryBean to a row of item_apply_history_list. The type decides the label and
 * left icon on tv_type: "personal" and "comment" each have their own label and icon, and any other
 * type falls back to an unknown label with the personal icon. When empty_code is "1", the bean's
 * number is appended in brackets. Status, name, phone, time and address are then copied into their
 * views.
 */
package com.evberen.wallet.ui.activity.mine.receive.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.widget.TextView;

import com.evberen.wallet.R;
import com.evberen.wallet.base.adapter.BaseRvAdapter;
import com.evberen.wallet.base.adapter.BaseRvViewHolder;
import com.evberen.wallet.bean.ApplyHistoryBean;
import com.evberen.wallet.utils.QMUtil;

/**
 * personal   个人信息收款码
 * comment    商家信息收款码
 */

public class ApplyHistoryAdapter extends BaseRvAdapter<ApplyHistoryBean> {
    public ApplyHistoryAdapter(@NonNull Activity activity) {
        super(activity);
    }

    @Override
    protected void onBindViewHolder(BaseRvViewHolder holder, int position, ApplyHistoryBean bean) {
        TextView textView = holder.getView(R.id.tv_type);
        // Constant-first equals keeps a null type from throwing and sends it to the last branch.
        // Example: type "personal", empty_code "1" and number 7 give 个人收款码[7]; the same bean with
        // empty_code "0" gives just 个人收款码.
        if ("personal".equals(bean.getType())) {
            if("1".equals(bean.getEmpty_code())){
                holder.setText(R.id.tv_type, "个人收款码[" + bean.getNumber() + "]");
            }else{
                holder.setText(R.id.tv_type, "个人收款码");
            }
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.ic_personal);
            // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
            // minimum size first. Without them the icon would have empty bounds and not show.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            textView.setCompoundDrawables(drawable, null, null, null);
        } else if("comment".equals(bean.getType())) {
            if("1".equals(bean.getEmpty_code())){
                holder.setText(R.id.tv_type, "商家收款码[" + bean.getNumber() + "]");
            }else{
                holder.setText(R.id.tv_type, "商家收款码");
            }
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.ic_merchant);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            textView.setCompoundDrawables(drawable, null, null, null);
        }else {
            if("1".equals(bean.getEmpty_code())){
                holder.setText(R.id.tv_type, "未知[" + bean.getNumber() + "]");
            }else{
                holder.setText(R.id.tv_type, "未知");
            }
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.ic_personal);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            textView.setCompoundDrawables(drawable, null, null, null);
        }
        holder.setText(R.id.tv_status, QMUtil.checkStr(bean.getStatus()));
        holder.setText(R.id.tv_name, QMUtil.checkStr(bean.getName()));
        holder.setText(R.id.tv_phone, QMUtil.checkStr(bean.getPhone()));
        holder.setText(R.id.tv_time, QMUtil.checkStr(bean.getTime()));
        holder.setText(R.id.tv_address, QMUtil.checkStr(bean.getAddress()));
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.item_apply_history_list;
    }
}
