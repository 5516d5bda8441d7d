/*
 * Binds each AddressBean to an editable row of item_address_manage and sends its three actions
 * back to the hosting screen. The default label and its selected state follow isDefault. Taps on
 * default, edit and delete call setDefaultAddress, editeAddress and deleteAddress on
 * AddressManageActivity with the row's bean, and the adapter changes no data itself.
 */
package com.evberen.wallet.ui.activity.mine.receive.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.evberen.wallet.R;
import com.evberen.wallet.base.adapter.BaseRvAdapter;
import com.evberen.wallet.base.adapter.BaseRvViewHolder;
import com.evberen.wallet.bean.AddressBean;
import com.evberen.wallet.ui.activity.mine.receive.AddressManageActivity;
import com.evberen.wallet.utils.QMUtil;

public class AddressManageAdapter extends BaseRvAdapter<AddressBean> {
    /**
     * Every click handler casts mActivity to AddressManageActivity, so this adapter only works
     * where that is the activity it holds.
     */
    public AddressManageAdapter(@NonNull Activity activity) {
        super(activity);
    }


    @Override
    protected void onBindViewHolder(BaseRvViewHolder holder, int position, final AddressBean bean) {
        TextView tvDefault = holder.getView(R.id.tv_addressmanage_default);
        if (bean.getIsDefault().equals("1")) {
            tvDefault.setText("默认地址");
            tvDefault.setSelected(true);
        } else {
            tvDefault.setText("设为默认");
            tvDefault.setSelected(false);
        }
        holder.setText(R.id.tv_name, QMUtil.checkStr(bean.getName()));
        holder.setText(R.id.tv_phone, QMUtil.checkStr(bean.getPhone()));
        holder.setText(R.id.tv_address, QMUtil.checkStr(bean.getProvince() + bean.getCity() + bean.getArea() + bean.getLocationDetail()));
        // Listeners are reattached on every bind so that a recycled row's buttons act on the bean
        // now shown, not on one bound earlier.
        tvDefault.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                   ((AddressManageActivity) mActivity).setDefaultAddress(bean);
            }
        });
        holder.getView(R.id.tv_addressmanage_edit).setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((AddressManageActivity) mActivity).editeAddress(bean);
            }
        });
        holder.getView(R.id.tv_addressmanage_delete).setOnClickListener( new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                 ((AddressManageActivity) mActivity).deleteAddress(bean);
            }
        });
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.item_address_manage;
    }
}
