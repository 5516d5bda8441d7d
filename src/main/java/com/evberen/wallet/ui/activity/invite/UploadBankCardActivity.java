/*
 * Collects bank card details and hands them back to the screen that started this one. Tapping the
 * card image opens the camera. The captured file is previewed, uploaded through OssService, and
 * its URL kept in bankUrl. That URL is then sent for identification, and the reply fills in the
 * bank name and card number. Text edits and the agreement toggle all call changeSubmitColor, which
 * decides whether submit is enabled. Submit packs the values into a RESULT_OK intent and finishes;
 * the same response handler also treats a "toactive" reply by opening MainActivity.
 */
package com.evberen.wallet.ui.activity.invite;

import android.app.Activity;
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
import com.alibaba.fastjson.JSONObject;
import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.orhanobut.logger.Logger;
import com.tbruyelle.rxpermissions.Permission;
import com.evberen.wallet.R;
import com.evberen.wallet.base.activity.BaseTbActivity;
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

import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Serves as both the upload callback and the network callback, and each callback starts by
 * dismissing the progress dialog shown before the call.
 */
public class UploadBankCardActivity extends BaseTbActivity implements UploadPicCallBack, RequestCallBack {
    @BindView(R.id.et_name)
    EditText etName;
    //银行卡号
    @BindView(R.id.et_card_no)
    EditText etCardNo;
    //银行名称
    @BindView(R.id.et_card_name)
    EditText etCardName;
    //银行分行
    @BindView(R.id.et_car_branch)
    EditText etCardBranch;
    //是否同意协议
    @BindView(R.id.iv_agree)
    ImageView ivAgree;
    //银行卡照片
    @BindView(R.id.iv_card_bg)
    ImageView ivCardBg;
    @BindView(R.id.tv_agree)
    TextView tvAgree;
    @BindView(R.id.ll_agree)
    LinearLayout llAgree;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    //是否已读
    private boolean hasRead = false;

    private OssService ossService;

    /**
     * Built on the first tap of the agreement text and reused for every later tap.
     */
    private ServiceAgreementDialog serviceAgreementDialog = null;
    /**
     * Stays empty until an upload succeeds, and is emptied again when identification fails or
     * returns a rejected card type; changeSubmitColor and the submit handler both require it to be
     * non-empty.
     */
    private String bankUrl = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initeView();
        initRxPermission();
        // The upload client is only used once a photo comes back in onActivityResult.
        ossService = new OssService(getApplicationContext());

        handleClick();
    }

    private void handleClick() {
        // throttleFirst keeps the first tap and drops others within 500 ms, so a quick double tap
        // does not start the camera twice.
        RxView.clicks(ivCardBg).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                takePhoto(1);
            }
        });
        RxView.clicks(llAgree).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void v) {
                // Each tap flips hasRead and its radio image, then rechecks submit, since
                // agreement is one of its conditions.
                if (hasRead) {
                    hasRead = false;
                    ivAgree.setBackgroundResource(R.drawable.radio_unselected);
                    changeSubmitColor();
                } else {
                    hasRead = true;
                    ivAgree.setBackgroundResource(R.drawable.radio_selected);
                    changeSubmitColor();
                }
            }
        });
        RxView.clicks(tvAgree).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void v) {
                if (serviceAgreementDialog == null) {
                    serviceAgreementDialog = ServiceAgreementDialog.newInstance(
                            ServiceAgreementDialog.class, "withdraw");
                }
                serviceAgreementDialog.show(getSupportFragmentManager(), "");
            }
        });

        // Each edit in any of the three fields rechecks submit; the setText calls after
        // identification also pass through here.
        RxTextView.textChanges(etCardName).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<CharSequence>() {
            @Override
            public void call(CharSequence charSequence) {
                changeSubmitColor();
            }
        });

        RxTextView.textChanges(etCardNo).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<CharSequence>() {
            @Override
            public void call(CharSequence charSequence) {
                changeSubmitColor();
            }
        });

        RxTextView.textChanges(etCardBranch).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<CharSequence>() {
            @Override
            public void call(CharSequence charSequence) {
                changeSubmitColor();
            }
        });

        RxView.clicks(tvSubmit).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void v) {
                // bankUrl is checked again here rather than relying only on the button's enabled
                // state.
                if (BaseUtil.isNullorEmpty(bankUrl)) {
                    showToast("请上传银行卡照片");
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("legalBankCardurl", bankUrl);
                    intent.putExtra("legalBankName", etCardName.getText().toString().trim());
                    // Spaces are removed from the card number, e.g. "6222 0212 3456" is returned
                    // as "622202123456"; name and branch are only trimmed.
                    intent.putExtra("legalBankCard", etCardNo.getText().toString().trim().replaceAll(" ", ""));
                    intent.putExtra("legalBankBranch", etCardBranch.getText().toString().trim());
                    // The caller reads the four extras from this intent; leaving the screen any
                    // other way returns no data.
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            }
        });
    }

    //拍照
    private void takePhoto(final int type) {
        requestPermission(5, new Action1<Permission>() {
            @Override
            public void call(Permission permission) {
                // A denied permission does nothing and shows no message.
                if (permission.granted) {//允许
                    openCamara(type);
                }
            }
        });
    }

    //打开相机
    private void openCamara(int type) {
        CameraActivity.navToCamera(this, type);
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_bind_card;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // A cancelled camera leaves the current preview and bankUrl as they were.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        switch (requestCode) {
            // CameraActivity carries the captured file path in the "result" extra.
            case CameraActivity.REQUEST_CAMERA:
                if (data == null) {
                    return;
                }
                String result = data.getStringExtra("result");
                Logger.d("------------>" + result);
                if (!TextUtils.isEmpty(result)) {
                    // The preview shows the local file at once, before the upload completes.
                    ivCardBg.setImageBitmap(BitmapFactory.decodeFile(result));//根据文件解码成Bitmap
                    showProgressWithStatus("正在上传...");
                    // The result comes back to this activity through onUploadSuccess or
                    // onUploadFail.
                    ossService.asyncPutImage(mActivity, FileUtils.setPicName(), result, this);
                }
                break;
        }
    }

    @Override
    public void onUploadSuccess(String imgUrl) {
        dissmissProgressDialog();
        showToast("上传成功");
        // bankUrl is set before identification starts, so a failed identification has to clear it
        // again in onResponse or onFail.
        bankUrl = imgUrl;
        showProgressWithStatus("识别中");
        NetRequest.identifyCard(imgUrl, this);
    }

    @Override
    public void onUploadFail(String message) {
        dissmissProgressDialog();
        showToast("上传失败");
    }

    @Override
    public void onResponse(String response, String requestTag) {
        dissmissProgressDialog();
        // The reply must wrap its fields in a "response" object; any return_code other than
        // "success" is shown as the toast text itself.
        JSONObject json = JSON.parseObject(response).getJSONObject("response");
        String return_code = json.getString("return_code");
        if ("success".equals(return_code)) {
            if (requestTag.equals("identifycard")) {
                showToast("识别成功");
                JSONObject data = json.getJSONObject("data");
                // Identification fills only bank name and card number; the branch is left for the
                // user to type.
                String bank_id = data.getString("bank_id");
                String bank_name = data.getString("bank_name");
                // A card_type of "CC" is rejected. The fields are left untouched, and the preview
                // and bankUrl are cleared as for a failed identification.
                if ("CC".equals(data.getString("card_type"))) {
                    ivCardBg.setImageBitmap(null);
                    bankUrl = "";
                    showToast("不能绑定信用卡");
                } else {
                    etCardName.setText(bank_name);
                    etCardNo.setText(bank_id);
                    if (!BaseUtil.isNullorEmpty(bank_id)) {
                        // Puts the cursor after the inserted number; skipped when the id is null
                        // or empty.
                        etCardNo.setSelection(bank_id.length());
                    }
                }
            } else if ("toactive".equals(requestTag)) {
                // Only a true "activated" flag opens MainActivity; false just shows the failure
                // toast.
                boolean activated = json.getBoolean("activated");
                if (activated) {
                    showToast("激活成功");
                    openActivity(MainActivity.class);
                } else {
                    showToast("激活失败");
                }
            }
        } else {
            // Only a failed identification resets the preview and URL, so the user has to take a
            // new photo.
            if (requestTag.equals("identifycard")) {
                ivCardBg.setImageBitmap(null);
                bankUrl = "";
            }
            showToast(return_code);
        }
    }

    @Override
    public void onFail(String error) {
        dissmissProgressDialog();
        // Preview and URL are cleared only when the error string equals the identifycard tag; any
        // other error just shows the retry toast.
        if ("identifycard".equals(error)) {
            ivCardBg.setImageBitmap(null);
            bankUrl = "";
        }
        showToast("发送请求失败，请重试");
    }

    private void initeView() {
        setTitleName("添加银行卡");
        // Submit starts disabled, and changeSubmitColor is the only method that enables it again.
        tvSubmit.setEnabled(false);

        BankCardTextWatcher.bind(etCardNo);
        // Name and branch pass the character filter first, then are capped at 20 characters.
        etCardName.setFilters(new InputFilter[]{filter, new InputFilter.LengthFilter(20)});
        etCardBranch.setFilters(new InputFilter[]{filter, new InputFilter.LengthFilter(20)});
    }

    //改变提交按钮颜色
    private void changeSubmitColor() {
        String bank_name = etCardName.getText().toString().trim();
        String bank_card_no = etCardNo.getText().toString().trim();
        String bank_branch = etCardBranch.getText().toString().trim();
        // Any one failing condition disables and greys the button; e.g. all three fields filled
        // and a URL present but agreement unticked still leaves it disabled.
        if (BaseUtil.isNullorEmpty(bank_name) ||
                BaseUtil.isNullorEmpty(bank_card_no) ||
                BaseUtil.isNullorEmpty(bank_branch) ||
                BaseUtil.isNullorEmpty(bankUrl) ||
                !hasRead) {
            tvSubmit.setEnabled(false);
            tvSubmit.setBackgroundResource(R.color.c_75b4ff);
            tvSubmit.setTextColor(getResources().getColor(R.color.c_b8d8fe));
        } else {
            tvSubmit.setEnabled(true);
            tvSubmit.setBackgroundResource(R.color.c_3e95fd);
            tvSubmit.setTextColor(getResources().getColor(R.color.white));
        }
    }

    //只允许输入字母、数字和汉字
    InputFilter filter = new InputFilter() {

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

            String speChat = "[^a-zA-Z0-9\u4E00-\u9FA5]";

            // Returning "" drops the whole inserted text when any character in it is not allowed.
            // Returning null keeps it as typed.
            if (Pattern.compile(speChat).matcher(source.toString()).find()) {
                return "";
            }

            return null;
        }
    };
}
