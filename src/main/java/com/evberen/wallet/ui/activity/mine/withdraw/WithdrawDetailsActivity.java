/*
 * Shows one withdrawal passed in the start bundle under "bean": the amount, charge and arrived
 * amount, each prefixed with a yuan sign, then the bank name and the last four digits of the card.
 * One button opens the withdrawal history and the other finishes the screen. onCreate runs getData
 * after initView so that the bound views can be filled.
 */
package com.evberen.wallet.ui.activity.mine.withdraw;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.jakewharton.rxbinding.view.RxView;
import com.evberen.wallet.R;
import com.evberen.wallet.base.activity.BaseTbActivity;
import com.evberen.wallet.bean.WithDrawHistoryBean;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

public class WithdrawDetailsActivity extends BaseTbActivity {

    @BindView(R.id.btn_history)
    Button btnHistory;
    @BindView(R.id.btn_complete)
    Button btnComplete;
    @BindView(R.id.tv_wdAmount)
    TextView wdAmount;
    @BindView(R.id.tv_charge)
    TextView wdCharge;
    @BindView(R.id.tv_arrived_amount)
    TextView wdArrivedAmount;
    @BindView(R.id.tv_account)
    TextView wdAccount;
    @BindView(R.id.tv_num)
    TextView tvNum;
    private WithDrawHistoryBean bean;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        getData();
        handlerClick();
    }

    private void getData() {
        Bundle bundle = getBundle();
        // The labels are filled only when checkObject(bundle) is false. Otherwise they keep their
        // layout text.
        if (!checkObject(bundle)) {
            bean = bundle.getParcelable("bean");
            wdAmount.setText("¥" + bean.getWd_amount());
            wdCharge.setText("¥" + bean.getCharge());
            wdArrivedAmount.setText("¥" + bean.getArrived_amount());
            wdAccount.setText(bean.getName());
            // substring runs from length minus 4 to the end. For example, num "6222021234567890"
            // shows as 尾号（7890）.
            tvNum.setText("尾号（" + bean.getNum().substring(bean.getNum().length() - 4, bean.getNum().length()) + "）");
        }
    }

    private void handlerClick() {
        // Both buttons are throttled to one click per 1000 ms, so a double tap acts once.
        RxView.clicks(btnHistory).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                openActivity(WithdrawHistoryActivity.class);
            }
        });
        RxView.clicks(btnComplete).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // Finishes with RESULT_OK and no data, so the caller only learns that the user
                // completed this screen.
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    @Override
    public void initView() {
        setTitleName("提现");
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_withdraw_details;
    }

}
