/*
 * Activates a box by pairing a scanned contract code with a scanned box code. Each scan result
 * comes back through onActivityResult and triggers a server lookup. Every server reply lands in
 * onResponse, which branches on the method string. The contract reply fills contract_id, province,
 * city and area, and the box reply fills device_id and status. After each lookup,
 * changeSubmitColor decides whether submit may be pressed, and submit sends all five values for
 * activation. On success the stored user info is updated, an event is posted and
 * ActiveAiBoxActivity opens with request code 1; its return finishes this screen.
 */
package com.evberen.wallet.ui.activity.update;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jakewharton.rxbinding.view.RxView;
import com.evberen.wallet.R;
import com.evberen.wallet.app.SPManage;
import com.evberen.wallet.base.activity.BaseTbActivity;
import com.evberen.wallet.bean.ApplyHistoryBean;
import com.evberen.wallet.bean.BaseEB;
import com.evberen.wallet.bean.UserInfo;
import com.evberen.wallet.dialog.AvtiveFailedDialog;
import com.evberen.wallet.interfaces.RequestCallBack;
import com.evberen.wallet.request.NetRequest;
import com.evberen.wallet.sacn.ScanActivity;
import com.evberen.wallet.ui.activity.mine.receive.ApplyCodeActivity;
import com.evberen.wallet.utils.BaseUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import rx.functions.Action1;

public class UpdateToKuangzhuActivity extends BaseTbActivity implements RequestCallBack {

    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.tv_apply)
    TextView tvApply;
    @BindView(R.id.iv_scan1)
    ImageView ivScan1;
    @BindView(R.id.iv_scan2)
    ImageView ivScan2;

    @BindView(R.id.tv_contractid)
    TextView tvContractId;
    @BindView(R.id.tv_province)
    TextView tvProvince;
    @BindView(R.id.tv_city)
    TextView tvCity;
    @BindView(R.id.tv_area)
    TextView tvArea;
    @BindView(R.id.tv_deviceid)
    TextView tvDeviceId;
    @BindView(R.id.tv_status)
    TextView tvStatus;

    /**
     * Read once in initView and passed with every lookup and with the activation request.
     */
    private String token;
    /**
     * These four values come only from a successful contract lookup, and a later scan overwrites
     * them.
     */
    private String contract_id;
    private String province;
    private String city;
    private String area;
    /**
     * Taken from the scanned boxCode, not from the server reply, and set only after the box lookup
     * succeeds.
     */
    private String device_id;
    private String htCode;
    private String boxCode;
    /**
     * The activated flag from the box lookup; while it is true, submit stays disabled.
     */
    private boolean status;
    private String statusMsg;

    /**
     * Created only when activation fails; the dialog's click listener reads it to dismiss itself.
     */
    private AvtiveFailedDialog myDialog = null;


    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_update_to_kuangzhu;
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // initView runs before handleClick, so the token is read and submit is disabled before any
        // click subscription exists.
        super.onCreate(savedInstanceState);
        initView();
        handleClick();
    }

    private void handleClick() {
        // throttleFirst lets only the first click in each 500 ms window through, so a double tap
        // cannot open two scanners or send two requests. Request codes 2 and 3 tell the two scan
        // results apart in onActivityResult.
        RxView.clicks(ivScan1).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                openActivity(ScanActivity.class, null, 2);
            }
        });
        RxView.clicks(ivScan2).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                openActivity(ScanActivity.class, null, 3);
            }
        });
        // Clicks on a disabled view do not fire, so doActive runs only after changeSubmitColor has
        // enabled submit.
        RxView.clicks(tvSubmit).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                doActive();
            }
        });
        RxView.clicks(tvApply).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                getData();
            }
        });
    }

    private void getData() {
        // The progress indicator stays up until onResponse or onFail dismisses it.
        showProgressWithStatus("");
        NetRequest.getMyCodeApplyList(mContext, this);
    }

    private void doActive() {
        showProgressWithStatus("");
        // Sends whatever the last successful lookups stored; the reply is handled in the activebox
        // branch of onResponse.
        NetRequest.activeBox(token, device_id, contract_id, province, city, area, this);
    }

    @Override
    public void onActivityResult(@NonNull int requestCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, data);
        // Request code 1 is the return from ActiveAiBoxActivity after a successful activation, so
        // this screen closes as well.
        if (requestCode == 1) {
            finish();
        } else if (requestCode == 2) {
            htCode = data.getStringExtra("code");
            // A null or empty code only shows a toast; no request is sent and the earlier values
            // stay.
            if (BaseUtil.isNullorEmpty(htCode)) {
                showToast("扫码异常，请重新扫描");
            } else {
                showProgressWithStatus("");
                NetRequest.getHeTongMsg(token, htCode, this);
            }
        } else if (requestCode == 3) {
            boxCode = data.getStringExtra("code");
            if (BaseUtil.isNullorEmpty(boxCode)) {
                showToast("扫码异常，请重新扫描");
            } else {
                showProgressWithStatus("");
                NetRequest.getBoxMsg(token, boxCode, this);
            }
        }
    }

    @Override
    public void initView() {
        setTitleName("激活AI炫盒");
        token = SPManage.getInstance(mContext).getUserInfo().getToken();
        // Submit starts disabled and is enabled only through changeSubmitColor.
        tvSubmit.setEnabled(false);
    }

    private void changeSubmitColor() {
        // All five strings must be non-empty and status must be false. For example, after only the
        // contract scan device_id is still null, so submit stays disabled. A box scan that returns
        // activated=false then enables it, while activated=true keeps it disabled.
        if (!BaseUtil.isNullorEmpty(contract_id) && !BaseUtil.isNullorEmpty(province) && !BaseUtil.isNullorEmpty(city) && !BaseUtil.isNullorEmpty(area) && !BaseUtil.isNullorEmpty(device_id) && !status) {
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
    public void onResponse(String res, String method) {
        dissmissProgressDialog();
        // The codeapplylist reply carries return_code at the top level, but the other replies nest
        // it under "response", hence the two branches.
        JSONObject json = JSON.parseObject(res);
        if ("codeapplylist".equals(method)) {
            String code = json.getString("return_code");
            if ("success".equals(code)) {
                if ("codeapplylist".equals(method)) {
                    JSONArray array = json.getJSONArray("data");
                    List<ApplyHistoryBean> list = new ArrayList<>();
                    for (int i = 0; i < array.size(); i++) {
                        ApplyHistoryBean bean = new ApplyHistoryBean();
                        bean.setId(array.getJSONObject(i).getString("_id"));
                        bean.setType(array.getJSONObject(i).getJSONObject("type").getString("value"));
                        bean.setStatus(array.getJSONObject(i).getJSONObject("struts").getString("lable"));
                        bean.setName(array.getJSONObject(i).getString("acceptname"));
                        bean.setPhone(array.getJSONObject(i).getString("acceptmobile"));
                        bean.setTime(array.getJSONObject(i).getString("time"));
                        bean.setAddress(array.getJSONObject(i).getString("address"));
                        // Only entries of type "agreement" are counted. If any exist, the user is
                        // sent to the waiting screen; otherwise the application form opens with
                        // type 3.
                        if ("agreement".equals(bean.getType())) {
                            list.add(bean);
                        }
                    }
                    if (list.size() > 0) {
                        openActivity(UPdateWaitActivity.class, "hetong");
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("title", "申请合同");
                        bundle.putInt("type", 3);
                        openActivity(ApplyCodeActivity.class, bundle);
                    }
                }
            } else {
                // The raw return_code is shown as the toast text.
                showToast(code);
            }
        } else {
            JSONObject jsonObject = json.getJSONObject("response");
            String code = jsonObject.getString("return_code");
            if ("success".equals(code)) {
                JSONObject data = jsonObject.getJSONObject("data");
                if ("hetongmsg".equals(method)) {
                    contract_id = data.getString("contract_id");
                    province = data.getString("province");
                    city = data.getString("city");
                    area = data.getString("area");
                    tvContractId.setText(contract_id);
                    tvProvince.setText(province);
                    tvCity.setText(city);
                    tvArea.setText(area);
                    tvContractId.setTextColor(getResources().getColor(R.color.c_333333));
                    tvProvince.setTextColor(getResources().getColor(R.color.c_333333));
                    tvCity.setTextColor(getResources().getColor(R.color.c_333333));
                    tvArea.setTextColor(getResources().getColor(R.color.c_333333));

                    // Re-evaluated after each lookup, so submit only enables once both the
                    // contract and box replies are in.
                    changeSubmitColor();
                } else if ("boxmsg".equals(method)) {
                    device_id = boxCode;
                    status = data.getBoolean("activated");
                    statusMsg = data.getString("message");
                    tvDeviceId.setText(device_id);
                    tvStatus.setText(statusMsg);
                    tvDeviceId.setTextColor(getResources().getColor(R.color.c_333333));
                    tvStatus.setTextColor(getResources().getColor(R.color.c_333333));
                    changeSubmitColor();
                } else if ("activebox".equals(method)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("contract_id", contract_id);
                    bundle.putString("province", province);
                    bundle.putString("city", city);
                    bundle.putString("area", area);
                    bundle.putString("device_id", device_id);
                    UserInfo userInfo = SPManage.getInstance(mContext).getUserInfo();
                    userInfo.setBoxActived(true);
                    // User type 1 becomes 3 and 2 becomes 4; any other type is left as it is,
                    // though the box-activated flag is still set.
                    if (userInfo.getUserType() == 1) {
                        userInfo.setUserType(3);
                    } else if (userInfo.getUserType() == 2) {
                        userInfo.setUserType(4);
                    }
                    // Saved before USER_TYPE_CHANGED is posted, so listeners read the updated user info.
                    SPManage.getInstance(mContext).setUserInfo(userInfo);
                    EventBus.getDefault().post(new BaseEB(BaseEB.USER_TYPE_CHANGED));
                    // Request code 1 makes this activity finish when ActiveAiBoxActivity returns.
                    openActivity(ActiveAiBoxActivity.class, bundle, 1);
                }
            } else {
                showToast(code);
                // Only a failed activation opens the dialog. Tapping tv_sure closes it and keeps
                // the user here, and any other clickable view in the dialog finishes the activity.
                if ("activebox".equals(method)) {
                    myDialog = AvtiveFailedDialog.newInstance(AvtiveFailedDialog.class, (Bundle) null);
                    myDialog.show(getSupportFragmentManager(), "", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (v.getId() == R.id.tv_sure) {
                                myDialog.dismiss();
                            } else {
                                finish();
                            }
                        }
                    });
                }
            }
        }
    }

    @Override
    public void onFail(String exception) {
        // A transport failure leaves every stored field and the submit state as they were, so the
        // user can simply retry.
        dissmissProgressDialog();
        showToast("发送请求异常，请重试");
    }

}
