/*
 * Offers three ways forward in the merchant invitation. One applies for a new payment code through
 * ApplyHistoryActivity; the others open JinjianPersonalActivity or JinjianMerchantActivity. Each
 * view accepts one tap per 500 ms. Like InviteMerchantActivity, it finishes on a BaseEB event with
 * status APPLY_SUBMITTED, so the whole invitation flow closes once an application is submitted.
 */
package com.evberen.wallet.ui.activity.invite;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import butterknife.BindView;

import com.jakewharton.rxbinding.view.RxView;
import com.evberen.wallet.R;
import com.evberen.wallet.base.activity.BaseTbActivity;
import com.evberen.wallet.bean.BaseEB;
import com.evberen.wallet.ui.activity.mine.receive.ApplyHistoryActivity;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.functions.Action1;

public class InviteMerchantNextActivity extends BaseTbActivity {


    @BindView(R.id.tv_code2)
    TextView tvCode2;
    @BindView(R.id.tv_start1)
    TextView tvStart1;
    @BindView(R.id.tv_start2)
    TextView tvStart2;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initEventBus();
        handleClick();
    }

    /**
     * Only APPLY_SUBMITTED is acted on, and events are delivered on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void update(BaseEB eb) {
        int status = eb.getStatus();
        if (status == BaseEB.APPLY_SUBMITTED) {
            finish();
        }
    }

    private void handleClick() {
        RxView.clicks(tvCode2)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // ApplyHistoryActivity receives type 2 and the title through the bundle
                        // passed to openActivity.
                        Bundle bundle = new Bundle();
                        bundle.putInt("type", 2);
                        bundle.putString("title", "申请新的收款码");
                        openActivity(ApplyHistoryActivity.class, bundle);
                    }
                });
        RxView.clicks(tvStart1)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        openActivity(JinjianPersonalActivity.class);
                    }
                });
        RxView.clicks(tvStart2)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        openActivity(JinjianMerchantActivity.class);
                    }
                });
    }

    @Override
    protected int getLayoutResourceId() {
        // Uses the fragment_outline layout, which must contain tv_code2, tv_start1 and tv_start2
        // for the view binding to succeed.
        return R.layout.fragment_outline;
    }

    @Override
    public void initView() {
        setTitleName("邀请商户");
    }
}
