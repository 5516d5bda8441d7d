/*
 * Shows device details carried in the starting bundle. onCreate sets the title, then getData
 * either fills the contract, location and serial fields and shows the yes label, or shows only the
 * no label.
 */
package com.evberen.wallet.ui.activity.setting;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.evberen.wallet.R;
import com.evberen.wallet.base.activity.BaseTbActivity;

public class AIBoxActivity extends BaseTbActivity {

    /**
     * The fields are package-visible so the binding class can assign them directly.
     */
    @BindView(R.id.tv_ht_num)
    TextView tvHtNum;
    @BindView(R.id.tv_province)
    TextView tvProvince;
    @BindView(R.id.tv_city)
    TextView tvCity;
    @BindView(R.id.tv_area)
    TextView tvArea;
    @BindView(R.id.tv_sn)
    TextView tvSn;
    @BindView(R.id.tv_status_yes)
    TextView tvYes;
    @BindView(R.id.tv_status_no)
    TextView tvNo;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_aibox;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        getData();
    }

    private void getData() {
        Bundle bundle = getBundle();
        // A bundle without "status" yields false here and takes the no branch. In that branch the
        // text fields keep whatever the layout gave them.
        if (bundle.getBoolean("status")) {
            tvHtNum.setText(bundle.getString("contract_id"));
            tvProvince.setText(bundle.getString("province"));
            tvCity.setText(bundle.getString("city"));
            tvArea.setText(bundle.getString("area"));
            tvSn.setText(bundle.getString("device_id"));
            tvYes.setVisibility(View.VISIBLE);
            tvNo.setVisibility(View.GONE);
        } else {
            tvYes.setVisibility(View.GONE);
            tvNo.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initView() {
        setTitleName("AI炫盒");
    }
}
