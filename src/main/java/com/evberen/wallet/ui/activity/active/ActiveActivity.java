/*
 * Drives account activation. The user enters a name and ID number and photographs both sides of an
 * ID card; unless the bundle's loginType is phoneLogin, they also enter a phone number and SMS
 * code. Each photo comes back from CameraActivity through onActivityResult and is uploaded through
 * OssService. Once both uploaded URLs are held, they are sent to NetRequest.identifyIdCard, whose
 * response fills the name, ID number, validity dates and address. Next checks every field in a
 * fixed order and hands all values, plus token, loginType and openid from the incoming bundle, to
 * BindCardActivity. An ACTIVATED event closes the screen.
 */
package com.evberen.wallet.ui.activity.active;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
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
import com.evberen.wallet.bean.BaseEB;
import com.evberen.wallet.camera.CameraActivity;
import com.evberen.wallet.dialog.ActiveInfoDialog;
import com.evberen.wallet.dialog.picDemandDialog;
import com.evberen.wallet.interfaces.RequestCallBack;
import com.evberen.wallet.interfaces.UploadPicCallBack;
import com.evberen.wallet.oss.OssService;
import com.evberen.wallet.request.NetRequest;
import com.evberen.wallet.ui.MainActivity;
import com.evberen.wallet.utils.BaseUtil;
import com.evberen.wallet.utils.FileUtils;
import com.evberen.wallet.utils.Validator;

import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 激活界面
 */
public class ActiveActivity extends BaseTbActivity implements UploadPicCallBack, RequestCallBack {


    @BindView(R.id.tv_active_info)
    TextView tvInfo;
    @BindView(R.id.tv_demand)
    TextView tvDemand;
    @BindView(R.id.iv_front)
    ImageView iv_front;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_next)
    TextView tvNext;


    @BindView(R.id.et_name)
    EditText etName;

    @BindView(R.id.et_no)
    EditText etNo;

    @BindView(R.id.et_phone)
    EditText etPhone;

    @BindView(R.id.et_code)
    EditText etCode;

    @BindView(R.id.tv_getcode)
    TextView tvGetCode;


    //手机号错误提示
    @BindView(R.id.tv_phone_error)
    TextView tvPhoneError;

    @BindView(R.id.ll_phone)
    LinearLayout llPhone;


    /**
     * Built in onCreate from the application context and used only after a camera result arrives.
     */
    private OssService ossService;

    //激活说明弹层
    private ActiveInfoDialog mActiveInfoDialog = null;
    //拍照要求弹层
    private picDemandDialog mpicDemandDialog = null;

    private String phone;
    //正面照地址
    private String frontUrl = "";
    //反面照地址
    private String backUrl = "";
    //拍照类型，正面1，反面2
    private int type = 1;
    //身份证有效期开始时间
    private String idStartTime = "";
    //身份证有效期结束时间
    private String idEndTime = "";
    //身份证地址
    private String address = "";

    //计时器
    private CountDownTimer downTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Runs every 1000 ms across 60000 ms and keeps the button greyed and unclickable while
            // showing the seconds left; for example, millisUntilFinished of 59000 shows 59.
            tvGetCode.setTextColor(ContextCompat.getColor(mContext, R.color.c_999999));
            tvGetCode.setClickable(false);
            tvGetCode.setText(millisUntilFinished / 1000 + "秒后重发");
        }

        @Override
        public void onFinish() {
            // Makes the code button clickable again once the 60 seconds have run out.
            tvGetCode.setClickable(true);
            tvGetCode.setText("重新发送");
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView reads getBundle() and the bound views, and handlerClick then attaches every
        // listener; both depend on what super.onCreate has set up.
        initView();
        initEventBus();
        initRxPermission();
        ossService = new OssService(this.getApplicationContext());
        handlerClick();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops onTick from updating tvGetCode after the screen is destroyed.
        downTimer.cancel();//关闭定时器

    }

    /**
     * 接收通知
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void update(BaseEB baseEB) {
        // Any other status is ignored and the screen stays open.
        if (baseEB.getStatus() == BaseEB.ACTIVATED) {
            finish();
        }
    }

    /**
     * Each click stream uses throttleFirst(500 ms), so only the first click in any half-second
     * window acts; two taps 200 ms apart open one dialog or start one request.
     */
    private void handlerClick() {
        /**
         * 激活说明
         */
        RxView.clicks(tvInfo).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // The dialog is created on the first click and the same instance is shown again on
                // later clicks.
                if (mActiveInfoDialog == null) {
                    mActiveInfoDialog = ActiveInfoDialog.newInstance(ActiveInfoDialog.class, "jihuo");
                }
                mActiveInfoDialog.show(getSupportFragmentManager(), "");
            }
        });
        /**
         *拍照要求
         **/
        RxView.clicks(tvDemand).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if (mpicDemandDialog == null) {
                    // The photo-requirements dialog is built through ActiveInfoDialog.newInstance
                    // with its own class and a null bundle.
                    mpicDemandDialog = ActiveInfoDialog.newInstance(picDemandDialog.class, (Bundle)null);
                }
                mpicDemandDialog.show(getSupportFragmentManager(), "");
            }
        });
        /**
         * 上传身份证正面照
         */
        RxView.clicks(iv_front).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // The value 1 marks the front side and 2 marks the back, and it travels through
                // the camera result to pick which URL slot is filled.
                takePhoto(1);
            }
        });
        /**
         * 上传身份证反面照
         */
        RxView.clicks(iv_back).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                takePhoto(2);
            }
        });
        /**
         *暂不激活
         */
        RxView.clicks(tvCancel).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                openActivity(MainActivity.class);
            }
        });
        /**
         *获取验证码
         */
        RxView.clicks(tvGetCode).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // This local phone hides the field of the same name; the number sent is read again
                // from etPhone in sendGetCodeRequest.
                String phone = etPhone.getText().toString().trim();
                if (BaseUtil.isNullorEmpty(phone)) {
                    showToast("请填写手机号");
                } else if (!BaseUtil.isMobile(phone)) {
                    showToast("请检查手机号是否填写正确");
                } else {
                    // The countdown starts before the request goes out, so the button locks at
                    // once whatever the request's outcome.
                    downTimer.start();
                    sendGetCodeRequest();
                }
            }
        });
        /**
         * 下一步
         */
        RxView.clicks(tvNext).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                String name = etName.getText().toString().trim();
                String idNo = etNo.getText().toString().trim();
                String phone = etPhone.getText().toString().trim();
                String code = etCode.getText().toString().trim();
                // The checks stop at the first failure, so each click shows at most one toast, in
                // this order: name, ID present, ID format, phone and code (vxLogin only), front
                // URL, back URL, start date, end date, address.
                if (BaseUtil.isNullorEmpty(name)) {
                    showToast("请填写姓名");
                } else if (BaseUtil.isNullorEmpty(idNo)) {
                    showToast("请填写身份证号");
                } else if (!Validator.isIDNUM(idNo)) {
                    showToast("请输入正确的身份证号");
                }

                // 判断是微信登录还是手机号登录，微信登录要填写手机和验证码并且校验，手机号登录就不用校验
                else if (getBundle().getString("loginType").equals("vxLogin") && BaseUtil.isNullorEmpty(phone)) {
                    showToast("请填写手机号");
                } else if (getBundle().getString("loginType").equals("vxLogin") && BaseUtil.isNullorEmpty(code)) {
                    showToast("请填写验证码");
                }

                else if (BaseUtil.isNullorEmpty(frontUrl)) {
                    // These URLs and the three recognised fields are set only in onUploadSuccess
                    // and onResponse, so passing requires both uploads and a successful
                    // identifyIdCard call.
                    showToast("请上传身份证正面照");
                } else if (BaseUtil.isNullorEmpty(backUrl)) {
                    showToast("请上传身份证反面照");
                } else if (BaseUtil.isNullorEmpty(idStartTime)) {
                    showToast("未识别到身份证有效期开始时间，请重新上传");
                } else if (BaseUtil.isNullorEmpty(idEndTime)) {
                    showToast("未识别到身份证有效期结束时间，请重新上传");
                } else if (BaseUtil.isNullorEmpty(address)) {
                    showToast("未识别到身份证地址，请重新上传");
                } else {
                    // Phone and code are passed even when empty, as they are for phoneLogin, where
                    // those inputs are hidden and not checked.
                    Bundle bundle = new Bundle();
                    bundle.putString("idName", name);
                    bundle.putString("idNO", idNo);
                    bundle.putString("phone", phone);
                    bundle.putString("vCode", code);
                    bundle.putString("frontUrl", frontUrl);
                    bundle.putString("backUrl", backUrl);
                    bundle.putString("startTime", idStartTime);
                    bundle.putString("endTime", idEndTime);
                    bundle.putString("address", address);
                    bundle.putString("token", getBundle().getString("token"));
                    bundle.putString("loginType", getBundle().getString("loginType"));
                    bundle.putString("openid", getBundle().getString("openid"));
                    openActivity(BindCardActivity.class, bundle);
                }
            }
        });

        //input事件监听
        RxTextView.textChanges(etPhone).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<CharSequence>() {
            @Override
            public void call(CharSequence charSequence) {

                // Reads the field's current text instead of the emitted value; both hold the same
                // text at this point.
                String string = etPhone.getText().toString().trim();

                // Only the first two characters are checked. One character must be "1" and two
                // characters go through BaseUtil.isMobileNO; for example, "2" shows the error, "1"
                // hides it, and three or more characters always hide it.
                if (string.length() == 1 && !string.equals("1")) {
                    tvPhoneError.setVisibility(View.VISIBLE);
                } else if (string.length() == 2 && !BaseUtil.isMobileNO(string)) {
                    tvPhoneError.setVisibility(View.VISIBLE);
                } else {
                    tvPhoneError.setVisibility(View.GONE);
                }

            }
        });



    }


    /**
     * 发送获取验证码请求
     */
    private void sendGetCodeRequest() {
        // The outcome arrives in onResponse with requestType "vcode", or in onFail.
        NetRequest.getValidCode(etPhone.getText().toString().trim(), this);
    }

    /**
     * 身份证拍照
     *
     * @param type 位置：1正面，2反面
     */
    private void takePhoto(final int type) {
        // The camera opens only when the permission is granted; a denial does nothing and leaves
        // the stored photos as they were.
        requestPermission(5, new Action1<Permission>() {
            @Override
            public void call(Permission permission) {
                if (permission.granted) {
                    openCamara(type);
                }
            }
        });

    }

    /**
     * 打开照相机
     *
     * @param type 位置：1正面，2反面
     */
    private void openCamara(int type) {
        // onActivityResult expects the reply under request code 19, with the image path in
        // "result" and the side in "type".
        CameraActivity.navToCamera(this, type);
    }

    @Override
    public void initView() {
        setTitleName("激活");

        // Only phoneLogin hides the phone block; any other value shows it, which matches the
        // vxLogin checks in Next.
        if (getBundle().getString("loginType").equals("phoneLogin")) {
            llPhone.setVisibility(View.GONE);
        } else {
            llPhone.setVisibility(View.VISIBLE);
        }
        // Input is limited to Chinese characters by filter, and to at most 10 characters.
        etName.setFilters(new InputFilter[]{filter, new InputFilter.LengthFilter(10)});

    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_active;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed camera result leaves the images, URLs and type unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 19:
                if (data != null) {
                    String pic = data.getStringExtra("result");
                    // The side is stored in the field because onUploadSuccess uses it to choose
                    // frontUrl or backUrl; it defaults to 1 when the extra is missing.
                    type = data.getIntExtra("type", 1);
                    if (!TextUtils.isEmpty(pic)) {
                        if (type == 1) {
                            iv_front.setImageBitmap(BitmapFactory.decodeFile(pic));
                            showProgressWithStatus("正在上传...");
                            // FileUtils.setPicName supplies the object name, and this activity
                            // receives onUploadSuccess or onUploadFail.
                            ossService.asyncPutImage(mActivity, FileUtils.setPicName(), pic, this);
                        } else {
                            iv_back.setImageBitmap(BitmapFactory.decodeFile(pic));
                            showProgressWithStatus("正在上传...");
                            ossService.asyncPutImage(mActivity, FileUtils.setPicName(), pic, this);
                        }
                    }
                }

                break;
            default:
                break;
        }

    }

    @Override
    public void onUploadSuccess(String url) {
        Logger.d("--------->" + url);
        dissmissProgressDialog();
        showToast("上传成功");

        if (type == 1) {
            frontUrl = url;
        } else {
            backUrl = url;
        }
        // Recognition starts only once both URLs are set. After a front then a back upload, the
        // second success sends the request, and re-uploading either side sends it again.
        if (!BaseUtil.isNullorEmpty(this.backUrl) && !BaseUtil.isNullorEmpty(this.frontUrl)) {
            showProgressWithStatus("正在识别");
            NetRequest.identifyIdCard(this.frontUrl, this.backUrl, this);
        }
    }

    @Override
    public void onUploadFail(String filePath) {
        // The stored URL for that side keeps its earlier value, which is empty if nothing was
        // uploaded before.
        dissmissProgressDialog();
        showToast("上传失败");
    }

    @Override
    public void onResponse(String response, String requestType) {
        dissmissProgressDialog();
        // The body must be JSON with a "response" object holding return_code; data is read only on
        // the identifyIdCard success path.
        JSONObject jsonObject = JSON.parseObject(response).getJSONObject("response");
        String returnCode = jsonObject.getString("return_code");
        if ("success".equals(returnCode)) {
            if (requestType.equals("vcode")) {
                showToast("发送成功");
            } else if (requestType.equals("identifyIdCard")) {
                showToast("识别成功");
                JSONObject data = jsonObject.getJSONObject("data");
                String name = data.getString("name");
                String ID = data.getString("ID");
                String endTime = data.getString("end_time");
                String startTime = data.getString("start_time");
                String addiss = data.getString("addiss");
                idStartTime = startTime;
                idEndTime = endTime;
                address = addiss;
                // setText passes through etName's filters. A recognised name holding any
                // non-Chinese character therefore ends up empty, and a longer name is cut to 10
                // characters.
                etName.setText(name);
                etNo.setText(ID);


            }
        } else {
            if (requestType.equals("identifyIdCard")) {
                // A failed recognition clears both images and both URLs, so both sides must be
                // photographed again; dates and address from an earlier success are kept.
                iv_back.setImageBitmap(null);
                iv_front.setImageBitmap(null);
                backUrl = "";
                frontUrl = "";
                showToast("身份证无法识别，请重试");
            } else {
                // For other requests the raw return_code is shown as the message.
                showToast(returnCode);
            }
        }
    }

    @Override
    public void onFail(String error) {
        // Clears the progress dialog on network failure; the resend countdown started for the code
        // request keeps running.
        dissmissProgressDialog();
        showToast("发送请求失败！请重试！");
    }



    /**
     * 不能输入非中文字符
     */
    InputFilter filter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // The inserted text must consist entirely of characters in U+4E00–U+9FA5. Returning ""
            // drops the insertion and null keeps it; for example, typing a Chinese character is
            // accepted and typing "a" is dropped.
            Pattern p = Pattern.compile("^[\u4E00-\u9FA5]+$");//正则表达式
            Matcher m = p.matcher(source.toString());
            if (!m.matches())
                return "";
            return null;
        }
    };



}
