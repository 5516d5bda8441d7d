/*
 * Runs the upload form for a merchant application. On start it reads the user's phone, loads the
 * saved application by that phone and copies the reply into jinjianBean. Each row opens an upload
 * screen under its own request code. The returned url is stored in the bean, and the whole bean is
 * saved under an action tag. onResponse uses the tag to mark that row as uploaded. The submit
 * button is enabled only when every required field in the bean is filled. Submitting saves the
 * bean with a new audit status and then moves to the wait screen.
 */
package com.evberen.wallet.ui.activity.update;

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
import com.evberen.wallet.R;
import com.evberen.wallet.app.SPManage;
import com.evberen.wallet.base.activity.BaseTbActivity;
import com.evberen.wallet.bean.JinjianBean;
import com.evberen.wallet.interfaces.RequestCallBack;
import com.evberen.wallet.request.NetRequest;
import com.evberen.wallet.ui.activity.invite.UploadBusinessActivity;
import com.evberen.wallet.ui.activity.invite.UploadHuanJingActivity;
import com.evberen.wallet.ui.activity.invite.UploadMenTouActivity;
import com.evberen.wallet.ui.activity.invite.UploadRuZhuActivity;
import com.evberen.wallet.ui.activity.invite.UploadShouYinTaiActivity;
import com.evberen.wallet.ui.activity.invite.UploadWeishengActivity;
import com.evberen.wallet.utils.BaseUtil;
import com.evberen.wallet.utils.DateUtil;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

public class UpdateToGetiActivity extends BaseTbActivity implements RequestCallBack {
    @BindView(R.id.rl_bussiness)
    RelativeLayout rlBussiness;
    @BindView(R.id.rl_weisheng)
    RelativeLayout rlWs;
    @BindView(R.id.rl_mentou)
    RelativeLayout rlMt;
    @BindView(R.id.rl_shouyitai)
    RelativeLayout rlSyt;
    @BindView(R.id.rl_huanjing)
    RelativeLayout rlHj;
    @BindView(R.id.rl_ruzhu)
    RelativeLayout rlRz;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.tv_business)
    TextView tvBusiness;
    @BindView(R.id.tv_ws)
    TextView tvWs;
    @BindView(R.id.tv_mt)
    TextView tvMt;
    @BindView(R.id.tv_syt)
    TextView tvSyt;
    @BindView(R.id.tv_hj)
    TextView tvHj;
    @BindView(R.id.tv_ruzhu)
    TextView tvRuzhu;

    /**
     * Set in initView from the stored user info. It is used as the lookup key and as the mobile,
     * inviter phone and inviter values of the bean.
     */
    private String phone;
    /**
     * The bean exists from construction, so onActivityResult can write to it even before the load
     * reply arrives. The load reply then overwrites every field it sets.
     */
    private JinjianBean jinjianBean = new JinjianBean();


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run before getdata, because it sets the phone that the load request sends.
        initView();
        getdata();
        handleClick();
    }

    private void getdata() {
        // The progress dialog is closed in onResponse or in onFail.
        showProgressWithStatus("");
        NetRequest.getJinjianMsg(phone, this);
    }

    /**
     * Each row uses its own request code: 5, 6, 7, 8, 9 and 16. onActivityResult maps the code
     * back to a bean field and an action tag. Every click stream keeps only the first tap in 500
     * ms.
     */
    private void handleClick() {
        //上传营业执照
        RxView.clicks(rlBussiness).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void unused) {
                openActivity(UploadBusinessActivity.class, null, 5);
            }
        });
        //上传卫生许可证
        RxView.clicks(rlWs).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void unused) {
                openActivity(UploadWeishengActivity.class, null, 6);
            }
        });
        //上传门头
        RxView.clicks(rlMt).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void unused) {
                openActivity(UploadMenTouActivity.class, null, 7);
            }
        });
        //上传收银台
        RxView.clicks(rlSyt).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void unused) {
                openActivity(UploadShouYinTaiActivity.class, null, 8);
            }
        });
        //上传环境照片
        RxView.clicks(rlHj).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void unused) {
                openActivity(UploadHuanJingActivity.class, null, 9);
            }
        });
        //入驻申请
        RxView.clicks(rlRz).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void unused) {
                openActivity(UploadRuZhuActivity.class, null, 16);
            }
        });
        //提交
        RxView.clicks(tvSubmit).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void unused) {
                // The audit status is changed from the "待上传" value set on load to "待审核" before the
                // final save.
                jinjianBean.setAuditType("待审核");
                doSaveCDB("submit",jinjianBean, "update");
            }
        });
    }

    /**
     * Every save sends the whole bean, not just the field that changed. The action string tells
     * the replies apart in onResponse.
     */
    private void doSaveCDB(String action,JinjianBean bean, String type) {
        showProgressWithStatus("");
        NetRequest.saveJinjianToCDB(action,bean, type, this);
    }

    /**
     * This assumes data is non-null and carries an "url" extra. Example: tapping the door-front
     * row opens UploadMenTouActivity with code 7. The url it returns goes to setMentou and is
     * saved as "mt", and the "mt" reply sets tvMt to "已上传".
     */
    @Override
    public void onActivityResult(@NonNull int requestCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, data);
        switch (requestCode) {
            case 5:
                //营业执照
                jinjianBean.setBusiness(data.getStringExtra("url"));
                doSaveCDB("business",jinjianBean, "update");
                break;
            case 6:
                //卫生许可证
                jinjianBean.setHygienic(data.getStringExtra("url"));
                doSaveCDB("ws",jinjianBean, "update");
                break;
            case 7:
                //门头
                jinjianBean.setMentou(data.getStringExtra("url"));
                doSaveCDB("mt",jinjianBean, "update");
                break;
            case 8:
                //收银台
                jinjianBean.setAlpayUrl(data.getStringExtra("url"));
                doSaveCDB("syt",jinjianBean, "update");
                break;
            case 9:
                //环境照片
                jinjianBean.setEnvUrl(data.getStringExtra("url"));
                doSaveCDB("hj",jinjianBean, "update");
                break;
            case 16:
                //入驻
                jinjianBean.setShowUrl(data.getStringExtra("url"));
                doSaveCDB("rz",jinjianBean, "update");
                break;
        }
    }

    @Override
    public void initView() {
        setTitleName("进阶为个体工商户");
        // Submit starts disabled and stays so until changeSubmitColor finds all required fields
        // filled.
        tvSubmit.setEnabled(false);
        phone = SPManage.getInstance(mContext).getUserInfo().getPhone();

    }

    /**
     * Thirteen fields are required. Hygienic and mentou are not among them, so those two uploads
     * never change whether submit is enabled. Both branches set enabled, background and text
     * color, so the button can switch back if a field becomes empty.
     */
    private void changeSubmitColor() {
        if (!BaseUtil.isNullorEmpty(jinjianBean.getLegalIdCard_z())
                && !BaseUtil.isNullorEmpty(jinjianBean.getLegalIdCard_f())
                && !BaseUtil.isNullorEmpty(jinjianBean.getLegalName())
                && !BaseUtil.isNullorEmpty(jinjianBean.getLegalIdNo())
                && !BaseUtil.isNullorEmpty(jinjianBean.getIdAddress())
                && !BaseUtil.isNullorEmpty(jinjianBean.getLegalBankCardurl())
                && !BaseUtil.isNullorEmpty(jinjianBean.getLegalBankName())
                && !BaseUtil.isNullorEmpty(jinjianBean.getLegalBankBranch())
                && !BaseUtil.isNullorEmpty(jinjianBean.getLegalBankCard())
                && !BaseUtil.isNullorEmpty(jinjianBean.getBusiness())
                && !BaseUtil.isNullorEmpty(jinjianBean.getAlpayUrl())
                && !BaseUtil.isNullorEmpty(jinjianBean.getEnvUrl())
                && !BaseUtil.isNullorEmpty(jinjianBean.getShowUrl())) {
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
    protected int getLayoutResourceId() {
        return R.layout.activity_update_to_geti;
    }

    @Override
    public void onResponse(String response, String tag) {
        // The dialog is closed first, whatever the outcome, because every request opened one.
        dissmissProgressDialog();
        // A success reply is assumed to have a "data" object. Any other return_code is shown as a
        // toast.
        JSONObject obj = JSON.parseObject(response);
        String return_code = obj.getString("return_code");
        if ("success".equals(return_code)) {
            JSONObject data = obj.getJSONObject("data");
            // "jinjianmsg" is the load reply. Every other tag is compared with the action strings
            // that doSaveCDB sent.
            if ("jinjianmsg".equals(tag)) {
                // The mobile, inviter phone and inviter all take the current user's phone, and the
                // add time is the current date.
                jinjianBean.setLegalMobile(phone);
                jinjianBean.setAdd_time(DateUtil.getCurDateStr());
                jinjianBean.setAuditType("待上传");
                jinjianBean.setInviter_phone(phone);
                jinjianBean.setInviter(phone);
                jinjianBean.setLegalName(data.getString("legalName"));
                jinjianBean.setLegalIdNo(data.getString("legalIdNo"));
                jinjianBean.setLegalIdCard_z(data.getString("legalIdCard_z"));
                jinjianBean.setLegalIdCard_f(data.getString("legalIdCard_f"));
                jinjianBean.setIdAddress(data.getString("idAddress"));
                jinjianBean.setLegalIdStartTime(data.getString("legalIdStartTime"));
                jinjianBean.setLegalIdEndTime(data.getString("legalIdEndTime"));
                jinjianBean.setLegalBankCardurl(data.getString("legalBankCardurl"));
                jinjianBean.setLegalBankName(data.getString("legalBankName"));
                jinjianBean.setLegalBankCard(data.getString("legalBankCard"));
                jinjianBean.setLegalBankBranch(data.getString("legalBankBranch"));
                jinjianBean.setBusiness(data.getString("business"));
                jinjianBean.setHygienic(data.getString("hygienic"));
                jinjianBean.setMentou(data.getString("mentou"));
                jinjianBean.setAlpayUrl(data.getString("alpayUrl"));
                jinjianBean.setEnvUrl(data.getString("envUrl"));
                jinjianBean.setShowUrl(data.getString("showUrl"));
                // A row shows "已上传" only when its field came back non-empty. Rows with empty
                // fields keep the text from the layout.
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
            } else {
                // tag.equals here needs a non-null tag, unlike the literal-first check for
                // "submit".
                if (tag.equals("business")) {
                    tvBusiness.setText("已上传");
                    tvBusiness.setTextColor(getResources().getColor(R.color.c_333333));
                } else if (tag.equals("ws")) {
                    tvWs.setText("已上传");
                    tvWs.setTextColor(getResources().getColor(R.color.c_333333));

                } else if (tag.equals("mt")) {
                    tvMt.setText("已上传");
                    tvMt.setTextColor(getResources().getColor(R.color.c_333333));

                } else if (tag.equals("syt")) {
                    tvSyt.setText("已上传");
                    tvSyt.setTextColor(getResources().getColor(R.color.c_333333));

                } else if (tag.equals("hj")) {
                    tvHj.setText("已上传");
                    tvHj.setTextColor(getResources().getColor(R.color.c_333333));

                } else if (tag.equals("rz")) {
                    tvRuzhu.setText("已上传");
                    tvRuzhu.setTextColor(getResources().getColor(R.color.c_333333));
                } else if("submit".equals(tag)){
                    // After a successful submit this screen closes and the wait screen opens. The
                    // wait screen gets no argument, so it shows its individual-merchant text.
                    finish();
                    openActivity(UPdateWaitActivity.class);
                }
            }
            // The submit state is checked again after every successful reply. For example, if only
            // envUrl was missing after load, the "hj" save reply enables the button here.
            changeSubmitColor();
        } else {
            // On failure the url already stored in the bean is kept. The row label stays
            // unchanged, though, because the success branch did not run.
            showToast(return_code);
        }
    }

    @Override
    public void onFail(String error) {
        dissmissProgressDialog();
        showToast("请求失败");
    }
}
