package com.evberen.wallet.ui.activity.mine.bill;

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
import com.evberen.wallet.bean.BillListBean;
import com.evberen.wallet.bean.BillTypeBean;
import com.evberen.wallet.dialog.BillTypePopupWindow;
import com.evberen.wallet.interfaces.RequestCallBack;
import com.evberen.wallet.request.NetRequest;
import com.evberen.wallet.ui.activity.mine.bill.adapter.BillListAdapter;
import com.evberen.wallet.utils.BaseUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @usage 账单
 */

public class BillListActivity extends BaseTbRvActivity implements PopupWindow.OnDismissListener, RequestCallBack{

    private BillTypePopupWindow billTypePopupWindow = null;
    private String[] billTypes;
    private String[] billTypeIds;
    private boolean isLoad = false;
    //保存选中的筛选条件id
    private JSONArray searchIds = new JSONArray();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initData asks for the bill types and sendRequest loads the first page. Both replies
        // arrive in onResponse, told apart by the request tag.
        initView();
        initData();
        sendRequest();
    }

    @Override
    public void initData() {
        mToolTvRight.setTextColor(ContextCompat.getColor(mContext, R.color.c_333333));
        mRecyclerView.setBackgroundResource(R.color.c_F5F5F5);

        NetRequest.getBillType(this);
    }

    @Override
    public void initView() {
        setTitle("账单","","筛选",0,0);
    }

    @Override
    public void onClickRightTitle() {
        super.onClickRightTitle();
        // The popup is built only after the bill types arrive, so until then the filter button
        // does nothing.
        if (isLoad){
            billTypePopupWindow.showAsDropDown(divider, new BillTypePopupWindow.onItemClickListener<BillTypeBean>() {
                @Override
                public void onItemClick(BaseRvViewHolder holder, int position, BillTypeBean type) {
                    // Keeps searchIds in step with each item's checked state. An id is removed
                    // only if present.
                    if (type.isChecked()) {
                        type.setChecked(true);
                        searchIds.add(type.getId());
                    } else {
                        type.setChecked(false);
                        if (searchIds.contains(type.getId())){
                            searchIds.remove(type.getId());
                        }
                    }
                    Logger.d("------->"+searchIds);
                }
            });
            // Dims the page behind the popup; onDismiss hides it again.
            viewbg.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClickLeftImg() {
        // Back closes an open filter popup first and leaves the screen only when none is showing.
        if (billTypePopupWindow != null && billTypePopupWindow.isShowing()) {
            billTypePopupWindow.dismiss();
        } else {
            finish();
        }
    }

    //点击阴影区域
    @OnClick(R.id.gray_layout)
    public void onClickTitle(View v) {
        switch (v.getId()) {
            case R.id.gray_layout:
                if (billTypePopupWindow != null && billTypePopupWindow.isShowing()) {
                    billTypePopupWindow.dismiss();
                }
                break;
        }
    }

    @Override
    public void sendRequest() {
        // The filter ids and the page position go with the stored user's phone.
        showProgressWithStatus("");
        String phone = SPManage.getInstance(mContext).getUserInfo().getPhone();
        Logger.d("ids----->"+searchIds);
        NetRequest.getBillLIst(pageIndex, pageSize, phone, searchIds, this);
    }

    public void getTypeData() {
        // A new filter starts again from page 1, so the response replaces the list instead of
        // appending to it.
        pageIndex = 1;
        sendRequest();
    }

    public void reset(List<BillTypeBean> datas){
        // Rebuilds the filter from scratch out of the currently checked types rather than merging
        // with earlier picks.
        searchIds.clear();
        for (int i=0;i<datas.size();i++){
            if (datas.get(i).isChecked()){
                searchIds.add(datas.get(i).getId());
            }
        }
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return null;
    }

    @Override
    protected BaseRvAdapter<BillListBean> getAdapter() {
        return new BillListAdapter(mActivity);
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
    public void onResponse(String response, String request) {
        dissmissProgressDialog();
        // Every reply wraps its payload in "response", and return_code must be "success".
        JSONObject json = JSON.parseObject(response).getJSONObject("response");
        String result = json.getString("return_code");
        if ("success".equals(result)) {
            if ("billlist".equals(request)){
                JSONArray array = json.getJSONArray("data");
                List<BillListBean> mlist = new ArrayList<>();
                for (int i = 0; i < array.size(); i++) {
                    BillListBean bean = new BillListBean();

                    String typeStr = array.getJSONObject(i).getString("remark");
                    bean.setType(typeStr);

                    // Income rows show the pay type in brackets and a plus amount. The fee is put
                    // into the phone field as a negative value.
                    if ("收款".equals(typeStr)){
                        bean.setTypeAdd("["+array.getJSONObject(i).getJSONObject("data").getString("pay_type")+"]");
                        bean.setAmount("+"+array.getJSONObject(i).getString("amount"));
                        bean.setPhone("手续费："+"-"+array.getJSONObject(i).getJSONObject("data").getString("charge"));
                    }else if("提现".equals(typeStr)){
                        // Withdrawals show only the last four card digits; for example, a card
                        // ending in 5678 shows [尾号5678].
                        String str = array.getJSONObject(i).getJSONObject("data").getString("card_num");
                        bean.setTypeAdd("[尾号"+str.substring(str.length()-4,str.length())+"]");
                        bean.setAmount("-"+array.getJSONObject(i).getString("amount"));
                        bean.setPhone("手续费："+"-"+array.getJSONObject(i).getJSONObject("data").getString("charge"));
                    }else {
                        // Other types show the masked merchant name in the phone field.
                        bean.setAmount("+"+array.getJSONObject(i).getString("amount"));
                        bean.setPhone(BaseUtil.changeName(array.getJSONObject(i).getJSONObject("data").getString("merchant_name")));
                    }
                    bean.setTime(array.getJSONObject(i).getString("add_time"));

                    mlist.add(bean);
                }
                // Page 1 replaces the list; later pages append to it.
                if (pageIndex==1){
                    mAdapter.clear();
                }
                mAdapter.addAll(mlist);
                mAdapter.notifyDataSetChanged();
            }else {
                if ("billtype".equals(request)){
                    // Types start fully selected, so every type id is added to searchIds.
                    isLoad = true;
                    JSONArray array = json.getJSONArray("data");
                    billTypes = new String[array.size()];
                    billTypeIds = new String[array.size()];

                    for (int i = 0; i < array.size(); i++) {
                        billTypes[i] = array.getJSONObject(i).getString("desc");
                        billTypeIds[i] = array.getJSONObject(i).getString("value");
                        //默认全选
                        searchIds.add(array.getJSONObject(i).getString("value"));
                    }
                    getPopop();
                }
            }
        }else {
            showToast(result);
        }
    }

    private void getPopop(){
        billTypePopupWindow = new BillTypePopupWindow(mActivity,billTypes,billTypeIds);
        billTypePopupWindow.setOnDismissListener(this);
    }

    @Override
    public void onFail(String error) {
        dissmissProgressDialog();
        showToast("发送请求失败！请重试！");
    }
}
