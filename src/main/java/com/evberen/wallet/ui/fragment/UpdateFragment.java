/*
 * Shows the upgrade screen with two buttons. The first button opens a screen chosen by the audit
 * status fetched from the network, and the second always opens UpdateToKuangzhuActivity. A request
 * goes out on resume when the fragment is visible, and again whenever it becomes visible through
 * onHiddenChanged. A successful reply stores auditType in status, which the first button reads on
 * its next click. The stored user type decides which upgrade rows are visible.
 */
package com.evberen.wallet.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jakewharton.rxbinding.view.RxView;
import com.evberen.wallet.R;
import com.evberen.wallet.app.SPManage;
import com.evberen.wallet.base.fragment.BaseFragment;
import com.evberen.wallet.interfaces.RequestCallBack;
import com.evberen.wallet.request.NetRequest;
import com.evberen.wallet.ui.activity.update.UPdateWaitActivity;
import com.evberen.wallet.ui.activity.update.UpdateToGetiActivity;
import com.evberen.wallet.ui.activity.update.UpdateToKuangzhuActivity;
import com.evberen.wallet.ui.activity.update.UpdateUnacceptActivity;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

/**
 * 进阶Fragment
 */
public class UpdateFragment extends BaseFragment implements RequestCallBack {

    @BindView(R.id.rl_to_geti)
    RelativeLayout rlToGeti;
    @BindView(R.id.rl_to_kuangzhu)
    RelativeLayout rlToKuangZhu;
    @BindView(R.id.btn_update1)
    Button update1;
    @BindView(R.id.btn_update2)
    Button update2;
    @BindView(R.id.midTitle)
    TextView title;
    private String phone;
    /**
     * This default matches neither checked status, so until a reply arrives, the first button
     * opens UpdateToGetiActivity.
     */
    private String status = "待上传";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = super.onCreateView(inflater, container, savedInstanceState);
        handleClick();
        initView();
        return mView;
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_update;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skips the request while the fragment is hidden. onHiddenChanged covers a fragment shown
        // again through hide and show, which does not trigger onResume.
        if (!isHidden())
            sendRequest();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden)
            sendRequest();
    }

    /**
     * 处理点击事件
     */
    private void handleClick() {
        RxView
                .clicks(update1)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // "待审核" (pending review) opens the waiting screen, "已打回" (returned) opens
                        // the rejection screen, and any other value, including null, opens
                        // UpdateToGetiActivity.
                        if ("待审核".equals(status)) {
                            openActivity(UPdateWaitActivity.class);
                        } else if ("已打回".equals(status)) {
                            openActivity(UpdateUnacceptActivity.class);
                        } else
                            openActivity(UpdateToGetiActivity.class);
                    }
                });
        RxView
                .clicks(update2)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        openActivity(UpdateToKuangzhuActivity.class);
                    }
                });
    }

    /* 发送请求 */
    private void sendRequest() {
        NetRequest.getJinjianMsg(phone, this);
    }

    /* 视图初始化 */
    public void initView() {
        title.setText("进阶");
        // Type 1 sees both upgrade rows and type 2 sees only the second. Other types keep the
        // visibility declared in the layout.
        int uType = SPManage.getInstance(mContext).getUserInfo().getUserType();
        phone = SPManage.getInstance(mContext).getUserInfo().getPhone();
        if (uType == 1) {
            rlToGeti.setVisibility(View.VISIBLE);
            rlToKuangZhu.setVisibility(View.VISIBLE);
        } else if (uType == 2) {
            rlToGeti.setVisibility(View.GONE);
            rlToKuangZhu.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResponse(String body, String requestType) {
        dissmissProgressDialog();
        JSONObject result = JSON.parseObject(body);
        // On a failed return_code, the code string itself is shown as the toast text.
        String returnCode = result.getString("return_code");
        if ("success".equals(returnCode)) {
            JSONObject data = result.getJSONObject("data");
            if ("jinjianmsg".equals(requestType)) {
                // A reply with another requestType is parsed but leaves status unchanged.
                status = data.getString("auditType");
            }
        } else {
            showToast(returnCode);
        }
    }

    @Override
    public void onFail(String msg) {
        // On failure, status keeps its last value, so the first button's target does not change.
        showToast("发送请求失败");
    }
}
