/*
 * Collects a delivery address, either as a new entry or as changes to one passed in, then sends it
 * to the server and closes with RESULT_OK after a success dialog. onCreate disables the save
 * button, fills the form and the province, city and area option lists, then wires the click and
 * text listeners. Every text change and picker choice re-runs changeSubmitColor, which enables
 * saving only when all six inputs are filled. The save tap checks the phone number and calls
 * creatAddress or editAddress depending on the type extra; both share onResponse and onFail as the
 * request callback. mProvinceName, mCityName and mAreaName are set by initData or the picker and
 * read when the AddressBean is built.
 */
package com.evberen.wallet.ui.activity.mine.receive;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.OptionsPickerView;
import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.orhanobut.logger.Logger;
import com.evberen.wallet.R;
import com.evberen.wallet.app.SPManage;
import com.evberen.wallet.base.activity.BaseTbActivity;
import com.evberen.wallet.bean.AddressBean;
import com.evberen.wallet.bean.BaseEB;
import com.evberen.wallet.bean.ProvinceBean;
import com.evberen.wallet.dialog.AddAddressSuccessDialog;
import com.evberen.wallet.interfaces.RequestCallBack;
import com.evberen.wallet.request.NetRequest;
import com.evberen.wallet.utils.BaseUtil;
import com.evberen.wallet.utils.GetJsonDataUtil;
import com.evberen.wallet.utils.gson.JsonUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * One screen both adds and edits an address; the "type" extra "edit" picks editing.
 */
public class AddOrEditAddressActivity extends BaseTbActivity implements RequestCallBack {
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_address_details)
    EditText etDetails;
    @BindView(R.id.tv_address1)
    TextView tvAddress1;
    @BindView(R.id.sw_default_address)
    Switch swAddress;
    @BindView(R.id.tv_save)
    TextView tvSubmit;
    @BindView(R.id.rl_address)
    RelativeLayout rlAddress;
    @BindView(R.id.tv_phone_error)
    TextView phoneError;
    /**
     * Holds the bundle's "type" extra. Only the exact string "edit" selects the edit path; any
     * other value, null included, adds a new address.
     */
    private String type;//add  ,edit
    private AddAddressSuccessDialog addAddressSuccessDialog = null;
    private String mProvinceName;
    private String mCityName;
    private String mAreaName;
    /**
     * Parallel tables for the three-column picker: options1Items[p] is a province name,
     * options2Items.get(p) lists its cities, and options3Items.get(p).get(c) lists the areas of
     * city c. The picker's indices only line up if all three share these shapes.
     */
    private ArrayList<String> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
    /**
     * Set only on the edit path, from the "adress_bean" parcelable. editAddress updates this same
     * bean, so fields not on the form, such as num, are sent back unchanged.
     */
    private AddressBean addressBean = null;
    private String loginPhone;
    /**
     * Keeps an inserted chunk only if every character lies in U+4E00..U+9FA5. The whole source is
     * matched at once, so pasting "张a" discards both characters, not just the "a". Returning null
     * keeps the text as typed; returning "" drops it.
     */
    InputFilter filter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            String speChat = "^[\u4e00-\u9fa5]+$"; //仅汉字
            Pattern pattern = Pattern.compile(speChat);
            Matcher matcher = pattern.matcher(source.toString());
            if (matcher.matches()) {
                return null; //满足条件，不过滤
            } else {
                return ""; //含非汉字字符，用""替换
            }
        }
    };

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_edit_address;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters. initView disables saving first, initData fills the fields and picker
        // lists, and handlClick subscribes last. RxTextView.textChanges emits the current text on
        // subscription, so changeSubmitColor sees prefilled edit data at once and can enable the
        // button.
        initView();
        initData();
        handlClick();
    }

    @Override
    public void initData() {
        Bundle bundle = getBundle();
        type = bundle.getString("type");

        Logger.d("---------->" + bundle.getBoolean("noaddress"));
        // A true noaddress extra turns the default switch on. creatAddress also forces isDefault
        // to "1" from this same extra, whatever the switch shows later.
        if (bundle.getBoolean("noaddress")) {
            swAddress.setChecked(true);//默认地址开关
        }
        if ("edit".equals(type)) {
            // Fields are filled only when checkObject(bundle) returns false; otherwise addressBean
            // stays null and the form starts empty.
            if (!checkObject(bundle)) {
                addressBean = bundle.getParcelable("adress_bean");
                etName.setText(addressBean.getName());
                etPhone.setText(addressBean.getPhone());
                tvAddress1.setText(addressBean.getProvince() + addressBean.getCity() + addressBean.getArea());
                etDetails.setText(addressBean.getLocationDetail());
                // Seeding the three region names from the bean lets changeSubmitColor enable
                // saving without reopening the picker.
                mProvinceName = addressBean.getProvince() ;
                mCityName = addressBean.getCity() ;
                mAreaName = addressBean.getArea() ;
                // isDefault is a string flag: only "1" turns the switch on, and any other value
                // leaves it off.
                if (addressBean.getIsDefault().equals("1")) {
                    swAddress.setChecked(true);
                } else {
                    swAddress.setChecked(false);
                }
            }

        }
        // loginPhone identifies the account for both the add and the edit request.
        loginPhone = SPManage.getInstance(mContext).getUserInfo().getPhone();

        String cityJson = new GetJsonDataUtil().getJson(this, "province.json");//获取assets目录下的json文件数据
        List<ProvinceBean> list = JsonUtils.toList(cityJson, ProvinceBean.class);

        for (int i = 0; i < list.size(); i++) {//遍历省份
            ArrayList<String> cityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> province_AreaList = new ArrayList<>();//该省的所有地区列表（第三极）

            for (int c = 0; c < list.get(i).getCity().size(); c++) {//遍历该省份的所有城市
                cityList.add(list.get(i).getCity().get(c).getName());//添加城市
                ArrayList<String> city_AreaList = new ArrayList<>();//该城市的所有地区列表
                //如果无地区数据，建议添加空字符串，防止数据为null 导致三个选项长度不匹配造成崩溃
                if (list.get(i).getCity().get(c).getArea() != null && list.get(i).getCity().get(c).getArea().size() != 0) {
                    city_AreaList.addAll(list.get(i).getCity().get(c).getArea());
                } else {
                    // Example: a province with city A (areas x, y) and city B (no areas) adds [A,
                    // B] to options2Items and [[x, y], [""]] to options3Items.
                    city_AreaList.add("");
                }
                province_AreaList.add(city_AreaList);//添加该省所有地区数据
            }
            options1Items.add(list.get(i).getName());
            options2Items.add(cityList);
            options3Items.add(province_AreaList);
        }

    }

    private void handlClick() {
        // throttleFirst passes the first tap and ignores further taps for one second, so a double
        // tap sends one request. The phone is checked with BaseUtil.isMobile before either
        // request; a failed check only shows a toast.
        RxView.clicks(tvSubmit).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if (BaseUtil.isMobile(etPhone.getText().toString().trim())) {
                    if ("edit".equals(type)) {
                        editAddress();
                    } else {
                        creatAddress();
                    }
                } else {
                    showToast("请输入正确的手机号");
                }
            }
        });
        RxView.clicks(rlAddress).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // The callback indices go straight into the three option tables built in initData,
                // so they must match the lists passed to setPicker below.
                OptionsPickerView pvOptions = new OptionsPickerView.Builder(mActivity, new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        mProvinceName = options1Items.get(options1);
                        mCityName = options2Items.get(options1).get(options2);
                        mAreaName = options3Items.get(options1).get(options2).get(options3);
                        tvAddress1.setText(mProvinceName + mCityName + mAreaName);
                        changeSubmitColor();
                    }
                })
                        .setTitleText("地址选择")//设置标题
                        .setCyclic(false, false, false)//三级均不循环滚动
                        .setOutSideCancelable(true)//点击外部dismiss
                        .build();
                pvOptions.setPicker(options1Items, options2Items, options3Items);//三级选择器
                pvOptions.show();
            }
        });
        // Early warning while typing: a one-character number must be "1", a two-character one must
        // pass BaseUtil.isMobileNO, and from three characters on the hint is hidden; the full
        // check happens on save. Example: typing "2" shows the error, while "1" hides it.
        RxTextView.textChanges(etPhone).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<CharSequence>() {
            @Override
            public void call(CharSequence charSequence) {
                String phone = etPhone.getText().toString().trim();
                if (phone.length() == 1&&!phone.equals("1")) {
                    phoneError.setVisibility(View.VISIBLE);
                } else if (phone.length() == 2&&!BaseUtil.isMobileNO(phone)) {
                    phoneError.setVisibility(View.VISIBLE);
                } else {
                    phoneError.setVisibility(View.GONE);
                }
                changeSubmitColor();
            }
        });
        // Name and detail changes only need the enable check; they have no inline error.
        RxTextView.textChanges(etName).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<CharSequence>() {
            @Override
            public void call(CharSequence charSequence) {
                changeSubmitColor();
            }
        });


        RxTextView.textChanges(etDetails).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<CharSequence>() {
            @Override
            public void call(CharSequence charSequence) {
                changeSubmitColor();
            }
        });

    }

    private void creatAddress() {
        String name = etName.getText().toString().trim();
        String phone = etPhone.getText().toString().trim();
        String detail = etDetails.getText().toString().trim();
        // isDefault is "1" when the noaddress extra is true; otherwise it follows the switch.
        String isDefault = getBundle().getBoolean("noaddress") ? "1" : swAddress.isChecked() ? "1" : "0";
        AddressBean addressBean = new AddressBean();
        // A new bean gets its num from BaseUtil.getAddressId, while the edit path keeps the
        // existing num.
        addressBean.setNum(BaseUtil.getAddressId());
        addressBean.setName(name);
        addressBean.setPhone(phone);
        addressBean.setIsDefault(isDefault);
        addressBean.setProvince(mProvinceName);
        addressBean.setCity(mCityName);
        addressBean.setArea(mAreaName);
        addressBean.setLocationDetail(detail);
        // The progress indicator is dismissed by onResponse or onFail.
        showProgressWithStatus("");
        NetRequest.AddAddress(loginPhone, addressBean, this);
    }

    private void editAddress() {
        String name = etName.getText().toString().trim();
        String phone = etPhone.getText().toString().trim();
        String detail = etDetails.getText().toString().trim();
        // Only the switch decides isDefault here; the noaddress extra is not read.
        String isDefault = swAddress.isChecked() ? "1" : "0";
        addressBean.setName(name);
        addressBean.setPhone(phone);
        addressBean.setIsDefault(isDefault);
        addressBean.setProvince(mProvinceName);
        addressBean.setCity(mCityName);
        addressBean.setArea(mAreaName);
        addressBean.setLocationDetail(detail);
        NetRequest.editAddress(loginPhone, addressBean, this);
    }

    @Override
    public void initView() {
        setTitleName("收货地址");
        // Starts disabled; changeSubmitColor is the only place that enables it.
        tvSubmit.setEnabled(false);
        // The name accepts only the characters the filter above lets through, up to 10 of them.
        etName.setFilters(new InputFilter[]{filter, new InputFilter.LengthFilter(10)});
        setEmojiInputFilter(etDetails);
    }

    /**
     * Enables and colours the save button only when phone, name and detail are non-empty after
     * trimming and all three region names are set. Any empty value greys it out and disables it.
     */
    private void changeSubmitColor() {
        String phone = etPhone.getText().toString().trim();
        String name = etName.getText().toString().trim();
        String detail = etDetails.getText().toString().trim();
        if (BaseUtil.isNullorEmpty(phone) || BaseUtil.isNullorEmpty(name) || BaseUtil.isNullorEmpty(detail)
                || BaseUtil.isNullorEmpty(mProvinceName) || BaseUtil.isNullorEmpty(mCityName) || BaseUtil.isNullorEmpty(mAreaName)) {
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
    public void onResponse(String result, String requestId) {
        // Handles both add and edit replies. A return_code of "success" shows the success dialog;
        // any other code is shown to the user as a toast.
        dissmissProgressDialog();
        JSONObject json = JSON.parseObject(result);
        String code = json.getString("return_code");
        if ("success".equals(code)) {
            // The dialog is created once and reused if another save succeeds before the screen
            // finishes.
            if (addAddressSuccessDialog == null) {
                addAddressSuccessDialog = AddAddressSuccessDialog.newInstance(AddAddressSuccessDialog.class, "add_address");
            }
            addAddressSuccessDialog.show(getSupportFragmentManager(), "", new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // ADDRESS_CHANGED goes out on the event bus only when the saved address is the
                    // default one. In every success case the caller gets RESULT_OK;
                    // AddressListActivity, which opens this screen with request code 1, reloads
                    // its list when it returns.
                    if (swAddress.isChecked()) {
                        EventBus.getDefault().post(new BaseEB(BaseEB.ADDRESS_CHANGED));
                    }
                    setResult(RESULT_OK);
                    finish();
                }
            });
        } else {
            showToast(code);
        }

    }

    @Override
    public void onFail(String error) {
        // On a network failure the progress indicator is hidden and the form stays open for
        // another try.
        dissmissProgressDialog();
        showToast("请求失败");
    }
}
