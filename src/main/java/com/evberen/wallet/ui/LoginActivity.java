/*
 * Handles sign-in by phone number with an SMS code, or through WeChat, and routes the user onward
 * based on the server's reply. handleclick wires throttled click streams to the get-code, login
 * and WeChat controls, plus a live check on the phone field. Requests go through NetRequest with
 * this activity as the RequestCallBack, and onResponse tells the replies apart by its type
 * argument ('vcode', 'phonelogin', 'vxlogin'). Login replies build a UserInfo, store it through
 * SPManage and open ActiveActivity or MainActivity. An EventBus subscriber finishes the screen
 * once an activation event arrives.
 */
package com.evberen.wallet.ui;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.orhanobut.logger.Logger;
import com.evberen.wallet.R;
import com.evberen.wallet.app.SPManage;
import com.evberen.wallet.base.activity.BaseTbActivity;
import com.evberen.wallet.bean.BaseEB;
import com.evberen.wallet.bean.UserInfo;
import com.evberen.wallet.bean.WeChatUserInfoVo;
import com.evberen.wallet.interfaces.RequestCallBack;
import com.evberen.wallet.request.NetRequest;
import com.evberen.wallet.ui.activity.active.ActiveActivity;
import com.evberen.wallet.utils.BaseUtil;
import com.evberen.wallet.utils.WeChatManage;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class LoginActivity extends BaseTbActivity implements RequestCallBack {

    @BindView(R.id.tv_getcode)
    TextView getCode;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.iv_vxLogin)
    ImageView vxLogin;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_phone_error)
    TextView phoneError;
    @BindView(R.id.tv_vcode_error)
    TextView vcodeError;
    /**
     * WeChat openid from the last successful authorization; doVxLogin and the vxlogin branch of
     * onResponse read it, and it stays empty until then.
     */
    private String openid="";

    /**
     * 60,000 ms in total with a 1,000 ms tick. onTick disables the get-code button and shows the
     * remaining whole seconds, e.g. l = 42,300 gives 42, and onFinish re-enables the button and
     * restores its color.
     */
    private CountDownTimer downTimer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long l) {
            getCode.setTextColor(ContextCompat.getColor(mContext, R.color.c_999999));
            getCode.setClickable(false);
            getCode.setText(l / 1000 + "秒后重发");
        }

        @Override
        public void onFinish() {
            getCode.setClickable(true);
            getCode.setText("重新发送");
            getCode.setTextColor(ContextCompat.getColor(mContext, R.color.c_3e95fd));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initRxPermission();
        initView();
        initEventBus();
        handleclick();
    }

    /**
     * Runs on the main thread for each BaseEB event; only an ACTIVATED status closes the login
     * screen, and other statuses are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateUserInfo(BaseEB baseEB) {
        if (baseEB.getStatus() == BaseEB.ACTIVATED) {
            finish();
        }

    }

    @Override
    public void initView() {
        setLeftIconVisibility(View.GONE);
        setTitleName("炫宝宝登录页");
    }

    private void handleclick() {
        // throttleFirst drops further taps within 500 ms of an accepted one, so a double tap sends
        // only one request.
        RxView.clicks(getCode).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                String phone = etPhone.getText().toString().trim();
                // Empty input only shows a toast, a number that fails BaseUtil.isMobile reveals
                // the error label, and only a valid number starts the countdown and sends the
                // request.
                if (BaseUtil.isNullorEmpty(phone)) {
                    showToast("请填写手机号");
                } else if (!BaseUtil.isMobile(phone)) {
                    phoneError.setVisibility(View.VISIBLE);
                } else {
                    // The timer starts before the request is sent and keeps running whatever the
                    // outcome, since onFail does not cancel it.
                    downTimer.start();
                    sendGetCodeRequest();
                }

            }
        });
        RxView.clicks(btnLogin).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {

            @Override
            public void call(Void aVoid) {
                String code = etCode.getText().toString().trim();
                String phone = etPhone.getText().toString().trim();
                // The code is checked before the phone, so with both fields empty only the code
                // toast appears; the phone format is not rechecked here.
                if (BaseUtil.isNullorEmpty(code)) {
                    showToast("请填写验证码");
                } else if (BaseUtil.isNullorEmpty(phone)) {
                    showToast("请填写手机号");
                } else {
                    // sendLoginRequest reads the phone field again itself, so only the code is
                    // passed in.
                    sendLoginRequest(code);
                }
            }
        });
        RxView.clicks(vxLogin).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {

            @Override
            public void call(Void aVoid) {
                sendVXLoginRequest();
            }
        });
        // Live check as the user types: a single character must be '1', two characters are tested
        // with BaseUtil.isMobileNO, and at any other length the error label is hidden; for
        // example, typing '2' shows the error.
        RxTextView.textChanges(etPhone).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<CharSequence>() {
            @Override
            public void call(CharSequence charSequence) {
                // Reads the trimmed field text rather than the emitted CharSequence, so leading or
                // trailing spaces do not count toward the length.
                String content = etPhone.getText().toString().trim();
                if (content.length() == 1) {
                    if (!content.equals("1")) {
                        phoneError.setVisibility(View.VISIBLE);
                    } else {
                        phoneError.setVisibility(View.GONE);
                    }
                } else if (content.length() == 2) {
                    if (!BaseUtil.isMobileNO(content)) {
                        phoneError.setVisibility(View.VISIBLE);
                    } else {
                        phoneError.setVisibility(View.GONE);
                    }
                } else {
                    phoneError.setVisibility(View.GONE);
                }
            }
        });

    }

    private void sendVXLoginRequest() {
        // On success the openid is saved in the field and a server login follows; on failure the
        // progress dialog is dismissed and a retry toast is shown.
        WeChatManage.getInstance(mContext).login(new WeChatManage.WeChatTokenResultListener() {
            @Override
            public void onSuccess(WeChatUserInfoVo weChatUserInfo) {
                openid = weChatUserInfo.getOpenid();
                Logger.d("id----->" + openid);
                doVxLogin();
            }

            @Override
            public void onFailure() {
                dissmissProgressDialog();
                showToast("授权登录失败，请重新尝试");
            }
        });
    }

    private void doVxLogin() {
        NetRequest.vxLogin(openid,this);
    }

    private void sendLoginRequest(String vcode) {
        String phone=etPhone.getText().toString().trim();
        // The dialog shown here is dismissed at the start of onResponse or onFail.
        showProgressWithStatus("登录中...");
        NetRequest.phoneLogin(phone, vcode, this);
    }


    private void sendGetCodeRequest() {
        NetRequest.getValidCode(etPhone.getText().toString().trim(), this);
    }


    @Override
    public void onResponse(String json, String type) {
        // The dialog is dismissed first for every reply type, including get-code replies that
        // never showed it.
        dissmissProgressDialog();
        // All reply types share one envelope: a 'response' object holding 'return_code' and, for
        // logins, 'data'.
        JSONObject response = JSON.parseObject(json).getJSONObject("response");
        String return_code = response.getString("return_code");//返回码
        if ("success".equals(return_code)) {
            //请求成功
            if (type.equals("vcode")) {
                showToast("发送成功");
            } else if (type.equals("phonelogin")) {
                // Stored user info is cleared before it is rebuilt from this reply.
                SPManage.getInstance(mContext).clearUserInfo();
                UserInfo userinfo = new UserInfo();
                JSONObject data = response.getJSONObject("data");
                JSONObject user_status = data.getJSONObject("user_status");
                JSONArray user_type = data.getJSONArray("user_type");
                JSONObject platform_info = data.getJSONObject("platform_info");
                //是否激活盒子
                String box_active_status = data.getJSONObject("box_active_status").getString("value");
                if ("3".equals(box_active_status)) {
                    userinfo.setBoxActived(false);
                } else {
                    userinfo.setBoxActived(true);
                }

                // Collects the 'value' of each user_type entry so the checks below can test which
                // codes are present.
                List<String> types = new ArrayList<>();
                for (int i = 0; i < user_type.size(); i++) {
                    JSONObject object = user_type.getJSONObject(i);
                    String value = object.getString("value");
                    types.add(value);
                }
                // Maps the codes present to a user type: 10+20+40 gives 4, 10+20 gives 2, 10+40
                // gives 3, 10 alone gives 1, and anything without 10 gives 0. Other codes do not
                // change the result, e.g. ['10','40','50'] gives 3.
                if (types.contains("10") && types.contains("20") && types.contains("40")) {//全打开
                    userinfo.setUserType(4);
                } else if (types.contains("10") && types.contains("20") && !types.contains("40")) {
                    userinfo.setUserType(2);
                } else if (types.contains("10") && types.contains("40") && !types.contains("20")) {
                    userinfo.setUserType(3);
                } else if (types.contains("10") && !types.contains("40") && !types.contains("20")) {
                    userinfo.setUserType(1);
                } else {
                    userinfo.setUserType(0);
                }

                String token = data.getString("token");
                String id = data.getString("id");
                String phone = data.getString("phone");

                userinfo.setId(id);
                userinfo.setToken(token);
                userinfo.setPhone(phone);
                userinfo.setLoginType("phone");
                userinfo.setStore_id(data.getString("store_id"));
                userinfo.setMerchant_id(data.getString("merchant_id"));

                // The user info is saved with actived false, and ActiveActivity receives the token
                // and login type 'phoneLogin'; this activity stays open until the ACTIVATED event
                // finishes it.
                if ("3".equals(user_status.getString("value"))) {//没激活

                    userinfo.setActived(false);
                    SPManage.getInstance(mContext).setUserInfo(userinfo);
                    Bundle bundle = new Bundle();
                    bundle.putString("token", token);
                    bundle.putString("loginType", "phoneLogin");
                    openActivity(ActiveActivity.class, bundle);
                } else {//激活

                    // Platform fields are copied only when checkObject returns false. Types 1 and
                    // 3 get the personal fields, types 2 and 4 get both personal and industrial
                    // fields, and type 0 gets neither but is still marked active and sent to
                    // MainActivity.
                    if (!checkObject(platform_info)) {
                        if (userinfo.getUserType() == 1 || userinfo.getUserType() == 3) {
                            userinfo.setMerchant_id_personal(platform_info.getString("merchant_id_personal"));
                            userinfo.setStore_id_personal(platform_info.getString("store_id_personal"));
                            userinfo.setCode_url_personal(platform_info.getString("code_url_personal"));
                            userinfo.setMerNo_hc_personal(platform_info.getString("merNo_hc_personal"));
                            userinfo.setMerchant_name_personal(platform_info.getString("merchant_name_personal"));
                        } else if (userinfo.getUserType() == 2 || userinfo.getUserType() == 4) {
                            userinfo.setMerchant_id_personal(platform_info.getString("merchant_id_personal"));
                            userinfo.setStore_id_personal(platform_info.getString("store_id_personal"));
                            userinfo.setCode_url_personal(platform_info.getString("code_url_personal"));
                            userinfo.setMerNo_hc_personal(platform_info.getString("merNo_hc_personal"));
                            userinfo.setMerchant_name_personal(platform_info.getString("merchant_name_personal"));

                            userinfo.setMerchant_id_industrial(platform_info.getString("merchant_id_industrial"));
                            userinfo.setStore_id_industrial(platform_info.getString("store_id_industrial"));
                            userinfo.setCode_url_industrial(platform_info.getString("code_url_industrial"));
                            userinfo.setMerNo_hc_industrial(platform_info.getString("merNo_hc_industrial"));
                            userinfo.setMerchant_name_industrial(platform_info.getString("merchant_name_industrial"));
                        }

                        userinfo.setActived(true);
                        SPManage.getInstance(mContext).setUserInfo(userinfo);
                        // finish keeps the login screen out of the back stack behind MainActivity.
                        openActivity(MainActivity.class);
                        finish();
                    }
                }
            }else if (type.equals("vxlogin")){
                // Only a user_status of '3' is handled here: the token and the saved openid go to
                // ActiveActivity with login type 'vxLogin'. For other status values this branch
                // takes no action and stores nothing in SPManage.
                JSONObject data = response.getJSONObject("data");
                JSONObject user_status = data.getJSONObject("user_status");
                String token = data.getString("token");

                if ("3".equals(user_status.getString("value"))) {//没激活
                    Bundle bundle = new Bundle();
                    bundle.putString("token", token);
                    bundle.putString("openid", openid);
                    bundle.putString("loginType", "vxLogin");
                    openActivity(ActiveActivity.class, bundle);
                }

            }

        } else {
            // The raw return_code string is used as the toast text.
            showToast(return_code);
        }
    }

    /**
     * Every transport failure, whatever the request type, shows the same generic toast.
     */
    @Override
    public void onFail(String msg) {
        dissmissProgressDialog();
        showToast("发送请求失败！请重试！");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the timer stops onTick and onFinish from touching getCode after the activity
        // is destroyed.
        downTimer.cancel();
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_login;
    }
}
