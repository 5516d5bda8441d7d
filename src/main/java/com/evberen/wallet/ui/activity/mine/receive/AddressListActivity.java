/*
 * Shows the user's saved addresses in a pull-to-refresh list and returns the tapped one to the
 * caller as a result. The list is fetched from the server each time the screen resumes, on
 * pull-down, and when the add or manage screen returns. onResponse replaces the adapter contents
 * with the server list. The add button passes the current list and type "add" to
 * AddOrEditAddressActivity.
 */
package com.evberen.wallet.ui.activity.mine.receive;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jakewharton.rxbinding.view.RxView;
import com.evberen.wallet.R;
import com.evberen.wallet.app.SPManage;
import com.evberen.wallet.base.activity.BaseTbActivity;
import com.evberen.wallet.base.adapter.BaseRvAdapter;
import com.evberen.wallet.base.adapter.BaseRvViewHolder;
import com.evberen.wallet.bean.AddressBean;
import com.evberen.wallet.interfaces.RequestCallBack;
import com.evberen.wallet.pulltorefresh.PullToRefreshBase;
import com.evberen.wallet.pulltorefresh.PullToRefreshRecyerView;
import com.evberen.wallet.request.NetRequest;
import com.evberen.wallet.ui.activity.mine.receive.adapter.AddressListAdapter;
import com.evberen.wallet.utils.BaseUtil;
import com.evberen.wallet.utils.gson.JsonUtils;
import com.evberen.wallet.widget.recyclerview.api.RvOnScrollListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

public class AddressListActivity extends BaseTbActivity implements BaseRvAdapter.onItemClickListener<AddressBean>,
        PullToRefreshBase.OnRefreshListener, RvOnScrollListener.onScrollLastItemListener, RequestCallBack {


    @BindView(R.id.rv_address)
    PullToRefreshRecyerView rvAddress;
    @BindView(R.id.tv_add)
    TextView tvAdd;
    private AddressListAdapter mAdapter = null;
    private RecyclerView mRecyclerView = null;
    /**
     * The last list parsed from the server; null until the first successful reply, and passed to
     * the add screen as it stands.
     */
    List<AddressBean> listAddress = null;
    private String phone;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_address_list;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        handleClick();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading in onResume keeps the list current after returning from other screens.
        getData();
    }

    private void getData() {
        showProgressWithStatus("");
        // The phone number is read again from SPManage on every load and sent as the account key.
        phone = SPManage.getInstance(mContext).getUserInfo().getPhone();
        NetRequest.getAddressList(phone, this);
    }


    private void handleClick() {
        RxView.clicks(tvAdd).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("address_list", (ArrayList<? extends Parcelable>) listAddress);
                bundle.putString("type", "add");
                // Request code 1 makes onActivityResult reload the list when the add screen
                // closes.
                openActivity(AddOrEditAddressActivity.class, bundle, 1);

            }
        });
    }

    @Override
    public void onClickRightTitle() {
        super.onClickRightTitle();
        openActivity(AddressManageActivity.class, null, 1);
    }

    @Override
    public void initView() {
        setTitle("收货地址", "", "地址管理",0,0);
        mRecyclerView = rvAddress.getRefreshableView();
        // Only pull-down refresh is used. Pull-up loading is off, so onPullUpToRefresh and
        // onScrolledLastItem stay empty.
        rvAddress.setPullRefreshEnabled(true);
        rvAddress.setPullLoadEnabled(false);
        rvAddress.setOnRefreshListener(this, R.id.rv_history);
        mAdapter = new AddressListAdapter(mActivity);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
        mRecyclerView.addOnScrollListener(new RvOnScrollListener(this));

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Clearing first leaves the list empty while the reload is in flight.
        mAdapter.clear();
        getData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
    }

    @Override
    public void onScrolledLastItem(RecyclerView view, int lastCompletelyVisibleItem, int lastVisibleItem) {

    }

    @Override
    public void onResponse(String result, String requestId) {
        dissmissProgressDialog();
        // Both refresh indicators are ended on every reply, so the pull spinner never stays
        // visible.
        rvAddress.onPullUpRefreshComplete();
        rvAddress.onPullDownRefreshComplete();
        JSONObject json = JSON.parseObject(result);
        String code = json.getString("return_code");
        if ("success".equals(code)) {
            // An empty data field returns early and leaves the current list untouched.
            if (BaseUtil.isNullorEmpty(json.getString("data"))) return;
            // The address array sits in the data object's own nested data field.
            listAddress = JsonUtils.toList(json.getJSONObject("data").getString("data"), AddressBean.class);
            mAdapter.clear();
            mAdapter.addAll(listAddress);
            mAdapter.notifyDataSetChanged();

            // Flags the entry whose num equals the caller's "id" extra as selected and clears the
            // flag on all others; if no num matches, none is selected.
            for (int i = 0; i < listAddress.size(); i++) {
                if (listAddress.get(i).getNum().equals(getBundle().getString("id"))) {
                    listAddress.get(i).setIsselect(true);
                } else {
                    listAddress.get(i).setIsselect(false);
                }
            }

        }else{
            showToast(code);
        }
    }

    @Override
    public void onFail(String error) {
        dissmissProgressDialog();
        showToast("请求失败");
        rvAddress.onPullUpRefreshComplete();
        rvAddress.onPullDownRefreshComplete();
    }

    @Override
    public void onItemCLick(BaseRvViewHolder viewHolder, int position, AddressBean bean) {
        // Returns the tapped address to the caller under the key "AddressBean", the class's simple
        // name, and closes.
        Intent intent = new Intent();
        intent.putExtra(AddressBean.class.getSimpleName(), bean);
        setResult(RESULT_OK, intent);
        finish();
    }


    @Override
    public void onActivityResult(@NonNull int requestCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, data);
        // Request code 1 is used by both the add button and the manage title action, so either one
        // reloads the list on return.
        switch (requestCode) {
            case 1:
                getData();
                break;
        }
    }
}
