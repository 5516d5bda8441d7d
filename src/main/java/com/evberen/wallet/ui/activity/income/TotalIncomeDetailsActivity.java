/*
 * Shows the user's accumulated income records, filtered by income type and time. initView reads
 * the token, loads the type names and ids from resources, puts every id into searchIds and builds
 * the IncomeTypePopupWindow. It runs before sendRequest and before any tap on the right title
 * button, because both depend on that state. Item clicks in the popup add or remove ids in
 * searchIds, and getTypeData picks a query mode from those ids and the given times. onResponse
 * maps the records into TotalIncomeAdapter rows.
 */
package com.evberen.wallet.ui.activity.income;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;

import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.orhanobut.logger.Logger;
import com.evberen.wallet.R;
import com.evberen.wallet.app.SPManage;
import com.evberen.wallet.base.activity.BaseTbRvActivity;
import com.evberen.wallet.base.adapter.BaseRvAdapter;
import com.evberen.wallet.base.adapter.BaseRvViewHolder;
import com.evberen.wallet.bean.BillTypeBean;
import com.evberen.wallet.bean.RebateBean;
import com.evberen.wallet.dialog.IncomeTypePopupWindow;
import com.evberen.wallet.interfaces.RequestCallBack;
import com.evberen.wallet.request.NetRequest;
import com.evberen.wallet.ui.activity.income.adapter.TotalIncomeAdapter;
import com.evberen.wallet.utils.BaseUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 累计收益明细
 */
public class TotalIncomeDetailsActivity extends BaseTbRvActivity<RebateBean> implements PopupWindow.OnDismissListener, RequestCallBack {

    private IncomeTypePopupWindow incomeTypePopupWindow = null;
    /**
     * Read once from SPManage in initView and reused for every request.
     */
    private String token;
    private String[] billTypes;
    private String[] billTypeIds;
    /**
     * Income-type ids sent as the filter. The array starts with every configured id and then
     * follows the popup's checked items.
     */
    private JSONArray searchIds = new JSONArray();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
        sendRequest();
    }

    @Override
    public void initData() {

        mToolTvRight.setTextColor(ContextCompat.getColor(mContext, R.color.c_333333));
        mRecyclerView.setBackgroundResource(R.color.c_F5F5F5);
    }

    @Override
    public void initView() {
        setTitle("累计收益明细", "","筛选", 0, 0);
        token = SPManage.getInstance(mContext).getUserInfo().getToken();
        setPoupData();
    }

    @Override
    public void onClickRightTitle() {
        super.onClickRightTitle();
        // Opens the popup below divider. The listener reads the item's checked state: it adds the
        // id when the item is checked and removes it, if present, when unchecked, so searchIds
        // tracks the popup selection.
        incomeTypePopupWindow.showAsDropDown(divider, new IncomeTypePopupWindow.onItemClickListener<BillTypeBean>() {

            @Override
            public void onItemClick(BaseRvViewHolder holder, int position, BillTypeBean billTypeBean) {
                if(billTypeBean.isChecked()){
                    billTypeBean.setChecked(true);
                    searchIds.add(billTypeBean.getId());
                }else{
                    billTypeBean.setChecked(false);
                    if(searchIds.contains(billTypeBean.getId()))
                        searchIds.remove(billTypeBean.getId());
                }
                Logger.d("------->"+ searchIds);
            }
        });
        // viewbg is made visible while the popup is open; onDismiss, registered in setPoupData,
        // hides it again.
        viewbg.setVisibility(View.VISIBLE);
    }

    @OnClick({R.id.gray_layout})
    public void onClickTitle(View view) {
        switch (view.getId()) {
            case R.id.gray_layout:
                // A tap on the gray layout closes the popup only when it is open, and closing it
                // triggers onDismiss.
                if (incomeTypePopupWindow.isShowing()) {
                    incomeTypePopupWindow.dismiss();
                }
                break;
        }

    }

    @Override
    public void sendRequest() {
        showProgressWithStatus("");
        // Uses "unselect" mode even though searchIds holds every configured id at the start.
        NetRequest.getIncomeDetails("unselect", token, searchIds, "", "", pageSize, pageIndex, this);
    }

    public void reset(List<BillTypeBean> typeBeanlist){
        // Rebuilds the filter from scratch, so it keeps only the ids of items in the given list
        // that are checked.
        searchIds.clear();
        for(int i = 0; i < typeBeanlist.size(); i++ ){
            if(typeBeanlist.get(i).isChecked()) {
                searchIds.add(typeBeanlist.get(i).getId());
            }
        }
    }

    public void getTypeData(String startTime, String endTime){
        showProgressWithStatus("");
        // Resets to page 1 so that onResponse clears the old rows before adding the filtered
        // result.
        pageIndex = 1;
        // Mode choice, traced: no ids and both times empty gives "unselect"; no ids with a start
        // time gives "time_select"; some ids with no start time gives "type_select". Every other
        // case gives "all_select", for example ids plus a start time, or no ids with only an end
        // time.
        if(searchIds.size() == 0 && BaseUtil.isNullorEmpty(startTime) && BaseUtil.isNullorEmpty(endTime)){
            NetRequest.getIncomeDetails("unselect", token, searchIds, "", "", pageSize, pageIndex, this);
        }else if(searchIds.size() == 0 && !BaseUtil.isNullorEmpty(startTime)){
            NetRequest.getIncomeDetails("time_select", token, searchIds, startTime, endTime, pageSize, pageIndex, this);
        }else if(searchIds.size() > 0 && BaseUtil.isNullorEmpty(startTime)){
            NetRequest.getIncomeDetails("type_select", token, searchIds, startTime, endTime, pageSize, pageIndex, this);
        }else{
            NetRequest.getIncomeDetails("all_select", token, searchIds, startTime, endTime, pageSize, pageIndex, this);
        }
    }

    @Override
    protected BaseRvAdapter<RebateBean> getAdapter() {
        return new TotalIncomeAdapter(mActivity);
    }

    @Override
    protected RequestType getRequestType() {
        return RequestType.RECYCLERVIEW;
    }

    @Override
    public void onDismiss() {
        viewbg.setVisibility(View.GONE);
    }

    @Override
    public void onResponse(String result, String requestTag) {
        dissmissProgressDialog();
        setPullUpOrDownRefreshComplete();
        // Same parsing as the monthly list: rows are built only for a "success" code with the
        // "rebatelist" tag, and any other code is shown as a toast.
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
                    bean.setPhone(array.getJSONObject(i).getJSONObject("data").getString("merchant_name"));
                    bean.setTime(array.getJSONObject(i).getString("add_time"));
                    list.add(bean);
                }
                // On page 1 the rows are replaced; on higher pages they are appended.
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

    private void setPoupData(){
        billTypes = mContext.getResources().getStringArray(R.array.incomeType);
        billTypeIds = mContext.getResources().getStringArray(R.array.incomeTypeId);
        // Starts the filter with every id from incomeTypeId, so the first request carries every
        // type id.
        for(int i = 0 ; i < billTypeIds.length; i++){
            searchIds.add(billTypeIds[i]);
        }
        incomeTypePopupWindow = new IncomeTypePopupWindow(mActivity, billTypes, billTypeIds);
        incomeTypePopupWindow.setOnDismissListener(this);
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
