/*
 * Lets the user apply for codes by choosing a delivery address and, in some modes, a quantity,
 * then sending one apply request. The address list loads in initData and again on each
 * ADDRESS_CHANGED event; the first entry is shown by default, and AddressListActivity under
 * request code 1 lets the user pick another. The bundle extras "type", "title" and "applyCodeUrl"
 * set the title, whether the quantity row is shown, and the type and isseller values sent with the
 * request. The confirm button is enabled only while an address is displayed. A successful apply
 * either opens a waiting screen (type 3) or shows a success dialog.
 */
package com.evberen.wallet.ui.activity.mine.receive;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.OptionsPickerView;
import com.jakewharton.rxbinding.view.RxView;
import com.evberen.wallet.R;
import com.evberen.wallet.app.SPManage;
import com.evberen.wallet.base.activity.BaseTbActivity;
import com.evberen.wallet.bean.AddressBean;
import com.evberen.wallet.bean.BaseEB;
import com.evberen.wallet.dialog.ActiveInfoDialog;
import com.evberen.wallet.dialog.ApplySuccessDialog;
import com.evberen.wallet.dialog.SpinnerPopupWindow;
import com.evberen.wallet.interfaces.RequestCallBack;
import com.evberen.wallet.request.NetRequest;
import com.evberen.wallet.ui.activity.update.UPdateWaitActivity;
import com.evberen.wallet.utils.BaseUtil;
import com.evberen.wallet.utils.QMUtil;
import com.evberen.wallet.utils.dialog.DialogUtils;
import com.evberen.wallet.utils.gson.JsonUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.functions.Action1;

public class ApplyCodeActivity extends BaseTbActivity implements RequestCallBack {


    @BindView(R.id.rl_address)
    RelativeLayout rlAddress;
    @BindView(R.id.tv_sure)
    TextView tvSure;
    @BindView(R.id.ll_no_address)
    LinearLayout llNoAddress;
    @BindView(R.id.ll_address)
    LinearLayout llAddress;
    @BindView(R.id.tv_name)
    TextView tvName;

    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.tv_no_address)
    TextView tvNoaddress;
    @BindView(R.id.rl_Num)
    RelativeLayout rlNum;


    /**
     * Read in onCreate before initData sends the first request that needs it.
     */
    private String phone;
    private ApplySuccessDialog applySuccessDialog = null;
    private List<AddressBean> listAddress = null;
    private SpinnerPopupWindow spinnerPopupWindow = null;
    /**
     * Address sent with the apply request. It is null when the list is empty and is replaced by
     * the first list entry or by the address picked in AddressListActivity.
     */
    private AddressBean addressBean;
    /**
     * Quantity choices, added in initView from 50 down to 10, and offered by the picker on rlNum.
     */
    private ArrayList<String> numbers = new ArrayList<String>();
    /**
     * Taken from the bundle in initView. Whether it is empty decides both the isseller value and
     * whether the quantity row is hidden.
     */
    private String applyCodeUrl = "";


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        phone = SPManage.getInstance(mContext).getUserInfo().getPhone();
        initEventBus();
        initView();
        initData();
        handlClick();

    }

    /**
     * Runs on the main thread because it shows the progress dialog. Any status other than
     * ADDRESS_CHANGED is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void update(BaseEB baseEB) {
        if (baseEB.getStatus() == BaseEB.ADDRESS_CHANGED) {
            showProgressWithStatus("");
            NetRequest.getAddressList(phone, ApplyCodeActivity.this);
        }

    }


    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_apply_code;
    }


    @Override
    public void initData() {
        showProgressWithStatus("");
        NetRequest.getAddressList(phone, ApplyCodeActivity.this);

    }

    /**
     * Returns RESULT_OK to the screen that started this one, then closes.
     */
    public void successSure() {
        setResult(RESULT_OK);
        finish();
    }

    private void handlClick() {
        RxView.clicks(rlAddress).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                Bundle bundle = new Bundle();
                // The current address's num is passed as "id" only when checkObject reports it as
                // present; otherwise the list opens with an empty bundle.
                if (!checkObject(addressBean)) {
                    bundle.putString("id", addressBean.getNum());
                }
                // The picked address comes back through onActivityResult under request code 1.
                openActivity(AddressListActivity.class, bundle, 1);


            }
        });


        RxView.clicks(llNoAddress).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                Bundle bundle = new Bundle();
                bundle.putString("type", "add");
                bundle.putBoolean("noaddress", true);
                // Opened without a request code, unlike the address picker.
                openActivity(AddOrEditAddressActivity.class, bundle);
            }
        });



        RxView.clicks(tvSure).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                doApply();

            }
        });


        // Clicks on the quantity row are throttled to one per 500 ms.
        RxView.clicks(rlNum).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // The picker returns index positions. options1 indexes numbers, so position 0
                // writes "50" into tvNum and position 4 writes "10"; the other two levels are
                // unused.
                DialogUtils.showChoseDialog(mActivity, "请选择数量", numbers, new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        //返回的分别是三个级别的选中位置
                        tvNum.setText(numbers.get(options1));
                    }
                });

            }
        });

    }

    //申请
    private void doApply() {
        showProgressWithStatus("");

        // Type 1 maps to "personal", 2 to "comment" and 3 to "agreement". Any other value,
        // including a missing extra (getInt gives 0), stays "personal".
        String type = "personal";
        if (getBundle().getInt("type") == 1) {
            type = "personal";
        } else if (getBundle().getInt("type") == 2) {
            type = "comment";
        } else if (getBundle().getInt("type") == 3) {
            type = "agreement";
        }
        String isseller = "";
        // An empty applyCodeUrl sends isseller "1", and a non-empty one sends "0".
        if (BaseUtil.isNullorEmpty(applyCodeUrl)) {
            isseller = "1";
        } else {
            isseller = "0";
        }


        // The quantity is read from tvNum's trimmed text. When rlNum is hidden, the text tvNum
        // already holds is sent unchanged.
        NetRequest.ApplyCode(phone, isseller, applyCodeUrl, type, tvNum.getText().toString().trim(), addressBean, ApplyCodeActivity.this);
    }


    @Override
    public void initView() {

        Bundle bundle = getBundle();
        applyCodeUrl = bundle.getString("applyCodeUrl");
        setTitleName(bundle.getString("title"));
        // The quantity row is hidden for type 3, and for other types whenever applyCodeUrl is not
        // empty.
        if (bundle.getInt("type") == 3) {
            rlNum.setVisibility(View.GONE);
        } else {
            if (!BaseUtil.isNullorEmpty(applyCodeUrl)) {
                rlNum.setVisibility(View.GONE);
            }
        }

        spinnerPopupWindow = new SpinnerPopupWindow(mActivity);
        numbers.add("50");
        numbers.add("40");
        numbers.add("30");
        numbers.add("20");
        numbers.add("10");


    }

    @Override
    public void onResponse(String result, String tag) {
        dissmissProgressDialog();
        JSONObject jsonObject = JSON.parseObject(result);
        String returnCode = jsonObject.getString("return_code");
        if ("success".equals(returnCode)) {
            if ("addresslist".equals(tag)) {
                // Empty data and an empty parsed list both clear addressBean and show the
                // no-address panel. The check further down then applies the same panel state
                // again.
                if (BaseUtil.isNullorEmpty(jsonObject.getString("data"))) {
                    addressBean = null;
                    llNoAddress.setVisibility(View.VISIBLE);
                    llAddress.setVisibility(View.GONE);
                    tvSure.setBackgroundColor(getResources().getColor(R.color.c_75b4ff));
                    tvSure.setEnabled(false);
                    tvNoaddress.setText("暂无可选地址");
                    rlAddress.setEnabled(false);

                } else {
                    // As on the management screen, the list sits in data.data; the first entry
                    // becomes the address used for applying.
                    listAddress = JsonUtils.toList(jsonObject.getJSONObject("data").getString("data"), AddressBean.class);
                    if (listAddress.size() > 0) {
                        addressBean = listAddress.get(0);
                        tvNoaddress.setText("");
                        rlAddress.setEnabled(true);
                    } else {
                        addressBean = null;
                        llNoAddress.setVisibility(View.VISIBLE);
                        llAddress.setVisibility(View.GONE);
                        tvSure.setBackgroundColor(getResources().getColor(R.color.c_75b4ff));
                        tvSure.setEnabled(false);
                        tvNoaddress.setText("暂无可选地址");
                        rlAddress.setEnabled(false);
                    }
                }

                // Shared by both branches: a missing address shows the no-address panel and
                // disables confirm, and otherwise the panel shows name, phone and full address and
                // enables confirm.
                if (checkObject(addressBean)) {
                    llNoAddress.setVisibility(View.VISIBLE);
                    llAddress.setVisibility(View.GONE);
                    tvSure.setBackgroundColor(getResources().getColor(R.color.c_75b4ff));
                    tvSure.setEnabled(false);
                } else {
                    llNoAddress.setVisibility(View.GONE);
                    llAddress.setVisibility(View.VISIBLE);
                    tvSure.setBackgroundColor(getResources().getColor(R.color.c_3e95fd));
                    tvSure.setEnabled(true);
                    tvName.setText(QMUtil.checkStr(addressBean.getName()));
                    tvPhone.setText(QMUtil.checkStr(addressBean.getPhone()));
                    // Province, city, area and detail are joined with no separator, and the result
                    // is passed through QMUtil.checkStr.
                    tvAddress.setText(QMUtil.checkStr(addressBean.getProvince() + addressBean.getCity() + addressBean.getArea() + addressBean.getLocationDetail()));
                }

            } else if ("applycode".equals(tag)) {

                // Type 3 opens UPdateWaitActivity with "hetong" and finishes this screen; other
                // types show the success dialog, which is created once and reused.
                if (getBundle().getInt("type") == 3) {
                    openActivity(UPdateWaitActivity.class, "hetong");
                    finish();
                } else {
                    if (applySuccessDialog == null) {
                        applySuccessDialog = ActiveInfoDialog.newInstance(ApplySuccessDialog.class, (Bundle) null);
                    }
                    applySuccessDialog.show(getSupportFragmentManager(), "");
                }

            }

        } else {
            showToast(returnCode);
        }
    }

    @Override
    public void onFail(String msg) {
        dissmissProgressDialog();
        showToast("请求失败");
        // Any failed request, including a failed apply, switches to the no-address panel; the
        // confirm button's state is left as it was.
        llNoAddress.setVisibility(View.VISIBLE);
        llAddress.setVisibility(View.GONE);
    }


    @Override
    public void onActivityResult(@NonNull int requestCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, data);
        if (requestCode == 1) {
            // The picked address is read under the AddressBean simple class name. The panel
            // changes only when checkObject reports it as present, but addressBean is replaced
            // either way.
            addressBean = data.getParcelableExtra(AddressBean.class.getSimpleName());
            if (!checkObject(addressBean)) {
                llNoAddress.setVisibility(View.GONE);
                llAddress.setVisibility(View.VISIBLE);
                tvSure.setBackgroundColor(getResources().getColor(R.color.c_3e95fd));
                tvSure.setEnabled(true);
                tvName.setText(QMUtil.checkStr(addressBean.getName()));
                tvPhone.setText(QMUtil.checkStr(addressBean.getPhone()));
                tvAddress.setText(QMUtil.checkStr(addressBean.getProvince() + addressBean.getCity() + addressBean.getArea() + addressBean.getLocationDetail()));

            }
        }

    }
}
