/*
 * Lists rebate records in a pull-to-refresh list; the string from getString() picks the title and
 * which of two requests is sent. getRebateList serves today's and the historical records, and
 * getIncomeDetails serves pay, ad and market rebates filtered by types. onResponse reads the
 * nested "response" object and, for the "rebatelist" tag, maps each entry of "data" to a
 * RebateBean. Page 1 replaces the list and later pages are added to it, using pageIndex and
 * pageSize inherited from BaseTbRvActivity.
 */
package com.evberen.wallet.ui.activity.invite;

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
import com.evberen.wallet.ui.activity.invite.adapter.RebateListAdapter;

import java.util.ArrayList;
import java.util.List;

/*****************************
 * 返佣
 *************************/
public class RebateListActivity extends BaseTbRvActivity<RebateBean> implements RequestCallBack {
    /**
     * Holds "today", "history", "pay", "ad" or "market"; only getTimeRebate sends it.
     */
    private String type;
    /**
     * Read in initView; getWayRebate sends it.
     */
    private String token;
    /**
     * Category codes sent to getIncomeDetails. sendRequest clears it, then modes "2", "3" and "4"
     * add "1", "2" and "3".
     */
    private JSONArray types = new JSONArray();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must come before sendRequest so that token is set when getWayRebate runs.
        initView();
        sendRequest();
    }

    @Override
    protected void sendRequest() {
        // The extra string picks the mode. "0" and "1" load today's or the historical list through
        // getRebateList. "2", "3" and "4" load pay, ad and market rebates through getIncomeDetails.
        types.clear();
        // For any other string no request is sent, the title is not set and the list stays empty.
        if (getString().equals("0")) {
            setTitleName("今日返佣");
            type = "today";
            getTimeRebate();
        } else if (getString().equals("1")) {
            setTitleName("历史返佣");
            type = "history";
            getTimeRebate();
        } else if (getString().equals("2")) {//支付
            setTitleName("支付返佣明细");
            types.add("1");
            type = "pay";
            getWayRebate();
        } else if (getString().equals("3")) {//广告
            setTitleName("广告返佣明细");
            types.add("2");
            type = "ad";
            getWayRebate();
        } else if (getString().equals("4")) {//营销
            setTitleName("营销返佣明细");
            types.add("3");
            type = "market";
            getWayRebate();
        }
    }

    @Override
    public void initView() {
        token = SPManage.getInstance(mContext).getUserInfo().getToken();

    }


    /******
     * 按支付方式获取
     */
    private void getWayRebate() {
        showProgressWithStatus("");
        // types holds exactly one code here, the one sendRequest just added.
        NetRequest.getIncomeDetails("week", token, types, "", "", pageSize, pageIndex, this);
    }

    private void getTimeRebate() {
        showProgressWithStatus("");
        // The result arrives at onResponse, whose "rebatelist" branch builds the rows.
        NetRequest.getRebateList(mContext, type, pageIndex, pageSize, this);
    }


    @Override
    protected BaseRvAdapter<RebateBean> getAdapter() {
        return new RebateListAdapter(mActivity);
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return null;
    }

    @Override
    protected RequestType getRequestType() {
        return RequestType.PULLTOREFRESH_RECYCLERVIEW;
    }

    @Override
    public void onResponse(String response, String mCallTag) {
        dissmissProgressDialog();
        // The refresh indicator is stopped before parsing, so it also stops when return_code is
        // not "success".
        setPullUpOrDownRefreshComplete();
        // The status and data are inside a "response" object, one level below the top of the body.
        JSONObject json = JSON.parseObject(response).getJSONObject("response");
        String msg = json.getString("return_code");
        if ("success".equals(msg)) {
            if ("rebatelist".equals(mCallTag)) {
                JSONArray array = json.getJSONArray("data");
                List<RebateBean> list = new ArrayList<>();
                // remark goes to name, amount to amount, data.merchant_name to phone and add_time
                // to time.
                for (int i = 0; i < array.size(); i++) {
                    RebateBean bean = new RebateBean();
                    bean.setName(array.getJSONObject(i).getString("remark"));
                    bean.setAmount(array.getJSONObject(i).getString("amount"));
                    bean.setPhone(array.getJSONObject(i).getJSONObject("data").getString("merchant_name"));
                    bean.setTime(array.getJSONObject(i).getString("add_time"));
                    list.add(bean);
                }
                // Only page 1 clears the list: with pageIndex 1 the rows are replaced, and with
                // pageIndex 2 the new rows are added after the old ones.
                if (pageIndex == 1) {
                    mAdapter.clear();
                }
                mAdapter.addAll(list);
                mAdapter.notifyDataSetChanged();


            }

        } else {
            showToast(msg);
        }
    }

    @Override
    public void onFail(String error) {
        dissmissProgressDialog();
        // The indicator is stopped on failure as well, so a failed refresh does not keep spinning.
        setPullUpOrDownRefreshComplete();
        showToast("发送请求失败！请重试！");

    }
}
