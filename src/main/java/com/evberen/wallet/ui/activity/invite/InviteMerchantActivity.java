/*
 * Entry screen for inviting a merchant. Its single button opens InviteMerchantNextActivity, and
 * the screen closes itself when a BaseEB event with status APPLY_SUBMITTED arrives on the event
 * bus.
 */
package com.evberen.wallet.ui.activity.invite;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.Button;

import butterknife.BindView;

import com.jakewharton.rxbinding.view.RxView;
import com.evberen.wallet.R;
import com.evberen.wallet.base.activity.BaseTbActivity;
import com.evberen.wallet.bean.BaseEB;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.functions.Action1;

public class InviteMerchantActivity extends BaseTbActivity {

    @BindView(R.id.btn_invite)
    Button btnInvite;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleClick();
        initEventBus();
        initView();
    }

    /**
     * Delivered on the main thread. Only APPLY_SUBMITTED finishes the screen; other statuses are
     * ignored. InviteMerchantNextActivity reacts to the same status, so both close together.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void update(BaseEB eb) {
        int status = eb.getStatus();
        if (status == BaseEB.APPLY_SUBMITTED) {
            finish();
        }
    }

    private void handleClick() {
        // Taps within 500 ms of an accepted one are dropped, so a double tap does not open two
        // copies of the next screen.
        RxView.clicks(btnInvite)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        openActivity(InviteMerchantNextActivity.class);
                    }
                });
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_invite_merchant;
    }

    @Override
    public void initView() {
        // Calls the base initView() before setting the title.
        super.initView();
        setTitleName("邀请商户");
    }
}
