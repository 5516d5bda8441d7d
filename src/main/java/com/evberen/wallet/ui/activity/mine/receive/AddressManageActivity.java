/*
 * Shows the signed-in user's delivery addresses in a pull-to-refresh list and lets the user add,
 * edit, delete or mark one as default. Every load goes through getData, which reads the phone
 * number from SPManage and asks NetRequest for the list with this activity as the callback. All
 * replies come back to onResponse and are routed by their tag. A successful delete or set-default,
 * and any return from the add/edit screen under request code 1, clears the adapter and reloads.
 * The phone field is filled by getData, so delete and edit requests depend on the load started in
 * onCreate.
 */
package com.evberen.wallet.ui.activity.mine.receive;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jakewharton.rxbinding.view.RxView;
import com.evberen.wallet.R;
import com.evberen.wallet.app.SPManage;
import com.evberen.wallet.base.activity.BaseTbActivity;
import com.evberen.wallet.bean.AddressBean;
import com.evberen.wallet.bean.BaseEB;
import com.evberen.wallet.dialog.MyDialog;
import com.evberen.wallet.interfaces.RequestCallBack;
import com.evberen.wallet.pulltorefresh.PullToRefreshBase;
import com.evberen.wallet.pulltorefresh.PullToRefreshRecyerView;
import com.evberen.wallet.request.NetRequest;
import com.evberen.wallet.ui.activity.mine.receive.adapter.AddressManageAdapter;
import com.evberen.wallet.utils.BaseUtil;
import com.evberen.wallet.utils.gson.JsonUtils;
import com.evberen.wallet.widget.recyclerview.api.RvOnScrollListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import rx.functions.Action1;

/*
*
*
* 收货地址
* */
public class AddressManageActivity extends BaseTbActivity implements PullToRefreshBase.OnRefreshListener,
        RvOnScrollListener.onScrollLastItemListener, RequestCallBack {

    @BindView(R.id.rv_address)
    PullToRefreshRecyerView rvAddress;
    @BindView(R.id.tv_add)
    TextView tvAdd;


    /**
     * Filled only in onResponse. addAll appends, so every reload path clears the adapter first to
     * avoid duplicate rows.
     */
    private AddressManageAdapter mAdapter = null;
    private RecyclerView mRecyclerView = null;
    /**
     * The confirmation dialog is built on the first delete and reused for later ones.
     */
    private MyDialog myDialog = null;
    /**
     * Set in getData and sent with the list, delete and edit requests.
     */
    private String phone;
    /**
     * Last loaded list. It is null until the first successful reply and becomes an empty list when
     * the server returns no data; the add button reads it to set the "noaddress" flag.
     */
    private List<AddressBean> listAddress = null;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run before getData, because the reply uses mAdapter and rvAddress, which
        // initView sets up.
        initView();
        handleClick();
        getData();
    }

    //获取列表
    private void getData() {
        // The progress spinner is dismissed in onResponse or onFail, whichever the request ends
        // in.
        showProgressWithStatus("");
        phone = SPManage.getInstance(mContext).getUserInfo().getPhone();
        NetRequest.getAddressList(phone, AddressManageActivity.this);
    }

    private void handleClick() {
        // throttleFirst passes the first click and drops further clicks for 1000 ms, so a double
        // tap opens the add screen only once.
        RxView.clicks(tvAdd).throttleFirst(1000L, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                Bundle bundle = new Bundle();
                bundle.putString("type", "add");
                // The flag is set both before any load has finished (null) and after a load that
                // returned nothing (empty).
                if (listAddress == null || listAddress.size() == 0) {
                    bundle.putBoolean("noaddress", true);
                }
                // Request code 1 makes onActivityResult reload the list when the add screen
                // returns.
                openActivity(AddOrEditAddressActivity.class, bundle, 1);
            }
        });
    }


    //编辑地址
    public void editeAddress(AddressBean addressBean) {
        // The address goes as a Parcelable under "adress_bean", marked "edit", with the same
        // request code 1 as adding.
        Bundle bundle = new Bundle();
        bundle.putParcelable("adress_bean", addressBean);
        bundle.putString("type", "edit");
        openActivity(AddOrEditAddressActivity.class, bundle, 1);
    }


    //删除地址
    public void deleteAddress(final AddressBean addressBean) {
        // Only the first call creates the dialog, so its empty title and fixed message are set
        // once.
        if (myDialog == null) {
            Bundle bundle = new Bundle();
            bundle.putString("title", "");
            bundle.putString("message", "您确定要删除此收货地址吗");
            myDialog = MyDialog.newInstance(MyDialog.class, bundle);
        }

        // A new listener is passed on every show, so confirming deletes the address given to this
        // call, not the one from the first call.
        myDialog.show(getSupportFragmentManager(), "", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the confirm button deletes; a click on any other view in the dialog does
                // nothing here.
                if (view.getId() == R.id.tv_sure) {
                    doDelete(addressBean);

                }
            }
        });


    }

    private void doDelete(AddressBean addressBean) {
        showProgressWithStatus("");
        NetRequest.deleteAddress(phone, addressBean, AddressManageActivity.this);
    }

    //默认地址
    public void setDefaultAddress(AddressBean addressBean) {
        // The flag is set on the passed object itself, and then the whole object is sent as an
        // edit. The success reply, tagged "editaddress", triggers a reload.
        addressBean.setIsDefault("1");
        showProgressWithStatus("");
        NetRequest.editAddress(phone, addressBean, AddressManageActivity.this);

    }


    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_address_list;
    }

    @Override
    public void initView() {
        setTitleName("收货地址");
        // Pull-down refresh is on and pull-up loading is off, which is why onPullUpToRefresh and
        // onScrolledLastItem have empty bodies.
        mRecyclerView = rvAddress.getRefreshableView();
        rvAddress.setPullRefreshEnabled(true);
        rvAddress.setPullLoadEnabled(false);
        rvAddress.setOnRefreshListener(this, R.id.rv_history);
        mAdapter = new AddressManageAdapter(mActivity);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnScrollListener(new RvOnScrollListener(this));
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshBase) {
        // The adapter is cleared first because the reply handler appends the new list.
        mAdapter.clear();
        getData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshBase) {

    }

    @Override
    public void onScrolledLastItem(RecyclerView view, int lastCompletelyVisibleItem, int lastVisibleItem) {

    }

    @Override
    public void onResponse(String result, String tag) {
        dissmissProgressDialog();
        // A return_code of "success" means the request succeeded; any other value is shown to the
        // user as the toast text.
        JSONObject jsonObject = JSON.parseObject(result);
        String returnCode = jsonObject.getString("return_code");
        if ("success".equals(returnCode)) {
            if ("addresslist".equals(tag)) {
                // If the data field is empty or missing, an empty list is set, so the adapter
                // shows no rows and listAddress is non-null but empty.
                if (BaseUtil.isNullorEmpty(jsonObject.getString("data"))) {
                    listAddress = new ArrayList<AddressBean>();
                    mAdapter.addAll(listAddress);
                    mAdapter.notifyDataSetChanged();
                    // Both completion calls are made so that whichever refresh indicator is
                    // running is stopped.
                    rvAddress.onPullUpRefreshComplete();
                    rvAddress.onPullDownRefreshComplete();
                } else {
                    // The list is nested: the "data" object holds a second "data" string that is
                    // converted into AddressBean items.
                    listAddress = JsonUtils.toList(jsonObject.getJSONObject("data").getString("data"), AddressBean.class);
                    mAdapter.addAll(listAddress);
                    mAdapter.notifyDataSetChanged();
                    rvAddress.onPullUpRefreshComplete();
                    rvAddress.onPullDownRefreshComplete();
                }
            } else if ("deleteAddress".equals(tag)) {
                showToast("删除成功");
                // The ADDRESS_CHANGED event lets subscribed screens refresh their own address, as
                // ApplyCodeActivity.update does.
                EventBus.getDefault().post(new BaseEB(BaseEB.ADDRESS_CHANGED));
                mAdapter.clear();
                getData();
            } else if ("editaddress".equals(tag)) {
                showToast("设置成功");
                mAdapter.clear();
                getData();
            }

        } else {
            showToast(returnCode);
            rvAddress.onPullUpRefreshComplete();
            rvAddress.onPullDownRefreshComplete();
        }
    }

    @Override
    public void onFail(String msg) {
        // On failure the list keeps its previous rows; only the spinner and the refresh indicators
        // are stopped.
        dissmissProgressDialog();
        showToast("请求失败");
        rvAddress.onPullUpRefreshComplete();
        rvAddress.onPullDownRefreshComplete();
    }


    @Override
    public void onActivityResult(@NonNull int requestCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, data);
        // Adding and editing both use code 1, so any return from either reloads the list without
        // reading data.
        if (requestCode == 1) {
            mAdapter.clear();
            getData();
        }

    }
}
