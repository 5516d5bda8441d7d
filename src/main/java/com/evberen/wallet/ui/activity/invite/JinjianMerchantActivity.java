/*
 * Runs the merchant onboarding form. A single JinjianBean record holds every collected field, and
 * the screen fills it step by step. Each row opens a capture screen with its own request code.
 * onActivityResult copies that screen's extras into the bean and saves the whole bean through
 * doSaveCDB. onResponse handles each server reply, keyed by its type string: it marks the matching
 * row's label, re-checks whether the submit button may be enabled, and drives the final
 * submit-then-save-then-leave sequence. A bean passed in the bundle prefills the rows, and phone
 * binding must come before any other row can be opened.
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
import com.evberen.wallet.bean.JinjianBean;
import com.evberen.wallet.interfaces.RequestCallBack;
import com.evberen.wallet.request.NetRequest;
import com.evberen.wallet.sacn.ScanActivity;
import com.evberen.wallet.utils.BaseUtil;
import com.evberen.wallet.utils.DateUtil;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

/**
 * Implementing RequestCallBack lets every NetRequest call here pass this, so all replies arrive in
 * onResponse or onFail. onResponse tells them apart only by the type string.
 */
public class JinjianMerchantActivity extends BaseTbActivity implements RequestCallBack {

    /**
     * Each rl_ row below is a tap target that opens one capture step, and the tv_ view with the
     * matching suffix is its status label.
     */
    @BindView(R.id.rl_phone)
    RelativeLayout rlPhone;
    @BindView(R.id.rl_bankcard)
    RelativeLayout rlBankCard;
    @BindView(R.id.rl_idcard)
    RelativeLayout rlIdCard;
    @BindView(R.id.rl_qrcode)
    RelativeLayout rlQrCode;
    @BindView(R.id.rl_bussiness)
    RelativeLayout rlBussiness;

    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_idcard)
    TextView tvId;
    @BindView(R.id.tv_bankcard)
    TextView tvBank;
    @BindView(R.id.tv_qrcode)
    TextView tvQrcode;
    @BindView(R.id.tv_business)
    TextView tvBusiness;

    @BindView(R.id.tv_submit)
    TextView tvSubmit;

    @BindView(R.id.rl_weisheng)
    RelativeLayout rlWs;
    @BindView(R.id.tv_ws)
    TextView tvWs;
    @BindView(R.id.rl_mentou)
    RelativeLayout rlMt;
    @BindView(R.id.tv_mt)
    TextView tvMt;
    @BindView(R.id.rl_shouyitai)
    RelativeLayout rlSyt;
    @BindView(R.id.tv_syt)
    TextView tvSyt;
    @BindView(R.id.rl_huanjing)
    RelativeLayout rlHj;
    @BindView(R.id.tv_hj)
    TextView tvHj;
    @BindView(R.id.rl_ruzhu)
    RelativeLayout rlRz;
    @BindView(R.id.tv_ruzhu)
    TextView tvRuzhu;

    /**
     * codeId is the ID cut from a scanned code; it is copied into the bean only after the server
     * accepts it. token comes either from the phone-binding result or from the gettoken reply, and
     * doSubmit sends it.
     */
    private String codeId,token;
    /**
     * phone is the logged-in user's own number, read in initView and recorded as inviter; codeUrl
     * is the raw text returned by the scanner.
     */
    private String phone, codeUrl;

    /**
     * Starts empty and is replaced in getdata when a bean is passed in. Every step mutates this
     * same instance, and doSaveCDB always sends all of it, so earlier steps are re-sent with each
     * later save.
     */
    private JinjianBean jinjianBean = new JinjianBean();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView runs before getdata so the disabled submit state it sets can be overridden by
        // changeSubmitColor when a passed bean is already complete. Click handlers are attached
        // last, once the bean is in place.
        initRxPermission();
        initView();
        getdata();
        handleClick();
    }

    /**
     * 获取数据
     */
    private void getdata() {
        // Only a bundle that checkObject does not flag is read. Otherwise the empty bean stays and
        // every label keeps its layout default.
        Bundle bundle = getBundle();
        if (!checkObject(bundle)) {
            jinjianBean = bundle.getParcelable("bean");
            // A prefilled bean has no phone-binding result to carry a token, so one is fetched for
            // its stored mobile here.
            if (!BaseUtil.isNullorEmpty(jinjianBean.getLegalMobile())) {
                tvPhone.setText(jinjianBean.getLegalMobile());
                tvPhone.setTextColor(getResources().getColor(R.color.c_333333));
                changeSubmitColor();
                getToken(jinjianBean.getLegalMobile());
            }
            // The ID row counts as uploaded only when all five ID fields are non-empty; one
            // missing field leaves the label unchanged.
            if (!BaseUtil.isNullorEmpty(jinjianBean.getLegalIdCard_z()) && !BaseUtil.isNullorEmpty(jinjianBean.getLegalIdCard_f()) && !BaseUtil.isNullorEmpty(jinjianBean.getLegalName())
                    && !BaseUtil.isNullorEmpty(jinjianBean.getLegalIdNo()) && !BaseUtil.isNullorEmpty(jinjianBean.getIdAddress())) {
                tvId.setText("已上传");
                tvId.setTextColor(getResources().getColor(R.color.c_333333));
                // Each call re-checks the whole bean, so only the state after the last passing
                // block decides the button.
                changeSubmitColor();
            }
            // The bank card row likewise needs all four bank fields.
            if (!BaseUtil.isNullorEmpty(jinjianBean.getLegalBankCardurl()) && !BaseUtil.isNullorEmpty(jinjianBean.getLegalBankName()) && !BaseUtil.isNullorEmpty(jinjianBean.getLegalBankBranch())
                    && !BaseUtil.isNullorEmpty(jinjianBean.getLegalBankCard())) {
                tvBank.setText("已上传");
                tvBank.setTextColor(getResources().getColor(R.color.c_333333));
                changeSubmitColor();
            }
            if (!BaseUtil.isNullorEmpty(jinjianBean.getCode_url())) {
                tvQrcode.setText("已上传");
                tvQrcode.setTextColor(getResources().getColor(R.color.c_333333));
                changeSubmitColor();
            }
            if (!BaseUtil.isNullorEmpty(jinjianBean.getBusiness())) {
                tvBusiness.setText("已上传");
                tvBusiness.setTextColor(getResources().getColor(R.color.c_333333));
                changeSubmitColor();
            }

            if (!BaseUtil.isNullorEmpty(jinjianBean.getHygienic())) {
                tvWs.setText("已上传");
                tvWs.setTextColor(getResources().getColor(R.color.c_333333));
                changeSubmitColor();
            }
            if (!BaseUtil.isNullorEmpty(jinjianBean.getMentou())) {
                tvMt.setText("已上传");
                tvMt.setTextColor(getResources().getColor(R.color.c_333333));
                changeSubmitColor();
            }
            if (!BaseUtil.isNullorEmpty(jinjianBean.getAlpayUrl())) {
                tvSyt.setText("已上传");
                tvSyt.setTextColor(getResources().getColor(R.color.c_333333));
                changeSubmitColor();
            }
            if (!BaseUtil.isNullorEmpty(jinjianBean.getEnvUrl())) {
                tvHj.setText("已上传");
                tvHj.setTextColor(getResources().getColor(R.color.c_333333));
                changeSubmitColor();
            }
            if (!BaseUtil.isNullorEmpty(jinjianBean.getShowUrl())) {
                tvRuzhu.setText("已上传");
                tvRuzhu.setTextColor(getResources().getColor(R.color.c_333333));
                changeSubmitColor();
            }
        }
    }

    private void getToken(String phone) {
        // The progress indicator is cleared in onResponse or onFail, and the token itself is
        // stored in the gettoken branch.
        showProgressWithStatus("");
        NetRequest.getToken(phone,this);
    }

    /**
     * 处理点击事件
     */
    private void handleClick() {
        //绑定手机号
        RxView.clicks(rlPhone).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            // throttleFirst passes the first tap and drops any further taps in the next 500 ms, so
            // a double tap cannot open the same screen twice. The phone row has no precondition;
            // it is the entry step for the rest.
            @Override
            public void call(Void aVoid) {
                openActivity(BindPhoneActivity.class,null,1);
            }
        });
        //身份证
        RxView.clicks(rlIdCard).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // Every row except phone, and except submit, is blocked until legalMobile is set.
                // That field is set only by a phone-binding result or a prefilled bean, and it is
                // cleared again when the phone save fails.
                if (BaseUtil.isNullorEmpty(jinjianBean.getLegalMobile())) {
                    showToast("请先绑定商户手机号");
                } else {
                    openActivity(UploadIdCardActivity.class,null,2);
                }
            }
        });
        //银行卡
        RxView.clicks(rlBankCard).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if (BaseUtil.isNullorEmpty(jinjianBean.getLegalMobile())) {
                    showToast("请先绑定商户手机号");
                } else {
                    openActivity(UploadBankCardActivity.class,null,3);
                }
            }
        });
        //二维码
        RxView.clicks(rlQrCode).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if (BaseUtil.isNullorEmpty(jinjianBean.getLegalMobile())) {
                    showToast("请先绑定商户手机号");
                } else {
                    // The scanner opens only when the permission is granted. A denial ends the tap
                    // with no message.
                    requestPermission(1, new Action1<Permission>() {
                                @Override
                                public void call(Permission permission) {
                                    if (permission.granted) {
                                        // Request code 4 returns the scanned text, which goes
                                        // through checkCode rather than straight into the bean.
                                        openActivity(ScanActivity.class,null,4);
                                    }
                                }
                            }
                    );
                }
            }
        });
        //营业执照
        RxView.clicks(rlBussiness).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if (BaseUtil.isNullorEmpty(jinjianBean.getLegalMobile())) {
                    showToast("请先绑定商户手机号");
                } else {
                    openActivity(UploadBusinessActivity.class,null,5);
                }
            }
        });

        //卫生许可证
        RxView.clicks(rlWs).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if (BaseUtil.isNullorEmpty(jinjianBean.getLegalMobile())) {
                    showToast("请先绑定商户手机号");
                } else {
                    openActivity(UploadWeishengActivity.class,null,6);
                }
            }
        });
        //门头
        RxView.clicks(rlMt).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if (BaseUtil.isNullorEmpty(jinjianBean.getLegalMobile())) {
                    showToast("请先绑定商户手机号");
                } else {
                    openActivity(UploadMenTouActivity.class,null,7);
                }
            }
        });
        //收银台
        RxView.clicks(rlSyt).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if (BaseUtil.isNullorEmpty(jinjianBean.getLegalMobile())) {
                    showToast("请先绑定商户手机号");
                } else {
                    openActivity(UploadShouYinTaiActivity.class,null,8);
                }
            }
        });
        //环境照
        RxView.clicks(rlHj).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if (BaseUtil.isNullorEmpty(jinjianBean.getLegalMobile())) {
                    showToast("请先绑定商户手机号");
                } else {
                    openActivity(UploadHuanJingActivity.class,null,9);
                }
            }
        });
        //入住照
        RxView.clicks(rlRz).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if (BaseUtil.isNullorEmpty(jinjianBean.getLegalMobile())) {
                    showToast("请先绑定商户手机号");
                } else {
                    // This row uses request code 16, not 10; the case 16 in onActivityResult must
                    // stay matched to it.
                    openActivity(UploadRuZhuActivity.class,null,16);
                }
            }
        });
        //提交
        RxView.clicks(tvSubmit).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // This tap can only reach doSubmit while changeSubmitColor has left the button
                // enabled.
                doSubmit();
            }
        });
    }

    /**
     * 提交邀请
     */
    private void doSubmit() {
        // The reply comes back as type "submitinvite". Only after that reply, and only on success,
        // is the bean saved with its new audit state.
        showProgressWithStatus("");
        NetRequest.submitInvite(mContext,token, jinjianBean,this);
    }

    /**
     * 保存进件数据
     */
    private void doSaveCDB(String tag, JinjianBean bean, String option) {
        // The option is "creat" only for the first phone save. Every later save, including the
        // final submit, is "update".
        showProgressWithStatus("");
        // The tag chosen here is the string onResponse tests in its last branch to decide which
        // label to mark.
        NetRequest.saveJinjianToCDB(tag, bean, option, this);
    }

    @Override
    public void onActivityResult(@NonNull int requestCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, data);
        // Each case must match the request code given to openActivity in handleClick: 1 phone, 2
        // ID, 3 bank card, 4 scan, 5 to 9 the photo rows, and 16 the last photo row.
        switch (requestCode) {
            case 1://手机号
                // The phone result also carries the token used later by doSubmit, so a fresh
                // binding needs no gettoken request.
                jinjianBean.setLegalMobile(data.getStringExtra("phone"));
                token= data.getStringExtra("token");
                // Case 1 also stamps the record with the current date, a sub-merchant type value
                // of "2" and the initial audit state 待上传.
                jinjianBean.setAdd_time(DateUtil.getCurDateStr());
                jinjianBean.setSubMerTypeVaule("2");
                jinjianBean.setAuditType("待上传");
                // Both inviter fields take the logged-in user's phone read in initView.
                jinjianBean.setInviter_phone(phone);
                jinjianBean.setInviter(phone);
                doSaveCDB("phone", jinjianBean, "creat");
                break;
            case 2://身份证
                jinjianBean.setLegalName(data.getStringExtra("legalName"));
                jinjianBean.setLegalIdNo(data.getStringExtra("legalIdNo"));
                jinjianBean.setLegalIdCard_z(data.getStringExtra("legalIdCard_z"));
                jinjianBean.setLegalIdCard_f(data.getStringExtra("legalIdCard_f"));
                jinjianBean.setIdAddress(data.getStringExtra("idAddress"));
                jinjianBean.setLegalIdStartTime(data.getStringExtra("idStartTime"));
                jinjianBean.setLegalIdEndTime(data.getStringExtra("idEndTime"));
                doSaveCDB("idcard", jinjianBean, "update");
                break;
            case 3://银行卡
                jinjianBean.setLegalBankCardurl(data.getStringExtra("legalBankCardurl"));
                jinjianBean.setLegalBankName(data.getStringExtra("legalBankName"));
                jinjianBean.setLegalBankCard(data.getStringExtra("legalBankCard"));
                jinjianBean.setLegalBankBranch(data.getStringExtra("legalBankBranch"));
                doSaveCDB("bankcard", jinjianBean, "update");
                break;
            case 4://二维码
                // Nothing is written to the bean here; code_url is set only in the checkcode
                // branch, after the server answers success.
                codeUrl = data.getStringExtra("code");
                checkCode();
                break;
            case 5://营业执照
                jinjianBean.setBusiness(data.getStringExtra("url"));
                doSaveCDB("business", jinjianBean, "update");
                break;

            case 6://卫生许可证
                jinjianBean.setHygienic(data.getStringExtra("url"));
                doSaveCDB("ws", jinjianBean, "update");
                break;

            case 7://门头
                jinjianBean.setMentou(data.getStringExtra("url"));
                doSaveCDB("mt", jinjianBean, "update");
                break;

            case 8://收银台
                jinjianBean.setAlpayUrl(data.getStringExtra("url"));
                doSaveCDB("syt", jinjianBean, "update");
                break;
            case 9://环境照
                jinjianBean.setEnvUrl(data.getStringExtra("url"));
                doSaveCDB("hj", jinjianBean, "update");
                break;
            case 16://入住照
                jinjianBean.setShowUrl(data.getStringExtra("url"));
                doSaveCDB("rz", jinjianBean, "update");
                break;
        }
    }

    /**
     * 查询二维码ID是否正确
     */
    private void checkCode() {
        // The ID is everything after "codeId="; a code without the marker is refused here.
        if (!codeUrl.contains("codeId=")) {
            showToast("无效的二维码");
            return;
        }
        // For a scan of "pay?codeId=AB12", indexOf finds the marker at 4, and adding its 7
        // characters gives 11, so codeId becomes "AB12". If the marker occurs twice, the first one
        // is used.
        codeId = codeUrl.substring(codeUrl.indexOf("codeId=") + 7);
        showProgressWithStatus("");
        NetRequest.checkCode(codeId, this);
    }

    @Override
    public void initView() {
        setTitleName("商户进件");
        // The button starts disabled; only changeSubmitColor turns it on.
        tvSubmit.setEnabled(false);
        // Reads the logged-in user's phone from stored user info; case 1 needs it.
        phone = SPManage.getInstance(mContext).getUserInfo().getPhone();
    }

    private void changeSubmitColor() {
        // Needs the mobile, all five ID fields, all four bank fields and the business,
        // getAlpayUrl, getMentou, getEnvUrl and getShowUrl photos. getHygienic and getCode_url are
        // not part of this check, so those rows do not affect the button.
        if (!BaseUtil.isNullorEmpty(jinjianBean.getLegalMobile()) && !BaseUtil.isNullorEmpty(jinjianBean.getLegalIdCard_z()) && !BaseUtil.isNullorEmpty(jinjianBean.getLegalIdCard_f())
                && !BaseUtil.isNullorEmpty(jinjianBean.getLegalName()) &&
                !BaseUtil.isNullorEmpty(jinjianBean.getLegalIdNo()) && !BaseUtil.isNullorEmpty(jinjianBean.getIdAddress()) && !BaseUtil.isNullorEmpty(jinjianBean.getLegalBankCardurl()) &&
                !BaseUtil.isNullorEmpty(jinjianBean.getLegalBankName()) && !BaseUtil.isNullorEmpty(jinjianBean.getLegalBankBranch()) && !BaseUtil.isNullorEmpty(jinjianBean.getLegalBankCard()) &&
                !BaseUtil.isNullorEmpty(jinjianBean.getBusiness()) && !BaseUtil.isNullorEmpty(jinjianBean.getAlpayUrl()) && !BaseUtil.isNullorEmpty(jinjianBean.getMentou()) && !BaseUtil.isNullorEmpty(jinjianBean.getEnvUrl())
                && !BaseUtil.isNullorEmpty(jinjianBean.getShowUrl())) {
            // Enabling and colouring are done together, so the look always matches whether a tap
            // will reach doSubmit.
            tvSubmit.setEnabled(true);
            tvSubmit.setBackgroundResource(R.color.c_3e95fd);
            tvSubmit.setTextColor(getResources().getColor(R.color.white));
        } else {
            tvSubmit.setEnabled(false);
            tvSubmit.setBackgroundResource(R.color.c_75b4ff);
            tvSubmit.setTextColor(getResources().getColor(R.color.c_b8d8fe));
        }
    }

    @Override
    public void onResponse(String response, String type) {
        // The dialog is dismissed before parsing, for every reply type.
        dissmissProgressDialog();
        JSONObject object = JSON.parseObject(response);
        if ("submitinvite".equals(type)) {
            // The submitinvite, checkcode and gettoken replies wrap their result in a "response"
            // object. The save replies in the last branch carry return_code at the top level.
            JSONObject jso = object.getJSONObject("response");
            String code = jso.getString("return_code");
            if ("success".equals(code)) {
                // A success code alone is not enough; the activated flag must also be true. If it
                // is false, the server's remark text is shown instead.
                if(jso.getBoolean("activated")){
                    showToast("提交成功");
                    // Only when all five photo fields are present is the audit state moved to 待审核
                    // and saved. Otherwise the state stays 待上传 locally and nothing is saved, so
                    // the screen stays open.
                    if(!BaseUtil.isNullorEmpty(jinjianBean.getBusiness()) && !BaseUtil.isNullorEmpty(jinjianBean.getMentou()) && !BaseUtil.isNullorEmpty(jinjianBean.getEnvUrl())
                            && !BaseUtil.isNullorEmpty(jinjianBean.getAlpayUrl())&& !BaseUtil.isNullorEmpty(jinjianBean.getShowUrl())){
                        jinjianBean.setAuditType("待审核");
                        // Its reply arrives as type "submit" and closes the screen in the last
                        // branch.
                        doSaveCDB("submit", jinjianBean, "update");
                    }else{
                        jinjianBean.setAuditType("待上传");
                    }

                }else{
                    showToast(jso.getString("remark"));
                }
            } else {
                // A failing reply shows the raw return_code string as the message.
                showToast(code);
            }
        } else if ("checkcode".equals(type)) {
            String code = object.getJSONObject("response").getString("return_code");
            if ("success".equals(code)) {
                if (type.equals("checkcode")) {
                    // The bean stores the extracted codeId, not the full scanned text. The save's
                    // "qrcodeurl" reply then marks the QR row.
                    jinjianBean.setCode_url(codeId);
                    doSaveCDB("qrcodeurl", jinjianBean, "update");
                }
            } else {
                showToast(code);
            }
        } else if("gettoken".equals(type)){
            JSONObject jsonObject = object.getJSONObject("response");
            String code = jsonObject.getString("return_code");
            if ("success".equals(code)) {
                // Replaces any token taken earlier from the phone-binding result.
                token = jsonObject.getJSONObject("data").getString("token");
            } else {
                showToast(code);
            }
        } else {
            // Every remaining type is one of the tags doSaveCDB was given, so the branches below
            // match those tags one for one.
            String code = object.getString("return_code");
            if ("success".equals(code)) {
                if (type.equals("phone")) {
                    tvPhone.setText(jinjianBean.getLegalMobile());
                    tvPhone.setTextColor(getResources().getColor(R.color.c_333333));
                } else if (type.equals("idcard")) {
                    tvId.setText("已上传");
                    tvId.setTextColor(getResources().getColor(R.color.c_333333));
                } else if (type.equals("bankcard")) {
                    tvBank.setText("已上传");
                    tvBank.setTextColor(getResources().getColor(R.color.c_333333));
                } else if (type.equals("qrcodeurl")) {
                    tvQrcode.setText("已上传");
                    tvQrcode.setTextColor(getResources().getColor(R.color.c_333333));
                } else if (type.equals("business")) {
                    tvBusiness.setText("已上传");
                    tvBusiness.setTextColor(getResources().getColor(R.color.c_333333));
                } else if (type.equals("ws")) {
                    tvWs.setText("已上传");
                    tvWs.setTextColor(getResources().getColor(R.color.c_333333));
                } else if (type.equals("mt")) {
                    tvMt.setText("已上传");
                    tvMt.setTextColor(getResources().getColor(R.color.c_333333));
                } else if (type.equals("syt")) {
                    tvSyt.setText("已上传");
                    tvSyt.setTextColor(getResources().getColor(R.color.c_333333));
                } else if (type.equals("hj")) {
                    tvHj.setText("已上传");
                    tvHj.setTextColor(getResources().getColor(R.color.c_333333));
                } else if (type.equals("rz")) {
                    tvRuzhu.setText("已上传");
                    tvRuzhu.setTextColor(getResources().getColor(R.color.c_333333));
                } else if (type.equals("submit")) {
                    showToast("提交成功");
                    // Uses the same checkObject test on the bundle as getdata. A screen opened
                    // with a bean returns RESULT_OK to its caller; otherwise MyApplyActivity is
                    // opened. Either way this screen finishes.
                    if(!checkObject(getBundle())){
                        setResult(RESULT_OK);
                        finish();
                    }else {
                        openActivity(MyApplyActivity.class);
                        finish();
                    }
                }
                // Shown after every successful save, including the submit save, so that case shows
                // two toasts in a row.
                showToast("保存成功");
                // Re-run after each save, because the step just saved may be the last one the
                // button needs.
                changeSubmitColor();
            } else {
                showToast(code);
                if (type.equals("phone")) {
                    // Clearing the mobile after a failed phone save blocks the other rows again.
                    // The label was never changed, because it is set only in the success path.
                    jinjianBean.setLegalMobile("");
                }
            }
        }
    }

    @Override
    public void onFail(String errorMsg) {
        // Any failed request gives the same message. Values already copied into the bean by
        // onActivityResult stay there, and they are sent again with the next save.
        dissmissProgressDialog();
        showToast("发送请求失败，请重试");
    }

    @Override
    protected int getLayoutResourceId() {
        // The layout must define every view id bound above, or the @BindView fields cannot be
        // bound.
        return R.layout.activity_jinjian_merchant;
    }

}
