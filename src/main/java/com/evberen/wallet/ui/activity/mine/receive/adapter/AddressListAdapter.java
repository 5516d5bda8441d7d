/*
 * Binds each AddressBean to a row of item_address_list, showing name, phone, the joined
 * province-city-area-detail address and a radio icon. A default address (isDefault "1") gets a
 * colored 默认地址 prefix rendered through Html.fromHtml. Selection comes only from the bean's
 * isselect flag, so the adapter keeps no selection state of its own.
 */
package com.evberen.wallet.ui.activity.mine.receive.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.text.Html;
import android.widget.TextView;

import com.evberen.wallet.R;
import com.evberen.wallet.base.adapter.BaseRvAdapter;
import com.evberen.wallet.base.adapter.BaseRvViewHolder;
import com.evberen.wallet.bean.AddressBean;
import com.evberen.wallet.utils.QMUtil;

public class AddressListAdapter extends BaseRvAdapter<AddressBean> {
    public AddressListAdapter(@NonNull Activity activity) {
        super(activity);
    }

    @Override
    protected void onBindViewHolder(BaseRvViewHolder holder, int position, final AddressBean bean) {
        holder.setText(R.id.tv_name, QMUtil.checkStr(bean.getName()));
        holder.setText(R.id.tv_phone, QMUtil.checkStr(bean.getPhone()));
        TextView textView = holder.getView(R.id.tv_address);
        // Both branches set tv_address, so a recycled row never keeps the previous bean's text.
        // Only the default branch needs HTML, for the colored prefix.
        if (bean.getIsDefault().equals("1")) {
            textView.setText(Html.fromHtml("<font color='#3e95fd'>[默认地址]</font>" + bean.getProvince() + bean.getCity() + bean.getArea() + bean.getLocationDetail()));
        } else {
            holder.setText(R.id.tv_address, QMUtil.checkStr(bean.getProvince() + bean.getCity() + bean.getArea() + bean.getLocationDetail()));
        }
        if (bean.isIsselect()) {
            holder.setImageResource(R.id.iv_select, R.drawable.radio_selected);
        } else {
            holder.setImageResource(R.id.iv_select, R.drawable.radio_unselected);
        }
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.item_address_list;
    }
}
