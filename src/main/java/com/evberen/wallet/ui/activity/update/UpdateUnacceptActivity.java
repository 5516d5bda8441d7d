/*
 * Shows a fixed screen: it supplies its layout to the base activity and sets the title in
 * initView, with no fields, requests or click handling.
 */
package com.evberen.wallet.ui.activity.update;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.evberen.wallet.R;
import com.evberen.wallet.base.activity.BaseTbActivity;

public class UpdateUnacceptActivity extends BaseTbActivity {

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_unaccept_activity;
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    public void initView() {
        setTitleName("进阶为个体工商户");
    }
}
