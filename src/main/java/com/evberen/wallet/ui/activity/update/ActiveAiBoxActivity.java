/*
 * Shows the details needed to activate the device, read from the extras bundle the caller
 * supplied. Nothing is edited here. The back button returns RESULT_OK to the caller and closes the
 * screen.
 */
package com.evberen.wallet.ui.activity.update;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.jakewharton.rxbinding.view.RxView;
import com.evberen.wallet.R;
import com.evberen.wallet.base.activity.BaseTbActivity;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

/*
激活AI炫盒界面
* */
public class ActiveAiBoxActivity extends BaseTbActivity {
    @BindView(R.id.btn_back)
    Button btnBack;
    @BindView(R.id.tv_contractid)
    TextView tvContractId;
    @BindView(R.id.tv_province)
    TextView tvProvince;
    @BindView(R.id.tv_city)
    TextView tvCity;
    @BindView(R.id.tv_area)
    TextView tvArea;
    @BindView(R.id.tv_deviceid)
    TextView tvDeviceId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getData writes into the bound TextViews, so it runs after super.onCreate and after the
        // title is set.
        initView();
        getData();
        handleClick();
    }

    private void getData() {
        // This assumes the launcher passed a bundle. A missing key gives null from getString, and
        // the TextView then shows empty text.
        Bundle bundle = getBundle();
        tvContractId.setText(bundle.getString("contract_id"));
        tvProvince.setText(bundle.getString("province"));
        tvCity.setText(bundle.getString("city"));
        tvArea.setText(bundle.getString("area"));
        tvDeviceId.setText(bundle.getString("device_id"));

    }

    /**
     * throttleFirst(500 ms) keeps only the first tap in each half-second window, so a double tap
     * cannot call setResult and finish twice.
     */
    private void handleClick() {
        //返回
        RxView.clicks(btnBack).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void unused) {
                // The result is set before finish so the caller's result callback receives
                // RESULT_OK.
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    @Override
    public void initView() {
        setTitleName("激活AI炫盒");
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_active_ai_box;
    }

}
