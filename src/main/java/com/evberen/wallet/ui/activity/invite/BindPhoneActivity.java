/*
 * Binds a merchant phone number: the user enters a phone and an SMS code, requests the code with a
 * 60-second resend countdown, then submits both. Both requests report back to onResponse/onFail
 * through RequestCallBack, and the request tag tells them apart. Each edit to either field
 * rechecks whether the submit view should be enabled; it starts disabled in initeView(). When a
 * phone login succeeds and the user status value is "3", the phone and token go back to the caller
 * as the activity result and the screen closes.
 */
package com.evberen.wallet.ui.activity.invite;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.evberen.wallet.R;
import com.evberen.wallet.base.activity.BaseTbActivity;
import com.evberen.wallet.interfaces.RequestCallBack;
import com.evberen.wallet.request.NetRequest;
import com.evberen.wallet.utils.BaseUtil;

import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 绑定商户手机号
 */

public class BindPhoneActivity extends BaseTbActivity implements RequestCallBack {

    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.btn_getCode)
    Button btnGetCode;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initeView();
        handleClick();
    }

    private void handleClick() {
        // throttleFirst passes the first tap and drops any further taps in the next 500 ms, so a
        // double tap does not send two code requests.
        RxView.clicks(btnGetCode)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        String phone = etPhone.getText().toString().trim();
                        if (BaseUtil.isNullorEmpty(phone)) {
                            showToast("请填写手机号");
                        } else if (!BaseUtil.isMobile(phone)) {
                            showToast("请输入正确的手机号");
                        } else {
                            // The countdown starts before the request is sent, and its onTick
                            // makes the button unclickable.
                            downTimer.start();
                            sendGetCodeRequest();
                        }
                    }
                });

        RxView.clicks(tvSubmit)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        String code = etCode.getText().toString().trim();
                        String phone = etPhone.getText().toString().trim();
                        // Checks run in this order: code, empty phone, phone format. Only the
                        // first failing check shows a toast.
                        if (BaseUtil.isNullorEmpty(code)) {
                            showToast("请填写验证码");
                        } else if (BaseUtil.isNullorEmpty(phone)) {
                            showToast("请填写手机号");
                        } else if (!BaseUtil.isMobile(phone)) {
                            showToast("请输入正确的手机号");
                        } else {
                            sendLoginRequest(code);
                        }
                    }
                });

        //手机号和验证码输入限制
        RxTextView.textChanges(etPhone).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<CharSequence>() {
            @Override
            public void call(CharSequence charSequence) {
                // RxBinding's textChanges emits the current text on subscription as well as on
                // each edit, so the submit state is checked once right away.
                setBtnSureClick();
            }
        });

        RxTextView.textChanges(etCode).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<CharSequence>() {
            @Override
            public void call(CharSequence charSequence) {
                setBtnSureClick();
            }
        });
    }

    /**
     * Enables submit only when both trimmed fields are non-empty; a phone of "   " trims to empty
     * and keeps it disabled. The phone format is not checked here, only at submit time.
     */
    private void setBtnSureClick() {
        String phone = etPhone.getText().toString().trim();
        String code = etCode.getText().toString().trim();
        if (!BaseUtil.isNullorEmpty(phone) && !BaseUtil.isNullorEmpty(code)) {
            tvSubmit.setEnabled(true);
            tvSubmit.setBackgroundResource(R.color.c_3e95fd);
            tvSubmit.setTextColor(getResources().getColor(R.color.white));
        } else {
            tvSubmit.setEnabled(false);
            tvSubmit.setBackgroundResource(R.color.c_75b4ff);
            tvSubmit.setTextColor(getResources().getColor(R.color.c_b8d8fe));
        }
    }

    /**
     * Counts down 60000 ms in 1000 ms steps. Each tick greys and blocks the button and shows whole
     * seconds left by integer division, so 59400 ms becomes 59. onFinish makes the button
     * clickable again with its normal background.
     */
    private CountDownTimer downTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            btnGetCode.setBackgroundResource(R.drawable.round_grey_btn_bg);
            btnGetCode.setClickable(false);
            btnGetCode.setText(millisUntilFinished / 1000 + "秒后重发");
        }

        @Override
        public void onFinish() {
            btnGetCode.setClickable(true);
            btnGetCode.setText("重新发送");
            btnGetCode.setBackgroundResource(R.drawable.round_save_qrcode_btn_bg);
        }
    };

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_bind_phone;
    }

    /**
     * 获取验证码网络请求
     */

    private void sendGetCodeRequest() {
        // Reads the phone again at send time; the click handler has already checked it.
        NetRequest.getValidCode(etPhone.getText().toString().trim(), this);
    }

    private void sendLoginRequest(String code) {
        String phone = etPhone.getText().toString().trim();
        // The progress shown here is dismissed in both onResponse and onFail.
        showProgressWithStatus("");
        NetRequest.phoneLogin(phone, code, this);
    }

    private void initeView() {
        setTitleName("绑定商户手机号");
        // Submit starts disabled; the text-change subscriptions turn it on once both fields have
        // text.
        tvSubmit.setEnabled(false);
    }

    @Override
    public void onResponse(String result, String requestTag) {
        dissmissProgressDialog();
        // Expects a top-level "response" object that holds "return_code" and, on success of the
        // login, "data".
        JSONObject jsonObject = JSON.parseObject(result).getJSONObject("response");
        String return_code = jsonObject.getString("return_code");
        if ("success".equals(return_code)) {
            // requestTag names the request that answered: "vcode" for the code request,
            // "phonelogin" for the submit.
            if (requestTag.equals("vcode")) {
                showToast("发送成功");
            } else if (requestTag.equals("phonelogin")) {
                JSONObject data = jsonObject.getJSONObject("data");
                JSONObject user = data.getJSONObject("user_status");
                String merUserStatus = user.getString("value");
                // Only a status value of "3" completes the binding; any other value gets the
                // already-activated toast.
                if ("3".equals(merUserStatus)) {
                    String phone = data.getString("phone");
                    String token = data.getString("token");
                    Intent intent = new Intent();
                    intent.putExtra("phone", phone);
                    intent.putExtra("token", token);
                    // The caller receives the phone and token as extras together with RESULT_OK.
                    setResult(RESULT_OK, intent);
                    finish();
                } else showToast("该商户手机号已被激活");
            }
        } else showToast(return_code);
    }

    @Override
    public void onFail(String errorMsg) {
        dissmissProgressDialog();
        // A failure of either request ends up here with one generic retry message; errorMsg is not
        // shown.
        showToast("发送请求失败，请重试");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the countdown so its callbacks stop changing the button once the activity is
        // destroyed.
        downTimer.cancel();
    }
}
