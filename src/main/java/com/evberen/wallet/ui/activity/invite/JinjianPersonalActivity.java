/*
 * Drives a personal merchant application through four steps, each opened as a sub-screen whose
 * result is copied into one shared JinjianBean and then saved to the server under a tag. Every
 * request reports back to this activity as its RequestCallBack, and the type string alone selects
 * the branch, so all steps share one callback and one progress dialog. The bean either starts
 * empty or arrives in the bundle as a saved draft, and a draft also triggers a token fetch for its
 * mobile. Later steps are blocked until the mobile is set, and submission sends the token obtained
 * either from the phone step or from that fetch.
 */
package com.evberen.wallet.ui.activity.invite;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jakewharton.rxbinding.view.RxView;
import com.tbruyelle.rxpermissions.Permission;
import com.evberen.wallet.R;
import com.evberen.wallet.app.SPManage;
import com.evberen.wallet.base.activity.BaseTbActivity;
import com.evberen.wallet.bean.BaseEB;
import com.evberen.wallet.bean.JinjianBean;
import com.evberen.wallet.interfaces.RequestCallBack;
import com.evberen.wallet.request.NetRequest;
import com.evberen.wallet.sacn.ScanActivity;
import com.evberen.wallet.utils.BaseUtil;
import com.evberen.wallet.utils.DateUtil;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import rx.functions.Action1;

/**
 * 进件-商户信息
 *
 * Personal merchant onboarding. Each step is saved to the server first, and its row is marked
 * done only when that save succeeds. Submit is enabled only when the mobile, ID card and bank
 * card fields are all filled.
 */

public class JinjianPersonalActivity extends BaseTbActivity implements RequestCallBack {

    @BindView(R.id.rl_phone)
    RelativeLayout rlPhone;
    @BindView(R.id.rl_idcard)
    RelativeLayout rlIdCard;
    @BindView(R.id.rl_bankcard)
    RelativeLayout rlBankCard;
    @BindView(R.id.rl_qrcode)
    RelativeLayout rlQrCode;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_idcard)
    TextView tvId;
    @BindView(R.id.tv_bankcard)
    TextView tvBank;
    @BindView(R.id.tv_qrcode)
    TextView tvQrcode;
    /**
     * Starts as an empty bean so the getLegalMobile checks in the click handlers work before any
     * draft or step result arrives; getdata replaces it with the bundled draft.
     */
    private JinjianBean jinjianBean = new JinjianBean();
    /**
     * token is sent by submitInvite and stays null until the phone step returns one or the
     * gettoken reply sets it; phone is the signed-in user's number, used as the inviter.
     */
    private String token, phone;
    /**
     * codeUrl holds the raw scanned text, and codeId holds the part after "codeId=", which is
     * checked and then stored as the bean's code URL.
     */
    private String codeUrl, codeId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: initView disables submit and reads the inviter phone before getdata may
        // re-enable submit for a complete draft, and the click handlers are attached last.
        initRxPermission();
        initView();
        getdata();
        handleClick();
    }

    private void getdata() {

        Bundle bundle = getBundle();
        // With nothing to restore, the bean stays empty and every row keeps its layout default.
        if (checkObject(bundle)) {
            return;
        } else {

            // Each restored step shows as done only when the fields it writes in onActivityResult
            // are present; for the ID card, the start and end dates are not checked.
            jinjianBean = bundle.getParcelable("bean");
            if (!BaseUtil.isNullorEmpty(jinjianBean.getLegalMobile())) {
                tvPhone.setText(jinjianBean.getLegalMobile());
                tvPhone.setTextColor(getResources().getColor(R.color.c_333333));
                // changeSubmitColor checks the whole restored bean, so a draft with every required
                // field enables submit here; without a mobile, submit stays disabled from
                // initView.
                changeSubmitColor();
                // A reopened draft has no token from the phone step, so one is fetched for its
                // stored mobile.
                getToken(jinjianBean.getLegalMobile());
            }

            if (!BaseUtil.isNullorEmpty(jinjianBean.getLegalIdCard_z())
                    && !BaseUtil.isNullorEmpty(jinjianBean.getLegalIdCard_f())
                    && !BaseUtil.isNullorEmpty(jinjianBean.getLegalName())
                    && !BaseUtil.isNullorEmpty(jinjianBean.getLegalIdNo())
                    && !BaseUtil.isNullorEmpty(jinjianBean.getIdAddress())) {
                tvId.setText("已上传");
                tvId.setTextColor(getResources().getColor(R.color.c_333333));
            }

            if (!BaseUtil.isNullorEmpty(jinjianBean.getLegalBankCardurl())
                    && !BaseUtil.isNullorEmpty(jinjianBean.getLegalBankName())
                    && !BaseUtil.isNullorEmpty(jinjianBean.getLegalBankBranch())
                    && !BaseUtil.isNullorEmpty(jinjianBean.getLegalBankCard())) {
                tvBank.setText("已上传");
                tvBank.setTextColor(getResources().getColor(R.color.c_333333));
            }

            if (!BaseUtil.isNullorEmpty(jinjianBean.getCode_url())) {
                tvQrcode.setText("已上传");
                tvQrcode.setTextColor(getResources().getColor(R.color.c_333333));
            }
        }
    }

    private void getToken(String phone) {
        showProgressWithStatus("");
        NetRequest.getToken(phone, this);
    }

    private void handleClick() {
        RxView.clicks(rlPhone)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // Request codes 1 to 4 passed here are the cases onActivityResult switches
                        // on to decide which fields to copy.
                        openActivity(BindPhoneActivity.class, null, 1);
                    }
                });
        RxView.clicks(rlIdCard)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // Only a bound mobile is checked, so the ID card, bank card and QR steps
                        // can be done in any order after the phone step.
                        if (BaseUtil.isNullorEmpty(jinjianBean.getLegalMobile())) {
                            showToast("请先绑定商户手机号");
                        } else {
                            openActivity(UploadIdCardActivity.class, null, 2);
                        }

                    }
                });
        RxView.clicks(rlBankCard)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        if (BaseUtil.isNullorEmpty(jinjianBean.getLegalMobile())) {
                            showToast("请先绑定商户手机号");
                        } else {
                            openActivity(UploadBankCardActivity.class, null, 3);
                        }
                    }
                });
        RxView.clicks(rlQrCode)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {

                        if (BaseUtil.isNullorEmpty(jinjianBean.getLegalMobile())) {
                            showToast("请先绑定商户手机号");
                        } else {
                            // Permission request 1 goes through the inherited helper; if it is
                            // refused, this callback opens nothing and shows no message.
                            requestPermission(1, new Action1<Permission>() {
                                @Override
                                public void call(Permission permission) {
                                    if (permission.granted) {
                                        //权限
                                        openActivity(ScanActivity.class, null, 4);
                                    }
                                }
                            });
                        }
                    }
                });
        RxView.clicks(tvSubmit)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // Submit is only clickable once changeSubmitColor enables it, and that
                        // test does not include the QR code, so an application can be submitted
                        // without one.
                        doSubmit();
                    }
                });
    }

    private void doSubmit() {
        showProgressWithStatus("");
        NetRequest.submitInvite(mContext, token, jinjianBean, this);
    }


    @Override
    public void onActivityResult(@NonNull int requestCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, data);
        switch (requestCode) {
            // The phone step creates the record with option "creat", so it also stamps the
            // creation time, type value "3", the pending audit state and both inviter fields;
            // later saves all use "update".
            case 1:
                //bean 数据要全部存进来，其余不变的地方存定值
                jinjianBean.setLegalMobile(data.getStringExtra("phone"));
                // This token is what doSubmit later sends, so rebinding the phone of a draft
                // replaces the fetched token with the new one.
                token = data.getStringExtra("token");
                jinjianBean.setAdd_time(DateUtil.getCurDateStr());
                jinjianBean.setSubMerTypeVaule("3");
                jinjianBean.setAuditType("待上传");
                jinjianBean.setInviter_phone(phone);
                jinjianBean.setInviter(phone);
                //手机号--保存
                doSaveCDB("phone", jinjianBean, "creat");
                break;
            case 2:
                jinjianBean.setLegalName(data.getStringExtra("legalName"));
                jinjianBean.setLegalIdNo(data.getStringExtra("legalIdNo"));
                jinjianBean.setLegalIdCard_z(data.getStringExtra("legalIdCard_z"));
                jinjianBean.setLegalIdCard_f(data.getStringExtra("legalIdCard_f"));
                jinjianBean.setIdAddress(data.getStringExtra("idAddress"));
                jinjianBean.setLegalIdStartTime(data.getStringExtra("idStartTime"));
                jinjianBean.setLegalIdEndTime(data.getStringExtra("idEndTime"));
                doSaveCDB("idcard", jinjianBean, "update");
                break;
            case 3:
                jinjianBean.setLegalBankCardurl(data.getStringExtra("legalBankCardurl"));
                jinjianBean.setLegalBankName(data.getStringExtra("legalBankName"));
                jinjianBean.setLegalBankCard(data.getStringExtra("legalBankCard"));
                jinjianBean.setLegalBankBranch(data.getStringExtra("legalBankBranch"));
                doSaveCDB("bankcard", jinjianBean, "update");
                break;
            case 4:
                // The scanned text is only recorded here; the bean's code URL changes only after
                // the server accepts the code in the checkcode reply.
                codeUrl = data.getStringExtra("code");
                checkCode();
                break;
            default:
                break;
        }
    }

    private void checkCode() {
        // Text without the marker is refused locally, with no request sent.
        if (!codeUrl.contains("codeId=")) {
            showToast("无效的二维码");
            return;
        }
        // Everything after the 7-character "codeId=" is kept; for example, "...?codeId=AB12" gives
        // "AB12".
        codeId = codeUrl.substring(codeUrl.indexOf("codeId=") + 7);//截取code码
        showProgressWithStatus("");
        NetRequest.checkCode(codeId, this);
    }

    /**
     * The tag strings passed here are the same ones onResponse branches on to decide which row to
     * update.
     */
    private void doSaveCDB(String tag, JinjianBean bean, String option) {
        // One dialog is shown per request and is dismissed first thing in onResponse or onFail.
        showProgressWithStatus("");
        NetRequest.saveJinjianToCDB(tag, bean, option, this);
    }

    @Override
    public void initView() {
        setTitleName("商户进件");
        // Submit starts disabled; only changeSubmitColor turns it on.
        tvSubmit.setEnabled(false);
        // Read once here; every phone step writes this value into both inviter fields.
        phone = SPManage.getInstance(mContext).getUserInfo().getPhone();

    }

    private void changeSubmitColor() {
        // If any one of these ten fields is empty, submit is disabled and shown in the pale
        // colours; if all are present, it is enabled in solid blue.
        if (BaseUtil.isNullorEmpty(jinjianBean.getLegalMobile())
                || BaseUtil.isNullorEmpty(jinjianBean.getLegalIdCard_z())
                || BaseUtil.isNullorEmpty(jinjianBean.getLegalIdCard_f())
                || BaseUtil.isNullorEmpty(jinjianBean.getLegalName())
                || BaseUtil.isNullorEmpty(jinjianBean.getLegalIdNo())
                || BaseUtil.isNullorEmpty(jinjianBean.getIdAddress())
                || BaseUtil.isNullorEmpty(jinjianBean.getLegalBankCardurl())
                || BaseUtil.isNullorEmpty(jinjianBean.getLegalBankName())
                || BaseUtil.isNullorEmpty(jinjianBean.getLegalBankBranch())
                || BaseUtil.isNullorEmpty(jinjianBean.getLegalBankCard())) {
            tvSubmit.setEnabled(false);
            tvSubmit.setBackgroundResource(R.color.c_75b4ff);
            tvSubmit.setTextColor(getResources().getColor(R.color.c_b8d8fe));
        } else {
            tvSubmit.setEnabled(true);
            tvSubmit.setBackgroundResource(R.color.c_3e95fd);
            tvSubmit.setTextColor(getResources().getColor(R.color.white));
        }
    }


    @Override
    public void onResponse(String response, String type) {
        dissmissProgressDialog();
        // Two reply shapes are handled: the submitinvite, checkcode and gettoken replies nest
        // their result in a "response" object, while save replies carry return_code at the top
        // level and arrive with the save tag as type.
        JSONObject object = JSON.parseObject(response);
        if ("submitinvite".equals(type)) {
            JSONObject jsonObject = object.getJSONObject("response");
            String return_code = jsonObject.getString("return_code");
            if ("success".equals(return_code)) {
                // A success code is not enough: only an activated result marks the application
                // passed and saves that state under the "submit" tag; otherwise the server's
                // remark is shown.
                if (jsonObject.getBoolean("activated")) {
                    jinjianBean.setAuditType("已通过");
                    //提交成功--保存
                    doSaveCDB("submit", jinjianBean, "update");
                } else {
                    showToast(jsonObject.getString("remark"));
                }
            } else {
                showToast(return_code);
            }
        } else if ("checkcode".equals(type)) {
            JSONObject jsonObject = object.getJSONObject("response");
            String return_code = jsonObject.getString("return_code");
            if ("success".equals(return_code)) {
                // The bean stores the extracted codeId, not the scanned text.
                jinjianBean.setCode_url(codeId);
                doSaveCDB("qrcodeurl", jinjianBean, "update");
            } else {
                showToast(return_code);
            }
        } else if ("gettoken".equals(type)) {
            JSONObject jsonObject = object.getJSONObject("response");
            String return_code = jsonObject.getString("return_code");
            if ("success".equals(return_code)) {
                JSONObject data = jsonObject.getJSONObject("data");
                // A failed fetch leaves token unchanged, which is null for a reopened draft, until
                // the phone step supplies one.
                token = data.getString("token");
            } else {
                showToast(return_code);
            }

        } else {
            String return_code = object.getString("return_code");
            if ("success".equals(return_code)) {
                // Each save tag marks only its own row, and changeSubmitColor re-runs after every
                // row save so the button tracks the bean.
                if (type.equals("phone")) {
                    tvPhone.setText(jinjianBean.getLegalMobile());
                    tvPhone.setTextColor(getResources().getColor(R.color.c_333333));
                    showToast("保存成功");
                    changeSubmitColor();
                } else if (type.equals("idcard")) {
                    tvId.setText("已上传");
                    tvId.setTextColor(getResources().getColor(R.color.c_333333));
                    showToast("保存成功");
                    changeSubmitColor();
                } else if (type.equals("bankcard")) {
                    tvBank.setText("已上传");
                    tvBank.setTextColor(getResources().getColor(R.color.c_333333));
                    showToast("保存成功");
                    changeSubmitColor();
                } else if (type.equals("qrcodeurl")) {
                    tvQrcode.setText("已上传");
                    tvQrcode.setTextColor(getResources().getColor(R.color.c_333333));
                    showToast("保存成功");
                    changeSubmitColor();
                } else if (type.equals("submit")) {
                    showToast("提交成功");
                    // With no bundle the screen was opened fresh, so it goes to MyApplyActivity
                    // and posts APPLY_SUBMITTED. A reopened draft returns RESULT_OK to its caller.
                    if (checkObject(getBundle())) {
                        openActivity(MyApplyActivity.class);
                        EventBus.getDefault().post(new BaseEB(BaseEB.APPLY_SUBMITTED));
                        finish();
                    } else {
                        setResult(RESULT_OK);
                        finish();
                    }
                }

            } else {
                showToast(return_code);
                // Clearing a refused mobile keeps the ID card, bank card and QR rows locked; the
                // other fields set in the phone step stay on the bean.
                if (type.equals("phone")) {
                    jinjianBean.setLegalMobile("");
                }
            }
        }

    }

    @Override
    public void onFail(String error) {
        // A failed request dismisses the progress dialog; a failed phone save clears the mobile,
        // as a refused one does.
        dissmissProgressDialog();
        if ("phone".equals(error)) {
            jinjianBean.setLegalMobile("");
        }
        showToast("发送请求失败，请重试");
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_jinjian_personal;
    }
}
