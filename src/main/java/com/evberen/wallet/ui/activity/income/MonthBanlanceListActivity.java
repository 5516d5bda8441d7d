/*
 * Shows a paged list of this month's pending-settlement income records. onCreate sets the title,
 * and then sendRequest shows a progress indicator. It calls NetRequest.getIncomeDetails in "month"
 * mode with the stored user token, an empty type filter and the inherited pageSize and pageIndex,
 * passing this activity as the callback. onResponse turns the returned records into RebateBean
 * rows for MonthBanlanceAdapter, and onFail shows a retry message; both first end the progress and
 * refresh indicators.
 */
package com.evberen.wallet.ui.activity.income;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evberen.wallet.app.SPManage;
import com.evberen.wallet.base.activity.BaseTbRvActivity;
import com.evberen.wallet.base.adapter.BaseRvAdapter;
import com.evberen.wallet.bean.RebateBean;
import com.evberen.wallet.interfaces.RequestCallBack;
import com.evberen.wallet.request.NetRequest;
import com.evberen.wallet.ui.activity.income.adapter.MonthBanlanceAdapter;

import java.util.ArrayList;
import java.util.List;

public class MonthBanlanceListActivity extends BaseTbRvActivity<RebateBean> implements RequestCallBack {

    /**
     * Nothing in this class adds to this array, so the month query is always sent with an empty
     * income-type filter.
     */
    private JSONArray types = new JSONArray();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        sendRequest();
    }

    @Override
    public void initView() {
        setTitleName("本月待结余额");
    }

    @Override
    public void sendRequest() {
        showProgressWithStatus("");
        NetRequest.getIncomeDetails("month", SPManage.getInstance(mContext).getUserInfo().getToken(), types, "", "", pageSize, pageIndex, this);
    }

    @Override
    protected BaseRvAdapter<RebateBean> getAdapter() {
        return new MonthBanlanceAdapter(mActivity);
    }

    @Override
    protected RequestType getRequestType() {
        return RequestType.PULLTOREFRESH_RECYCLERVIEW;
    }

    @Override
    public void onResponse(String result, String requestTag) {
        dissmissProgressDialog();
        setPullUpOrDownRefreshComplete();
        // Reads return_code from the nested response object. Any value other than "success" is
        // shown as a toast, and rows are built only when the request tag is "rebatelist".
        JSONObject response = JSON.parseObject(result).getJSONObject("response");
        String code = response.getString("return_code");
        if ("success".equals(code)) {
            if ("rebatelist".equals(requestTag)) {
                JSONArray array = response.getJSONArray("data");
                List<RebateBean> list = new ArrayList<>();
                for (int i = 0; i < array.size(); i++) {
                    RebateBean bean = new RebateBean();
                    bean.setName(array.getJSONObject(i).getString("remark"));
                    bean.setAmount(array.getJSONObject(i).getString("amount"));
                    // Each record must hold a nested data object. Its merchant_name is stored in
                    // the phone field, which the adapter shows in tv_phone.
                    bean.setPhone(array.getJSONObject(i).getJSONObject("data").getString("merchant_name"));
                    bean.setTime(array.getJSONObject(i).getString("add_time"));
                    list.add(bean);
                }
                // When pageIndex is 1 the old rows are dropped before the new ones are added; on
                // later pages the new rows follow the existing ones.
                if (pageIndex == 1) {
                    mAdapter.clear();
                }
                mAdapter.addAll(list);
                mAdapter.notifyDataSetChanged();
            }

        } else {
            showToast(code);
        }
    }

    @Override
    public void onFail(String e) {
        dissmissProgressDialog();
        setPullUpOrDownRefreshComplete();
        showToast("发送请求失败！请重试！");
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return null;
    }

}
