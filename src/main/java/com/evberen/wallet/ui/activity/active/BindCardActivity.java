/*
 * Collects a debit card for account activation: the user photographs the card, the photo is
 * uploaded and sent for recognition to prefill the bank name and number, and the card fields are
 * then merged with identity data from the launching bundle and submitted. RxBinding click and text
 * streams feed setBtnSureClick, which recomputes the submit button state from the three card
 * fields and the hasRead agreement flag. Every network reply returns through onResponse, which
 * branches on the request code string. A successful activation reply can build a UserInfo, store
 * it, broadcast an activation event and send a further save request whose reply also lands in
 * onResponse. cardUrl and bean are shared across these callbacks, so bean must be built at submit
 * before saveCouchDb reads it.
 */
package com.evberen.wallet.ui.activity.active;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.orhanobut.logger.Logger;
import com.tbruyelle.rxpermissions.Permission;
import com.evberen.wallet.R;
import com.evberen.wallet.app.SPManage;
import com.evberen.wallet.base.activity.BaseTbActivity;
import com.evberen.wallet.bean.ActiveBean;
import com.evberen.wallet.bean.BaseEB;
import com.evberen.wallet.bean.UserInfo;
import com.evberen.wallet.camera.CameraActivity;
import com.evberen.wallet.dialog.ServiceAgreementDialog;
import com.evberen.wallet.interfaces.RequestCallBack;
import com.evberen.wallet.interfaces.UploadPicCallBack;
import com.evberen.wallet.oss.OssService;
import com.evberen.wallet.request.NetRequest;
import com.evberen.wallet.ui.MainActivity;
import com.evberen.wallet.utils.BaseUtil;
import com.evberen.wallet.utils.FileUtils;
import com.evberen.wallet.widget.edittext.BankCardTextWatcher;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 绑定银行卡
 */
public class BindCardActivity extends BaseTbActivity implements UploadPicCallBack, RequestCallBack {

    @BindView(R.id.iv_card_bg)
    ImageView ivCardBg;
    @BindView(R.id.et_card_no)
    EditText etCardNo;
    @BindView(R.id.et_card_name)
    EditText etCardName;
    @BindView(R.id.et_car_branch)
    EditText etCardBranch;
    @BindView(R.id.tv_agree)
    TextView tvAgree;
    @BindView(R.id.iv_agree)
    ImageView ivAgree;
    @BindView(R.id.tv_submit)
    TextView tvActive;
    @BindView(R.id.ll_agree)
    LinearLayout llAgree;
    @BindView(R.id.et_name)
    EditText etName;
    /**
     * Agreement checkbox state, toggled by taps on llAgree; it is required both for enabling the
     * submit button and again when submit is pressed.
     */
    private boolean hasRead = false;
    private ServiceAgreementDialog serviceAgreementDialog = null;
    /**
     * URL of the uploaded card photo. It stays empty until an upload succeeds, is reset to empty
     * when recognition fails or finds a credit card, and is sent as-is in the activation request.
     */
    private String cardUrl = "";
    private OssService ossService;
    /**
     * Built when submit passes its checks and read again by saveCouchDb after activation succeeds.
     */
    private ActiveBean bean;
    /**
     * Filled from the activation reply before being stored through SPManage.
     */
    private UserInfo userInfo;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_bind_card;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView runs before the click handlers are attached, so the submit button starts
        // disabled and the input filters are in place; ossService exists before any upload can
        // start.
        initView();
        initRxPermission();
        ossService = new OssService(getApplicationContext());
        handlerClick();
    }

    /**
     * Each click stream uses throttleFirst, so only the first tap in a 500 ms window is acted on;
     * for example, two taps 200 ms apart open the camera once.
     */
    private void handlerClick() {
        RxView.clicks(ivCardBg)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        takePhoto(1);
                    }
                });

        RxView.clicks(llAgree)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // Each tap flips hasRead and its radio image, then re-runs the enable
                        // check so the button follows the new state.
                        if (hasRead) {
                            hasRead = false;
                            ivAgree.setBackgroundResource(R.drawable.radio_unselected);
                            setBtnSureClick();
                        } else {
                            hasRead = true;
                            ivAgree.setBackgroundResource(R.drawable.radio_selected);
                            setBtnSureClick();
                        }
                    }
                });

        RxView.clicks(tvAgree)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // The dialog is created on the first tap and reused for later taps.
                        if (serviceAgreementDialog == null) {
                            serviceAgreementDialog = ServiceAgreementDialog.newInstance(ServiceAgreementDialog.class, "withdraw");
                        }
                        serviceAgreementDialog.show(getSupportFragmentManager(), "");
                    }
                });

        // Edits to any of the three card fields re-run the enable check; etName has no such
        // listener.
        RxTextView.textChanges(etCardName)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<CharSequence>() {
                    @Override
                    public void call(CharSequence charSequence) {
                        setBtnSureClick();
                    }
                });

        RxTextView.textChanges(etCardNo)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<CharSequence>() {
                    @Override
                    public void call(CharSequence charSequence) {
                        setBtnSureClick();
                    }
                });

        RxTextView.textChanges(etCardBranch)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<CharSequence>() {
                    @Override
                    public void call(CharSequence charSequence) {
                        setBtnSureClick();
                    }
                });

        RxView.clicks(tvActive)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        etName.getText().toString().trim();
                        // Spaces are removed so the number is sent as one unbroken string, for
                        // example "6222 0200" becomes "62220200".
                        String cardNo = etCardNo.getText().toString().trim().replaceAll(" ", "");
                        String cardName = etCardName.getText().toString().trim();
                        String cardBranch = etCardBranch.getText().toString().trim();

                        // Checks run in order and stop at the first failure, so at most one toast
                        // appears per tap.
                        if (!hasRead) {
                            showToast("请先阅读并同意服务协议");
                        } else if (BaseUtil.isNullorEmpty(cardNo)) {
                            showToast("请填写银行卡号");
                        } else if (BaseUtil.isNullorEmpty(cardName)) {
                            showToast("请填写开户银行名称");
                        } else if (BaseUtil.isNullorEmpty(cardBranch)) {
                            showToast("请填写开户支行名称");
                        } else {
                            bean = new ActiveBean();
                            bean.setSubMerType("3");
                            // An endTime equal to "长期" gives validity flag "1"; any other value
                            // gives "2".
                            if ("长期".equals(getBundle().getString("endTime"))) {
                                bean.setLegalValidityFlag("1");
                            } else {
                                bean.setLegalValidityFlag("2");
                            }
                            bean.setSubMerType("3");
                            // Identity, dates, address, photo URLs, phone, code and openid are
                            // copied from getBundle() rather than entered on this screen.
                            bean.setLegalValidity(getBundle().getString("endTime"));
                            bean.setStartTime(getBundle().getString("startTime"));
                            bean.setCompanyAddress(getBundle().getString("address"));
                            bean.setLegalIdNo(getBundle().getString("idNO"));
                            bean.setLegalName(getBundle().getString("idName"));
                            bean.setIdCardImageF(getBundle().getString("frontUrl"));
                            bean.setIdCardImageB(getBundle().getString("backUrl"));
                            bean.setLegalMobile(getBundle().getString("phone"));
                            bean.setVcode(getBundle().getString("vCode"));
                            bean.setOpenid(getBundle().getString("openid"));

                            bean.setLegalBankCard(cardNo);
                            bean.setBankBranch(cardBranch);
                            bean.setAccountBank(cardName);
                            // cardUrl may still be empty here, since none of the checks above
                            // require a photo.
                            bean.setLegalBankCardurl(cardUrl);
                            // The account holder name reuses idName, the same value set as the
                            // legal name.
                            bean.setAccountName(getBundle().getString("idName"));
                            String loginType = getBundle().getString("loginType");
                            String token = getBundle().getString("token");

                            // loginType and token come from the bundle and are passed through
                            // unchanged to the activation request.
                            doActive(loginType, token);
                        }
                    }
                });
    }


    /**
     * Enables and colors submit only when all three card fields are non-blank after trim and
     * hasRead is set; otherwise it disables and greys the button.
     */
    private void setBtnSureClick() {
        String cardNo = etCardNo.getText().toString().trim();
        String cardName = etCardName.getText().toString().trim();
        String cardBranch = etCardBranch.getText().toString().trim();
        if (!BaseUtil.isNullorEmpty(cardNo) && !BaseUtil.isNullorEmpty(cardName)
                && !BaseUtil.isNullorEmpty(cardBranch) && hasRead) {
            tvActive.setEnabled(true);
            tvActive.setBackgroundResource(R.color.c_3e95fd);
            tvActive.setTextColor(getResources().getColor(R.color.white));
        } else {
            tvActive.setEnabled(false);
            tvActive.setBackgroundResource(R.color.c_75b4ff);
            tvActive.setTextColor(getResources().getColor(R.color.c_b8d8fe));
        }
    }

    private void doActive(String loginType, String token) {
        // The progress dialog stays up until onResponse or onFail dismisses it.
        showProgressWithStatus("正在激活");
        NetRequest.toActive(mContext, loginType, token, bean, this);
    }

    private void takePhoto(final int type) {
        requestPermission(5, new Action1<Permission>() {
            @Override
            public void call(Permission permission) {
                // The camera opens only when the permission is granted; a denial does nothing
                // further.
                if (permission.granted) {
                    openCamara(type);
                }
            }
        });
    }

    private void openCamara(int type) {
        CameraActivity.navToCamera(this, type);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Canceled or failed results are dropped before the request code is examined.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 19:
                if (data != null) {
                    String pic_path = data.getStringExtra("result");
                    Logger.d("------------>" + pic_path);
                    // An empty path skips both the preview and the upload.
                    if (!TextUtils.isEmpty(pic_path)) {
                        ivCardBg.setImageBitmap(BitmapFactory.decodeFile(pic_path));
                        showProgressWithStatus("正在上传...");
                        // The upload result comes back to onUploadSuccess or onUploadFail on this
                        // activity.
                        ossService.asyncPutImage(mActivity, FileUtils.setPicName(), pic_path, this);
                    }
                }
                break;
        }
    }

    /**
     * Rejects an inserted chunk only when the whole chunk is a single character outside ASCII
     * letters, digits and the CJK range U+4E00 to U+9FA5; returning null keeps the input. For
     * example, typing "-" is dropped, while pasting "a-b" passes, because matches() requires the
     * whole chunk to match one character.
     */
    InputFilter filter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            String speChat = "[^a-zA-Z0-9\\u4E00-\\u9FA5]";
            Pattern pattern = Pattern.compile(speChat);
            Matcher matcher = pattern.matcher(source.toString());
            if (matcher.matches()) {
                return "";
            }
            return null;
        }
    };

    @Override
    public void initView() {
        setTitleName("添加银行卡");
        // Starts disabled; setBtnSureClick enables it once the fields and agreement are complete.
        tvActive.setEnabled(false);
        BankCardTextWatcher.bind(etCardNo);
        // The character filter runs first, then a cap of 20 characters.
        etCardName.setFilters(new InputFilter[]{filter, new InputFilter.LengthFilter(20)});
        etCardBranch.setFilters(new InputFilter[]{filter, new InputFilter.LengthFilter(20)});

    }

    @Override
    public void onUploadSuccess(String url) {
        dissmissProgressDialog();
        showToast("上传成功");
        cardUrl = url;
        showProgressWithStatus("识别中");
        NetRequest.identifyCard(url, this);
    }


    @Override
    public void onUploadFail(String message) {
        dissmissProgressDialog();
        showToast("上传失败");
    }

    @Override
    public void onResponse(String result, String requestCode) {
        dissmissProgressDialog();
        JSONObject resultJson = JSON.parseObject(result);
        if ("cdb".equals(requestCode)) {
            dissmissProgressDialog();
            String message = resultJson.getString("return_code");
            // On success it opens MainActivity and finishes this screen; otherwise the return code
            // itself is shown as the toast.
            if ("success".equals(message)) {
                showToast("激活成功");
                openActivity(MainActivity.class);
                finish();
            } else {
                showToast(message);
            }
        } else {
            JSONObject jsonObject = resultJson.getJSONObject("response");
            String returnCode = jsonObject.getString("return_code");
            if ("success".equals(returnCode)) {
                if (requestCode.equals("identifycard")) {
                    dissmissProgressDialog();
                    showToast("识别成功");
                    JSONObject cardData = jsonObject.getJSONObject("data");
                    String id = cardData.getString("bank_id");
                    String name = cardData.getString("bank_name");
                    // A credit card clears the preview and cardUrl. Any other card type fills the
                    // bank name and number fields, which also re-runs the enable check through
                    // their text listeners.
                    if ("CC".equals(cardData.getString("card_type"))) {//CC-信用卡
                        showToast("不能绑定信用卡");
                        ivCardBg.setImageBitmap(null);
                        cardUrl = "";
                    } else {
                        etCardName.setText(name);
                        etCardNo.setText(id);
                    }
                } else if ("toactive".equals(requestCode)) {
                    // When activated is false, the server's remark is shown and nothing is stored.
                    if (jsonObject.getBoolean("activated")) {
                        userInfo = new UserInfo();

                        JSONObject data = jsonObject.getJSONObject("data");
                        data.getJSONObject("user_status");
                        JSONArray userType = data.getJSONArray("user_type");
                        JSONObject platformInfo = data.getJSONObject("platform_info");

                        List<String> userTypes = new ArrayList<>();

                        // Collects the value string of each user_type entry for the mapping below.
                        for (int i = 0; i < userType.size(); i++) {
                            userTypes.add(userType.getJSONObject(i).getString("value"));
                        }

                        // Maps the set of values to a type code: 10+20+40 gives 4, 10+20 gives 2,
                        // 10+40 gives 3, and 10 alone gives 1. Any set without 10 gives 0. For
                        // example, ["40","10"] gives 3 and ["20","40"] gives 0.
                        if (userTypes.contains("10") && userTypes.contains("20") && userTypes.contains("40")) {
                            userInfo.setUserType(4);
                        } else if (userTypes.contains("10") && userTypes.contains("20") && !userTypes.contains("40")) {
                            userInfo.setUserType(2);
                        } else if (userTypes.contains("10") && userTypes.contains("40") && !userTypes.contains("20")) {
                            userInfo.setUserType(3);
                        } else if (userTypes.contains("10") && !userTypes.contains("40") && !userTypes.contains("20")) {
                            userInfo.setUserType(1);
                        } else {
                            userInfo.setUserType(0);
                        }

                        userInfo.setActived(true);
                        String token = jsonObject.getString("token");
                        String id = data.getString("id");
                        String phone = data.getString("phone");

                        userInfo.setId(id);
                        userInfo.setToken(token);
                        userInfo.setPhone(phone);
                        userInfo.setLoginType("phone");//手机号登陆

                        // Nothing is stored or broadcast when checkObject(platformInfo) returns
                        // true.
                        if (!checkObject(platformInfo)) {
                            // Types 1 and 3 copy only the personal fields, while 2 and 4 copy both
                            // the personal and industrial fields. Type 0 copies none but still
                            // reaches the event and save below.
                            if (userInfo.getUserType() == 1 || userInfo.getUserType() == 3) {
                                userInfo.setMerchant_id_personal(platformInfo.getString("merchant_id_personal"));
                                userInfo.setStore_id_personal(platformInfo.getString("store_id_personal"));
                                userInfo.setCode_url_personal(platformInfo.getString("code_url_personal"));
                                userInfo.setMerNo_hc_personal(platformInfo.getString("merNo_hc_personal"));
                                userInfo.setMerchant_name_personal(platformInfo.getString("merchant_name_personal"));
                            } else if (userInfo.getUserType() == 2 || userInfo.getUserType() == 4) {
                                userInfo.setMerchant_id_personal(platformInfo.getString("merchant_id_personal"));
                                userInfo.setStore_id_personal(platformInfo.getString("store_id_personal"));
                                userInfo.setCode_url_personal(platformInfo.getString("code_url_personal"));
                                userInfo.setMerNo_hc_personal(platformInfo.getString("merNo_hc_personal"));
                                userInfo.setMerchant_name_personal(platformInfo.getString("merchant_name_personal"));

                                userInfo.setMerchant_id_industrial(platformInfo.getString("merchant_id_industrial"));
                                userInfo.setStore_id_industrial(platformInfo.getString("store_id_industrial"));
                                userInfo.setCode_url_industrial(platformInfo.getString("code_url_industrial"));
                                userInfo.setMerNo_hc_industrial(platformInfo.getString("merNo_hc_industrial"));
                                userInfo.setMerchant_name_industrial(platformInfo.getString("merchant_name_industrial"));
                            }
                            // Order matters here: saveCouchDb reads the phone back from SPManage,
                            // so setUserInfo must run before it.
                            EventBus.getDefault().post(new BaseEB(BaseEB.ACTIVATED));
                            SPManage.getInstance(mContext).setUserInfo(userInfo);
                            saveCouchDb();
                        }
                    } else {
                        showToast(jsonObject.getString("remark"));
                    }
                }
            } else {
                // A failed recognition discards the uploaded photo URL and its preview.
                if (requestCode.equals("identifycard")) {
                    ivCardBg.setImageBitmap(null);
                    cardUrl = "";
                }
                showToast(returnCode);
            }
        }
    }

    private void saveCouchDb() {
        // Sends bean from the last submit together with the freshly built userInfo; the reply
        // returns to onResponse with this activity as the callback.
        NetRequest.saveActiveToCDB(this, SPManage.getInstance(mContext).getUserInfo().getPhone(), bean
                , userInfo);
    }

    @Override
    public void onFail(String message) {
        // Any request failure ends the progress dialog with the same retry toast, whichever
        // request it was.
        dissmissProgressDialog();
        showToast("发送请求失败，请重试");
    }

}
