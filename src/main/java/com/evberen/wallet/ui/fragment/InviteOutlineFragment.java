/*
 * Shows the offline application page, where three text views each open another screen: the
 * application history and two application forms. onCreateView lets the base class build the view
 * and then subscribes the click handlers, which read the bound text views and so need them set
 * first. Each handler opens its screen through the base class's openActivity and is throttled the
 * same way.
 */
package com.evberen.wallet.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.jakewharton.rxbinding.view.RxView;
import com.evberen.wallet.R;
import com.evberen.wallet.base.fragment.BaseFragment;
import com.evberen.wallet.ui.activity.invite.JinjianMerchantActivity;
import com.evberen.wallet.ui.activity.invite.JinjianPersonalActivity;
import com.evberen.wallet.ui.activity.mine.receive.ApplyHistoryActivity;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

/**
 * Description 线下申请
 */

public class InviteOutlineFragment extends BaseFragment {

    @BindView(R.id.tv_code2)
    TextView tvCode2;
    @BindView(R.id.tv_start1)
    TextView tvStart1;
    @BindView(R.id.tv_start2)
    TextView tvStart2;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        handleClick();
        initView();
        return mView;
    }


    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_outline;
    }

    public void initView(){

    }

    /**
     * Each stream takes only the first click in any 500 ms window, so a double tap opens one
     * screen, not two.
     */
    private void handleClick() {
        RxView.clicks(tvCode2).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                openActivity(ApplyHistoryActivity.class);
            }
        });

        RxView.clicks(tvStart1).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // The two start labels open different activities: JinjianPersonalActivity here and
                // JinjianMerchantActivity below.
                openActivity(JinjianPersonalActivity.class);
            }
        });

        RxView.clicks(tvStart2).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                openActivity(JinjianMerchantActivity.class);
            }
        });
    }

}
