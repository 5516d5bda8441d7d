/*
 * Shows the account settings screen: a masked phone number, a label for the user type, the app
 * version, the number of saved cards and addresses, and the status of an activation box.
 * onCreateView lets the base class inflate the layout, registers throttled click handlers and then
 * reads the stored user info in initView. Each onResume sends three requests with this fragment as
 * the callback. onResponse tells the replies apart by requestType and updates the counters. It
 * also caches the box activation fields that the box row later packs into a Bundle. The stored
 * uType gates the card and address rows, and the address row's target depends on the count text
 * currently shown.
 */
package com.evberen.wallet.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jakewharton.rxbinding.view.RxView;
import com.evberen.wallet.R;
import com.evberen.wallet.app.SPManage;
import com.evberen.wallet.base.fragment.BaseFragment;
import com.evberen.wallet.dialog.ChoseReceiveTipsDialog;
import com.evberen.wallet.dialog.MyDialog;
import com.evberen.wallet.interfaces.RequestCallBack;
import com.evberen.wallet.request.NetRequest;
import com.evberen.wallet.ui.LoginActivity;
import com.evberen.wallet.ui.MainActivity;
import com.evberen.wallet.ui.activity.mine.receive.AddOrEditAddressActivity;
import com.evberen.wallet.ui.activity.mine.receive.AddressManageActivity;
import com.evberen.wallet.ui.activity.setting.AIBoxActivity;
import com.evberen.wallet.ui.activity.setting.MyCardActivity;
import com.evberen.wallet.utils.AppUtils;
import com.evberen.wallet.utils.BaseUtil;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

/**
 * 设置Fragment
 */
public class SettingFragment extends BaseFragment implements RequestCallBack {

    /**
     * token and phone come from the stored user info in initView and are sent with each refresh
     * request in getData.
     */
    private String token;
    private String phone;
    private String loginType;
    private MyDialog myDialog = null;
    private ChoseReceiveTipsDialog choseReceiveTipsDialog = null;
    @BindView(R.id.rl_phone)
    RelativeLayout rlPhone;
    @BindView(R.id.rl_wx)
    RelativeLayout rlWx;
    @BindView(R.id.rl_tips)
    RelativeLayout rlTips;
    @BindView(R.id.rl_address)
    RelativeLayout rlAddress;
    @BindView(R.id.rl_card)
    RelativeLayout rlCard;
    @BindView(R.id.rl_box)
    RelativeLayout rlBox;
    @BindView(R.id.btn_logout)
    Button btnLogout;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_wxid)
    TextView tvWxid;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_tips)
    TextView tvTips;
    @BindView(R.id.tv_box_status)
    TextView tvBoxStatus;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.v_wx)
    View vVX;
    @BindView(R.id.v_box)
    View vBox;
    @BindView(R.id.tv_cardnum)
    TextView tvCardNum;
    @BindView(R.id.tv_addressnum)
    TextView tvAddressNum;
    @BindView(R.id.midTitle)
    TextView title;
    /**
     * A value of 0 blocks the card and address rows. Values 1 to 4 select the label in initView,
     * and anything else is shown as not activated.
     */
    private int uType;
    /**
     * Taken from stored user info and used only to show or hide the box row and its divider; it is
     * separate from the server-reported status below.
     */
    private boolean boxActived = false;

    /**
     * Filled from the boxstatus reply and forwarded to AIBoxActivity. The activation details are
     * set only when activated is true; otherwise they keep their previous values, or null before
     * any activated reply.
     */
    private boolean status;
    private String statusMsg;
    private String device_id;
    private String contract_id;
    private String province;
    private String city;
    private String area;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The click handlers and initView both touch the bound views, so they must run after the
        // base class has created mView.
        mView = super.onCreateView(inflater, container, savedInstanceState);
        handleClick();
        initView();
        return mView;
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_setting;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the counts refresh after the user returns from the card,
        // address or box screens.
        getData();
    }

    /**
     * 发送请求刷新数据
     */
    private void getData() {
        // All three calls pass this fragment as the callback, so every reply lands in onResponse,
        // tagged by requestType.
        NetRequest.getBoxStatus(token, phone, this);
        NetRequest.getCardList(phone, this);
        NetRequest.getAddressList(phone, this);
    }

    /**
     * 处理点击事件
     */
    private void handleClick() {
        // throttleFirst lets only the first click in each 500 ms window through, so a double tap
        // opens one screen. Logout clears the stored user info before opening the login screen,
        // then casts the host to MainActivity to finish it, so the host must be a MainActivity.
        RxView
                .clicks(btnLogout)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        SPManage.getInstance(mContext).clearUserInfo();
                        openActivity(LoginActivity.class);
                        ((MainActivity) mActivity).finishSelf();
                    }
                });
        RxView
                .clicks(rlCard)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // For a user type of 0, a not-activated toast is shown instead of opening
                        // the screen.
                        if (uType == 0) {
                            showToast("您的账号尚未激活");
                        } else {
                            openActivity(MyCardActivity.class);
                        }
                    }
                });
        RxView
                .clicks(rlAddress)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        if (uType == 0) {
                            showToast("您的账号尚未激活");
                        } else {
                            // Only the exact text "0", set when the address reply has empty data,
                            // opens the add screen with the noaddress flag. Any other text,
                            // including whatever is shown before a reply arrives, opens the
                            // address manager.
                            if ("0".equals(tvAddressNum.getText().toString().trim())) {
                                Bundle bundle = new Bundle();
                                bundle.putString("type", "add");
                                bundle.putBoolean("noaddress", true);
                                openActivity(AddOrEditAddressActivity.class, bundle);
                            } else {
                                openActivity(AddressManageActivity.class);
                            }
                        }
                    }
                });
        RxView
                .clicks(rlBox)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // Carries the values from the last boxstatus reply; before any reply
                        // arrives, the strings are null and status is false.
                        Bundle bundle = new Bundle();
                        bundle.putString("contract_id", contract_id);
                        bundle.putString("province", province);
                        bundle.putString("city", city);
                        bundle.putString("area", area);
                        bundle.putString("device_id", device_id);
                        bundle.putString("statusMsg", statusMsg);
                        bundle.putBoolean("status", status);
                        openActivity(AIBoxActivity.class, bundle);
                    }
                });
    }

    /* 初始化数据 */
    public void initView() {
        title.setText("设置");
        phone = SPManage.getInstance(mContext).getUserInfo().getPhone();
        token = SPManage.getInstance(mContext).getUserInfo().getToken();
        boxActived = SPManage.getInstance(mContext).getUserInfo().isBoxActived();
        uType = SPManage.getInstance(mContext).getUserInfo().getUserType();
        loginType = SPManage.getInstance(mContext).getUserInfo().getLoginType();
        // Keeps characters 0 to 2 and 7 to 10, so "13812345678" becomes "138****5678". The phone
        // string must be at least 11 characters long, or substring throws
        // StringIndexOutOfBoundsException.
        tvPhone.setText(phone.substring(0, 3) + "****" + phone.substring(7, 11));
        tvVersion.setText("V" + AppUtils.getVersionName(mContext));
        if (uType == 1) {
            tvType.setText("个人用户");
        } else if (uType == 2) {
            tvType.setText("个体工商户");
        } else if (uType == 3 || uType == 4) {
            tvType.setText("消费支付链矿主");
        } else {
            tvType.setText("账号未激活");
        }
        // A phone login hides the WeChat row and its divider. Other login types leave them as the
        // layout declares.
        if ("phone".equals(loginType)) {
            rlWx.setVisibility(View.GONE);
            vVX.setVisibility(View.GONE);
        }
        if (boxActived) {
            rlBox.setVisibility(View.VISIBLE);
            vBox.setVisibility(View.VISIBLE);
        } else {
            rlBox.setVisibility(View.GONE);
            vBox.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResponse(String body, String requestType) {
        // The dialog is dismissed before parsing, for every request type.
        dissmissProgressDialog();
        JSONObject result = JSON.parseObject(body);
        // The address list reply carries return_code at the top level, while the other replies
        // wrap it inside a "response" object.
        if ("addresslist".equals(requestType)) {
            if ("success".equals(result.getString("return_code")) && "addresslist".equals(requestType)) {
                // Empty or missing data shows "0". Otherwise the count is the size of the array
                // nested at data.data.
                if (BaseUtil.isNullorEmpty(result.getString("data"))) {
                    tvAddressNum.setText("0");
                } else {
                    JSONArray jsonArray = result.getJSONObject("data").getJSONArray("data");
                    tvAddressNum.setText(jsonArray.size() + "");
                }
            }
        } else {
            JSONObject response = result.getJSONObject("response");
            if ("success".equals(response.getString("return_code"))) {
                if ("boxstatus".equals(requestType)) {
                    JSONObject data = response.getJSONObject("data");
                    // The server's message is shown as the box status text whether or not the box
                    // is activated.
                    status = data.getBoolean("activated");
                    statusMsg = data.getString("message");
                    tvBoxStatus.setText(statusMsg);
                    if (status) {
                        // activate_info is read from response as a sibling of data, not from
                        // inside data.
                        JSONObject activate_info = response.getJSONObject("activate_info");
                        device_id = activate_info.getString("device_id");
                        contract_id = activate_info.getString("contract_id");
                        province = activate_info.getString("province");
                        city = activate_info.getString("city");
                        area = activate_info.getString("area");
                    }
                } else if ("getcardlist".equals(requestType)) {
                    // A missing or malformed array is caught and printed, so the card count keeps
                    // its previous text.
                    try {
                        JSONArray jsonArray = response.getJSONArray("data");
                        tvCardNum.setText(jsonArray.size()+"");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    public void onFail(String msg) {
        // Every failure, whatever msg says, shows the same retry toast.
        dissmissProgressDialog();
        showToast("发送请求异常，请重试");
    }

}
