/*
 * Shows the online promotion page, whose two share buttons both open the same share dialog.
 * onCreateView lets the base class build the view and then wires the click handlers; handleClick
 * reads share1 and share2, so they must already be set when it runs. One dialog is created on the
 * first click of either button and reused afterwards, and its click listener dismisses it.
 */
package com.evberen.wallet.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;

import com.jakewharton.rxbinding.view.RxView;
import com.evberen.wallet.R;
import com.evberen.wallet.base.fragment.BaseFragment;
import com.evberen.wallet.dialog.ActiveInfoDialog;
import com.evberen.wallet.dialog.AddAddressSuccessDialog;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

/**
 * Description 线上推广
 */

public class InviteOnlineFragment extends BaseFragment {
    @BindView(R.id.btn_share1)
    Button share1;
    @BindView(R.id.btn_share2)
    Button share2;
    /**
     * Shared by both button handlers; it stays null until the first click and is then kept for the
     * life of the fragment.
     */
    private AddAddressSuccessDialog addAddressSuccessDialog = null;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        handleClick();
        initView();
        // Returns the base class's mView field, not the value super.onCreateView returned.
        return mView;
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_online;
    }

    private void handleClick() {
        // throttleFirst passes the first click and drops any others for 500 ms, so clicks at 0,
        // 200 and 600 ms show the dialog at 0 and 600 only.
        RxView.clicks(share1)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        if (addAddressSuccessDialog == null) {
                            // Created with the argument "share"; later clicks on either button
                            // reuse this instance instead of building a new one.
                            addAddressSuccessDialog = ActiveInfoDialog.newInstance(AddAddressSuccessDialog.class, "share");
                        }
                        addAddressSuccessDialog.show(getFragmentManager(), "", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                addAddressSuccessDialog.dismiss();
                            }
                        });
                    }
                });

        // Behaves exactly like the share1 handler and writes the same dialog field.
        RxView.clicks(share2).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if (addAddressSuccessDialog == null) {
                    addAddressSuccessDialog = ActiveInfoDialog.newInstance(AddAddressSuccessDialog.class, "share");
                }
                addAddressSuccessDialog.show(getFragmentManager(), "", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        addAddressSuccessDialog.dismiss();
                    }
                });
            }
        });
    }

    public void initView(){

    }
}
