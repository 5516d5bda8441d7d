/*
 * Screen for binding a bank card, either typed in or filled from a photo of the card. A photo goes
 * from the camera to onActivityResult and then an OSS upload. onUploadSuccess then sends the image
 * URL for recognition, and onResponse fills in the bank name and number. The confirm button
 * submits through doAdd, and onResponse tells the two server replies apart by tag, closing with
 * RESULT_OK after a successful add. The hasRead and useDefault flags set by the tick boxes are
 * shared by the click handlers, setBtnSureClick and doAdd. Each network step shows a progress
 * dialog that the callbacks dismiss.
 */
package com.evberen.wallet.ui.activity.mine.withdraw;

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
import com.evberen.wallet.app.SPManage;
import com.evberen.wallet.base.activity.BaseTbActivity;
import com.evberen.wallet.camera.CameraActivity;
import com.evberen.wallet.dialog.ServiceAgreementDialog;
import com.evberen.wallet.interfaces.RequestCallBack;
import com.evberen.wallet.interfaces.UploadPicCallBack;
import com.evberen.wallet.oss.OssService;
import com.evberen.wallet.request.NetRequest;
import com.evberen.wallet.utils.BaseUtil;
import com.evberen.wallet.utils.FileUtils;
import com.evberen.wallet.widget.edittext.BankCardTextWatcher;

import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 添加银行卡
 */

public class AddCardActivity extends BaseTbActivity implements UploadPicCallBack,RequestCallBack {

    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_card_no)
    EditText etCardNo;
    @BindView(R.id.et_card_name)
    EditText etCardName;
    @BindView(R.id.et_car_branch)
    EditText etCardBranch;
    @BindView(R.id.iv_agree)
    ImageView ivAgree;
    @BindView(R.id.iv_card_bg)
    ImageView ivCardBg;
    @BindView(R.id.tv_sure)
    TextView tvSure;
    @BindView(R.id.tv_agree)
    TextView tvAgree;
    @BindView(R.id.ll_default)
    LinearLayout llDefault;
    @BindView(R.id.iv_default)
    ImageView ivDefault;

    /**
     * Whether the agreement tick is on. While it is false, the confirm button stays disabled and
     * submission is refused.
     */
    private boolean hasRead = false;
    /**
     * Sent as the first argument of addCard. It has no effect on whether the confirm button is
     * enabled.
     */
    private boolean useDefault=false;

    private OssService ossService;
    /**
     * Created on the first tap of the agreement text and reused for later taps.
     */
    private ServiceAgreementDialog serviceAgreementDialog = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initRxPermission();
        ossService = new OssService(getApplicationContext());
        handlerClick();
    }

    private void handlerClick() {
        // Each click handler uses throttleFirst, which passes the first click and drops the rest
        // within 500 ms. A double tap therefore opens the camera, the dialog or the request only
        // once.
        RxView.clicks(ivCardBg).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void v) {
                takePhoto(1);
            }
        });
        //设为默认
        RxView.clicks(llDefault).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void v) {
                if(useDefault){
                    useDefault =false;
                    ivDefault.setBackgroundResource(R.drawable.radio_unselected);
                }else{
                    useDefault=true;
                    ivDefault.setBackgroundResource(R.drawable.radio_selected);
                }
            }
        });

        RxView.clicks(ivAgree).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void v) {
                // Both branches re-run setBtnSureClick, since agreement is one of the conditions
                // for enabling the confirm button.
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
        RxView.clicks(tvAgree).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void v) {
                if (serviceAgreementDialog == null) {
                    serviceAgreementDialog = ServiceAgreementDialog.newInstance(ServiceAgreementDialog.class, "withdraw");
                }
                serviceAgreementDialog.show(getSupportFragmentManager(), "");
            }
        });
        RxView.clicks(tvSure).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void v) {
                // Fields are read fresh on each tap. The checks below run in order and only the
                // first failing one shows a toast. The holder name is not checked and is passed on
                // as typed.
                String name = etName.getText().toString().trim();
                // The card number is checked and sent without spaces, e.g. "1234 5678 9012"
                // becomes "123456789012".
                String cardnumber = etCardNo.getText().toString().trim().replaceAll(" ","");
                String bankname = etCardName.getText().toString().trim();
                String bankbranch = etCardBranch.getText().toString().trim();

                //开始执行绑定银行卡的操作
                if (!hasRead) {
                    showToast("请先阅读并同意服务协议");
                }else  if (BaseUtil.isNullorEmpty(cardnumber)) {
                    showToast("请填写银行卡号");
                }  else if (BaseUtil.isNullorEmpty(bankname)) {
                    showToast("请填写开户银行名称");
                }  else if (BaseUtil.isNullorEmpty(bankbranch)) {
                    showToast("请填写开户支行名称");
                }  else {

                    doAdd(name, cardnumber, bankname, bankbranch);
                }
            }
        });

        // RxTextView.textChanges emits the current text on subscription and again after each edit,
        // so the button state is computed once at start and kept current. The holder name field is
        // not observed because it is not required.
        RxTextView.textChanges(etCardName).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<CharSequence>() {
                    @Override
                    public void call(CharSequence charSequence) {
                        setBtnSureClick();
                    }
                });
        RxTextView.textChanges(etCardNo).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<CharSequence>() {
                    @Override
                    public void call(CharSequence charSequence) {
                        setBtnSureClick();
                    }
                });
        RxTextView.textChanges(etCardBranch).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<CharSequence>() {
                    @Override
                    public void call(CharSequence charSequence) {
                        setBtnSureClick();
                    }
                });
    }

    /**
     * Enables the confirm button only when card number, bank name and branch are non-blank and
     * hasRead is true, and switches its colors to match. Spaces inside the card number don't
     * matter here, since only emptiness is checked.
     */
    private void setBtnSureClick() {
        String cardnumber = etCardNo.getText().toString().trim();
        String bankname = etCardName.getText().toString().trim();
        String bankbranch = etCardBranch.getText().toString().trim();

        if (!BaseUtil.isNullorEmpty(cardnumber) && !BaseUtil.isNullorEmpty(bankname)
                && !BaseUtil.isNullorEmpty(bankbranch) && hasRead) {
            tvSure.setEnabled(true);
            tvSure.setBackgroundResource(R.color.c_3e95fd);
            tvSure.setTextColor(getResources().getColor(R.color.white));
        } else {
            tvSure.setEnabled(false);
            tvSure.setBackgroundResource(R.color.c_75b4ff);
            tvSure.setTextColor(getResources().getColor(R.color.c_b8d8fe));
        }
    }

    /**
     * As a field initializer, this exists before onCreate calls initView. Pattern.matches must
     * match the whole inserted text against one character outside Latin letters, digits and CJK
     * ideographs. Returning "" drops a typed symbol such as "@", while null leaves the input
     * unchanged.
     */
    InputFilter filter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

            //匹配特殊字符（除汉字、字母、数字类型）
            if (Pattern.matches("[^a-zA-Z0-9\\u4E00-\\u9FA5]", source.toString())) {
                return "";
            } else {
                return null;
            }
        }
    };

    private void doAdd(String name, String cardnum, String bankname, String bankBranch) {
        // The account's phone from stored user info is sent as the user name. The reply is handled
        // by onResponse's "addcard" branch or by onFail, and both close the progress dialog.
        String userName = SPManage.getInstance(mContext).getUserInfo().getPhone();
        showProgressWithStatus("");

        NetRequest.addCard(useDefault,userName, name, cardnum, bankBranch, bankname, this);
    }

    private void takePhoto(final int type) {                                             //拍照
        // The camera opens only if the permission is granted; a denial ends the tap with no
        // message.
        requestPermission(5, new Action1<Permission>() {
            @Override
            public void call(Permission permission) {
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
        // Cancelled or failed results are ignored for every request code.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // Camera results carry an image path in the "result" extra. The image is previewed
            // first, then uploaded.
            case CameraActivity.REQUEST_CAMERA:
                if (data != null) {
                    String path = data.getStringExtra("result");
                    Logger.d("------------>" + path);
                    if(!TextUtils.isEmpty(path)){
                        ivCardBg.setImageBitmap(BitmapFactory.decodeFile(path));
                        showProgressWithStatus("正在上传...");
                        // This activity is the upload callback, so the result lands in
                        // onUploadSuccess or onUploadFail. The preview is shown before the upload
                        // starts.
                        ossService.asyncPutImage(mActivity, FileUtils.setPicName(), path, this);
                    }
                }
                break;
        }
    }

    @Override
    public void initView() {
        setTitleName("添加银行卡");
        tvSure.setEnabled(false);
        BankCardTextWatcher.bind(etCardNo);
        // Bank name and branch share one filter array: the symbol filter plus a 20-character cap.
        InputFilter[] filters = {filter, new InputFilter.LengthFilter(20)};
        etCardName.setFilters(filters);
        etCardBranch.setFilters(filters);
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_add_card;
    }


    public void onUploadSuccess(String url) {
        // The upload dialog is swapped for a recognition one, and the identifyCard reply comes
        // back to onResponse.
        dissmissProgressDialog();
        showToast("上传成功");
        showProgressWithStatus("识别中");
        NetRequest.identifyCard(url,this);
    }


    public void onUploadFail(String pathName) {
        dissmissProgressDialog();
        showToast("上传失败");
    }


    @Override
    public void onResponse(String result, String tag) {
        // The dialog is closed first because every reply, success or not, ends the current
        // progress step. The body is read as response.return_code, and any value other than
        // "success" is shown as the toast text itself.
        dissmissProgressDialog();
        JSONObject objectSuccess = JSON.parseObject(result);
        JSONObject success = objectSuccess.getJSONObject("response");
        String code = success.getString("return_code");
        if ("success".equals(code)) {
            if (tag.equals("identifycard")) {
                showToast("识别成功");
                JSONObject cardData = success.getJSONObject("data");
                String bankId = cardData.getString("bank_id");
                String bankName = cardData.getString("bank_name");
                String cardType = cardData.getString("card_type");
                // A card_type of "CC" is refused and leaves the fields untouched. Any other type
                // fills the bank name and number, and those text changes re-run setBtnSureClick
                // through the watchers.
                if ("CC".equals(cardType)) {
                    showToast("不能绑定信用卡");
                } else {
                    etCardName.setText(bankName);
                    etCardNo.setText(bankId);
                }

            }else if ("addcard".equals(tag)) {
                    showToast("添加成功");
                    // RESULT_OK tells the starting activity that the card was added before this
                    // screen closes.
                    setResult(RESULT_OK);
                    finish();
            }
        } else {
            showToast(code);
        }
    }

    @Override
    public void onFail(String result) {
        // Failure path for both the recognition request and the add request. The progress dialog
        // is closed so the screen stays usable.
        dissmissProgressDialog();
        showToast("请求失败，请重试！");
    }

}
