/*
 * Shows a "submitted, please wait" screen. The title and message depend on whether the launch
 * argument equals "hetong".
 */
package com.evberen.wallet.ui.activity.update;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import butterknife.BindView;

import com.evberen.wallet.R;
import com.evberen.wallet.base.activity.BaseTbActivity;

public class UPdateWaitActivity extends BaseTbActivity {
    @BindView(R.id.tv_msg)
    TextView tvMsg;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    public void initView() {
        //jinjie hetong
        if("hetong".equals(getString())){
            setTitleName("申请合同");
            tvMsg.setText("申请已提交，审核通过后会第一时间联系您，欢迎您的加入");
        }else{
            setTitleName("进阶为个体工商户");
            tvMsg.setText("申请已提交，请耐心等候，期待您的加入");
        }

    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_jinjie_wait;
    }
}
