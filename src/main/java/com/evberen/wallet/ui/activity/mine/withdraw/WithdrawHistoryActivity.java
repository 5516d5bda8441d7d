/*
 * Lists the user's past withdrawals on top of the list base class. The class supplies the adapter
 * and request type, sends the history request and rebuilds the list from the reply. onCreate runs
 * initView, which reads the phone from stored user info, before sendRequest, so the request always
 * has that phone. Only the reply tagged wdhistory is handled, and it replaces the adapter contents
 * instead of appending, so repeated replies never duplicate rows.
 */
package com.evberen.wallet.ui.activity.mine.withdraw;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evberen.wallet.app.SPManage;
import com.evberen.wallet.base.activity.BaseTbRvActivity;
import com.evberen.wallet.base.adapter.BaseRvAdapter;
import com.evberen.wallet.base.adapter.BaseRvViewHolder;
import com.evberen.wallet.bean.WithDrawHistoryBean;
import com.evberen.wallet.interfaces.RequestCallBack;
import com.evberen.wallet.request.NetRequest;
import com.evberen.wallet.ui.activity.mine.withdraw.adapter.WithdrawHistoryAdapter;

import java.util.ArrayList;
import java.util.List;

public class WithdrawHistoryActivity extends BaseTbRvActivity<WithDrawHistoryBean> implements RequestCallBack {

    private String phone;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        sendRequest();
    }

    @Override
    public void initView() {
        setTitleName("提现历史记录");
        // The phone is read here rather than in sendRequest, so it has to stay ahead of the first
        // sendRequest call in onCreate.
        phone = SPManage.getInstance(mContext).getUserInfo().getPhone();
    }

    @Override
    protected void sendRequest() {
        // The progress dialog stays up until onResponse or onFail dismisses it.
        showProgressWithStatus("");
        NetRequest.getWdHistory(phone, this);
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return null;
    }

    @Override
    public void onItemCLick(BaseRvViewHolder v, int pos, WithDrawHistoryBean item) {
        super.onItemCLick(v, pos, item);
    }

    @Override
    protected BaseRvAdapter<WithDrawHistoryBean> getAdapter() {
        return new WithdrawHistoryAdapter(mActivity);
    }

    @Override
    protected RequestType getRequestType() {
        return RequestType.RECYCLERVIEW;
    }

    @Override
    public void onResponse(String result, String tag) {
        dissmissProgressDialog();
        // A reply whose return_code is not "success" only shows that code as a toast. The current
        // rows stay as they are.
        JSONObject jsonObject = JSON.parseObject(result).getJSONObject("response");
        String returnCode = jsonObject.getString("return_code");
        if ("success".equals(returnCode)) {
            if ("wdhistory".equals(tag)) {
                JSONArray jsonArray = jsonObject.getJSONArray("data");
                List<WithDrawHistoryBean> historyList = new ArrayList<>();
                for (int i = 0; i < jsonArray.size(); i++) {
                    WithDrawHistoryBean wd = new WithDrawHistoryBean();
                    // For each element, the amount comes from its top level, while arrived_amount,
                    // status, deposit_bank, card_num, time and charge come from its nested "data"
                    // object.
                    wd.setArrived_amount(jsonArray.getJSONObject(i).getJSONObject("data").getString("arrived_amount"));
                    wd.setWd_amount(jsonArray.getJSONObject(i).getString("amount"));
                    wd.setStatus(jsonArray.getJSONObject(i).getJSONObject("data").getString("status"));
                    wd.setName(jsonArray.getJSONObject(i).getJSONObject("data").getString("deposit_bank"));
                    wd.setNum(jsonArray.getJSONObject(i).getJSONObject("data").getString("card_num"));
                    wd.setTime(jsonArray.getJSONObject(i).getJSONObject("data").getString("time"));
                    wd.setCharge(jsonArray.getJSONObject(i).getJSONObject("data").getString("charge"));
                    historyList.add(wd);
                }
                // Clearing before addAll means the list shows exactly the latest reply; an empty
                // data array leaves it empty.
                mAdapter.clear();
                mAdapter.addAll(historyList);
                mAdapter.notifyDataSetChanged();
            }

        } else {
            showToast(returnCode);
        }
    }

    @Override
    public void onFail(String error) {
        // On failure the existing rows stay in place, and only the dialog is dismissed and a retry
        // toast shown.
        dissmissProgressDialog();
        showToast("发送请求失败！请重试！");
    }

}
