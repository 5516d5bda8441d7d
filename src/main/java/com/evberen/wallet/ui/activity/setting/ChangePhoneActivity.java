/*
 * A single network path: handleClick() validates the typed number, starts downTimer and calls
 * NetRequest.getValidCode with this activity as the callback. The reply reaches onResponse, which
 * reads response.return_code and toasts either a success message for tag "vcode" or the code
 * itself. downTimer drives the button's disabled state and must be cancelled in onDestroy.
 */
package com.evberen.wallet.ui.activity.setting;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jakewharton.rxbinding.view.RxView;
import com.evberen.wallet.R;
import com.evberen.wallet.app.SPManage;
import com.evberen.wallet.base.activity.BaseTbActivity;
import com.evberen.wallet.interfaces.RequestCallBack;
import com.evberen.wallet.request.NetRequest;
import com.evberen.wallet.utils.BaseUtil;
import com.evberen.wallet.utils.QMUtil;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

/**
 * 更换手机号
 * Not opened by any screen. Shows the stored phone and can request an SMS code for a new number
 * (60 s countdown as on the login screen); no request changes the phone.
 */
public class ChangePhoneActivity extends BaseTbActivity implements RequestCallBack {

    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.btn_getCode)
    Button btnGetCode;
    @BindView(R.id.tv_phone)
    TextView tvPhone;

    /**
     * 60 秒倒计时，期间验证码按钮不可点击
     */
    private CountDownTimer downTimer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long l) {
            btnGetCode.setTextColor(ContextCompat.getColor(ChangePhoneActivity.this, R.color.c_999999));
            // Blocks further taps until onFinish makes the button clickable again.
            btnGetCode.setClickable(false);
            btnGetCode.setText(l / 1000 + "秒后重发");
        }

        @Override
        public void onFinish() {
            btnGetCode.setClickable(true);
            btnGetCode.setText("重新发送");
            btnGetCode.setTextColor(ContextCompat.getColor(ChangePhoneActivity.this, R.color.c_3e95fd));
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        handleClick();
    }

    @Override
    public void initView() {
        setTitleName("更换手机号");
        // Shows the phone kept in SPManage, not the number typed into etPhone.
        tvPhone.setText(QMUtil.checkStr(SPManage.getInstance(mContext).getUserInfo().getPhone()));
    }

    private void handleClick() {
        // throttleFirst drops taps within 500 ms of an accepted one; after that,
        // setClickable(false) from the first tick blocks them.
        RxView.clicks(btnGetCode).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                String phone = etPhone.getText().toString().trim();
                // An empty number and a malformed one each get their own toast, and neither sends
                // a request.
                if (BaseUtil.isNullorEmpty(phone)) {
                    showToast("请填写手机号");
                } else if (!BaseUtil.isMobile(phone)) {
                    showToast("手机号格式不正确");
                } else {
                    // The countdown starts before the request, so the button stays locked for 60 s
                    // even when the request fails.
                    downTimer.start();
                    NetRequest.getValidCode(phone, ChangePhoneActivity.this);
                }
            }
        });
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_change_phone;
    }

    @Override
    public void onResponse(String json, String tag) {
        dissmissProgressDialog();
        // The body must be JSON with a "response" object that holds "return_code".
        JSONObject response = JSON.parseObject(json).getJSONObject("response");
        String returnCode = response.getString("return_code");
        if ("success".equals(returnCode)) {
            if ("vcode".equals(tag)) {
                showToast("发送成功");
            }
        } else {
            // Any other return_code is shown to the user as is.
            showToast(returnCode);
        }
    }

    @Override
    public void onFail(String tag) {
        dissmissProgressDialog();
        // The same message is shown whatever the tag.
        showToast("发送请求失败！请重试！");
    }

    @Override
    protected void onDestroy() {
        // Stops the ticks before the views are unbound.
        downTimer.cancel();
        super.onDestroy();
    }
}
