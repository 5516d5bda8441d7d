/*
 * Collects a legal person's ID card details (front and back photos, name, ID number, validity
 * dates and address) and returns them to the caller. Tapping either card image requests permission
 * and opens CameraActivity for that side. The photo it returns is previewed and uploaded through
 * OssService, and the shared type field decides which side the URL in onUploadSuccess belongs to.
 * Once both URLs exist, identifyIdCard is requested with this activity as the RequestCallBack.
 * onResponse then fills in the recognized values, or clears both photos when recognition fails.
 * Submit checks every value in order and returns them as extras.
 */
package com.evberen.wallet.ui.activity.invite;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.evberen.wallet.dialog.ActiveInfoDialog;
import com.evberen.wallet.dialog.picDemandDialog;
import com.evberen.wallet.interfaces.RequestCallBack;
import com.evberen.wallet.interfaces.UploadPicCallBack;
import com.evberen.wallet.oss.OssService;
import com.evberen.wallet.request.NetRequest;
import com.evberen.wallet.utils.BaseUtil;
import com.evberen.wallet.utils.FileUtils;
import com.evberen.wallet.utils.Validator;

import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class UploadIdCardActivity extends BaseTbActivity implements UploadPicCallBack, RequestCallBack {
    /**
     * Package-private so the generated binding in this package can assign the views.
     */
    @BindView(R.id.tv_active_info)
    TextView tvInfo;

    @BindView(R.id.tv_demand)
    TextView tvDemand;

    @BindView(R.id.iv_front)
    ImageView ivFront;

    @BindView(R.id.iv_back)
    ImageView ivBack;

    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_no)
    EditText etNo;

    @BindView(R.id.tv_submit)
    TextView tvSubmit;

    private ActiveInfoDialog mActiveInfoDialog = null;
    private picDemandDialog mPicDemandDialog = null;
    /**
     * Set from each camera result's "type" extra, defaulting to 1 when the extra is missing. It is
     * read when an upload finishes to decide whether the URL goes to frontUrl or backUrl.
     */
    private int type = 1;//1为正面，2为反面
    private OssService ossService;
    /**
     * Both URLs stay empty until their upload succeeds, and both are reset together when
     * recognition fails.
     */
    private String frontUrl = "";//身份证头像面
    private String backUrl = "";//身份证国徽面
    /**
     * These three are filled only by a successful identifyIdCard response. The submit check
     * refuses to finish while any of them is empty and asks for a new upload.
     */
    private String idStartTime = "";
    private String idEndTime = "";
    private String address = "";


    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_upload_idcard;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ossService = new OssService(getApplicationContext());
        initeView();
        initRxPermission();
        handleClick();
    }

    private void handleClick() {
        RxView.clicks(tvInfo).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // Both dialogs are created on first use and reused afterwards.
                if (mActiveInfoDialog == null) {
                    mActiveInfoDialog = ActiveInfoDialog.newInstance(ActiveInfoDialog.class,
                            "jinjian");
                }

                mActiveInfoDialog.show(getSupportFragmentManager(), "");
            }
        });
        RxView.clicks(tvDemand).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if (mPicDemandDialog == null) {
                    mPicDemandDialog = ActiveInfoDialog.newInstance(picDemandDialog.class, (Bundle) null);
                }
                mPicDemandDialog.show(getSupportFragmentManager(), "");
            }
        });
        RxView.clicks(ivFront).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                takePhoto(1);
            }
        });
        RxView.clicks(ivBack).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                takePhoto(2);
            }
        });
        // Each edit of the name or number recomputes the submit state. This is also how the button
        // reacts when onResponse sets the recognized values.
        RxTextView.textChanges(etName).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<CharSequence>() {
            @Override
            public void call(CharSequence charSequence) {
                changeSubmitColor();
            }
        });
        RxTextView.textChanges(etNo).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<CharSequence>() {
            @Override
            public void call(CharSequence charSequence) {
                changeSubmitColor();
            }
        });
        // Checks run in a fixed order and only the first failure is shown: both photo URLs, name,
        // number, the number's format via Validator.isIDNUM, then the three recognized fields.
        // Only when all pass are the seven values returned with RESULT_OK.
        RxView.clicks(tvSubmit).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                String name = etName.getText().toString().trim();
                String idNo = etNo.getText().toString().trim();
                if (BaseUtil.isNullorEmpty(frontUrl)) {
                    showToast("请上传身份证正面照");
                } else if (BaseUtil.isNullorEmpty(backUrl)) {
                    showToast("请上传身份证反面照");
                } else if (BaseUtil.isNullorEmpty(name)) {
                    showToast("请填写姓名");
                } else if (BaseUtil.isNullorEmpty(idNo)) {
                    showToast("请填写身份证号");
                } else if (!Validator.isIDNUM(idNo)) {
                    showToast("请输入正确的身份证号");
                } else if (BaseUtil.isNullorEmpty(idStartTime)) {
                    showToast("未识别到身份证有效期开始时间，请重新上传");
                } else if (BaseUtil.isNullorEmpty(idEndTime)) {
                    showToast("未识别到身份证有效期结束时间，请重新上传");
                } else if (BaseUtil.isNullorEmpty(address)) {
                    showToast("未识别到身份证地址，请重新上传");
                } else {
                    Intent intent = new Intent();
                    // The name and number are taken from the edit fields, so values the user
                    // corrected after recognition are the ones returned.
                    intent.putExtra("legalName", etName.getText().toString().trim());
                    intent.putExtra("legalIdNo", etNo.getText().toString().trim());
                    intent.putExtra("legalIdCard_z", frontUrl);
                    intent.putExtra("legalIdCard_f", backUrl);
                    intent.putExtra("idStartTime", idStartTime);
                    intent.putExtra("idEndTime", idEndTime);
                    intent.putExtra("idAddress", address);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });

    }

    /**
     * Requests permission with code 5 and opens the camera for the given side only when it is
     * granted; a denial does nothing.
     */
    private void takePhoto(final int type) {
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
        // The result handled under REQUEST_CAMERA carries the cropped photo path in "result" and
        // the side in "type".
        CameraActivity.navToCamera(this, type);
    }

    /**
     * Any result other than RESULT_OK is ignored, so a cancelled capture leaves the previous photo
     * and URL untouched.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case CameraActivity.REQUEST_CAMERA:
                if (data != null) {
                    String cutPhotoPicPath = data.getStringExtra("result");
                    // type is overwritten here before the upload starts, and the upload callback
                    // reads it later to store the URL.
                    type = data.getIntExtra("type", 1);
                    // An empty path skips both the preview and the upload.
                    if (!TextUtils.isEmpty(cutPhotoPicPath)) {
                        if (type == 1) {
                            // Both branches upload the same way; only the preview view differs,
                            // and the side is already recorded in type.
                            ivFront.setImageBitmap(BitmapFactory.decodeFile(cutPhotoPicPath));
                            showProgressWithStatus("正在上传...");
                            ossService.asyncPutImage(mActivity, FileUtils.setPicName(), cutPhotoPicPath, this);
                        } else {
                            ivBack.setImageBitmap(BitmapFactory.decodeFile(cutPhotoPicPath));
                            showProgressWithStatus("正在上传...");
                            ossService.asyncPutImage(mActivity, FileUtils.setPicName(), cutPhotoPicPath, this);
                        }
                    }
                }
                break;
        }

    }


    @Override
    public void onUploadSuccess(String url) {
        Logger.d("--------->" + url);
        dissmissProgressDialog();
        showToast("上传成功");
        // For example, if the front URL is already stored and the back upload now completes with
        // type 2, both are set and recognition starts at once. Re-uploading one side while both
        // are set triggers recognition again.
        if (type == 1) {
            frontUrl = url;
        } else {
            backUrl = url;
        }
        if (!BaseUtil.isNullorEmpty(backUrl) && !BaseUtil.isNullorEmpty(frontUrl)) {
            showProgressWithStatus("正在识别");
            NetRequest.identifyIdCard(frontUrl, backUrl, this);
        }
    }

    @Override
    public void onUploadFail(String msg) {
        dissmissProgressDialog();
        showToast("上传失败");
    }

    @Override
    public void onResponse(String json, String tag) {
        dissmissProgressDialog();
        // Expects a JSON body with a "response" object that holds "return_code". A code other than
        // "success" goes to the else branch.
        JSONObject object = JSON.parseObject(json);
        JSONObject response = object.getJSONObject("response");
        String code = response.getString("return_code");
        if ("success".equals(code)) {
            if (tag.equals("vcode")) {
                showToast("发送成功");
            } else if (tag.equals("identifyIdCard")) {
                showToast("识别成功");
                // name and ID go into the edit fields, which also re-runs the submit check.
                // end_time, start_time and addiss are kept for the submit extras.
                JSONObject data = response.getJSONObject("data");
                String name = data.getString("name");
                String idNo = data.getString("ID");
                idEndTime = data.getString("end_time");
                idStartTime = data.getString("start_time");
                address = data.getString("addiss");
                etName.setText(name);
                etNo.setText(idNo);
            }
        } else {
            // A failed recognition clears both previews and both URLs, so both sides must be
            // photographed again before recognition can run.
            if (tag.equals("identifyIdCard")) {
                showToast("身份证无法识别，请重试");
                ivBack.setImageBitmap(null);
                ivFront.setImageBitmap(null);
                backUrl = "";
                frontUrl = "";
            } else {
                // For other tags the returned code itself is shown as the message.
                showToast(code);
            }
        }
    }

    @Override
    public void onFail(String error) {
        // A network failure only dismisses the dialog and leaves all stored values unchanged.
        dissmissProgressDialog();
        showToast("发送请求失败！请重试！");
    }

    InputFilter filter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            String speChat = "^[\u4E00-\u9FA5]+$";
            Pattern pattern = Pattern.compile(speChat);
            Matcher matcher = pattern.matcher(source.toString());
            if (!matcher.matches()) {
                return "";
            }
            return null;
        }
    };

    private void initeView() {
        setTitleName("拍摄身份证");
        tvInfo.setText("进件说明");
        tvSubmit.setEnabled(false);
        // The character filter runs first, then the 10-character length cap.
        etName.setFilters(new InputFilter[]{filter, new InputFilter.LengthFilter(10)});
    }

    private void changeSubmitColor() {
        String name = etName.getText().toString().trim();
        String idNo = etNo.getText().toString().trim();
        // Requires name, number and both photo URLs. The recognized dates and address are checked
        // only at submit.
        if (!BaseUtil.isNullorEmpty(name) && !BaseUtil.isNullorEmpty(idNo) && !BaseUtil.isNullorEmpty(frontUrl) &&
                !BaseUtil.isNullorEmpty(backUrl)) {
            tvSubmit.setEnabled(true);
            tvSubmit.setBackgroundResource(R.color.c_3e95fd);
            tvSubmit.setTextColor(getResources().getColor(R.color.white));
        } else {
            tvSubmit.setEnabled(false);
            tvSubmit.setBackgroundResource(R.color.c_75b4ff);
            tvSubmit.setTextColor(getResources().getColor(R.color.c_b8d8fe));
        }
    }

}
