/*
 * Shows the user's paged bill list together with a filter popup of bill types. onCreate requests
 * the bill types and the first bill page together, and both answers come back through onResponse,
 * told apart by the request tag "billtype" or "billlist". The type answer builds the popup and
 * fills searchIds with every type id; popup item clicks, reset and getTypeData then change that
 * set and reload page 1. The popup can open only once the types have arrived, and dismissing it
 * hides the grey shade viewbg.
 */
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

    /**
     * The popup stays null until the type response builds it, and isLoad turns true at that same
     * moment, which is why it guards every showing of the popup.
     */
    private BillTypePopupWindow billTypePopupWindow = null;
    /**
     * Parallel arrays filled from the same type response, so billTypes[i] is the label for the id
     * in billTypeIds[i].
     */
    private String[] billTypes;
    private String[] billTypeIds;
    private boolean isLoad = false;
    //保存选中的筛选条件id
    private JSONArray searchIds = new JSONArray();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initView();
        initData();
        // The bill page is requested straight away, before the type response has filled searchIds,
        // so this first request carries whatever searchIds holds at that moment, initially empty.
        sendRequest();
    }

    @Override
    public void initData() {
        mToolTvRight.setTextColor(ContextCompat.getColor(mContext, R.color.c_333333));
        mRecyclerView.setBackgroundResource(R.color.c_F5F5F5);

        // The bill type answer comes back through onResponse under the tag "billtype".
        NetRequest.getBillType(this);
    }

    @Override
    public void initView() {
        setTitle("账单","","筛选",0,0);
    }

    @Override
    public void onClickRightTitle() {
        super.onClickRightTitle();
        // Until the type response sets isLoad, a tap on 筛选 (filter) does nothing.
        if (isLoad){
            billTypePopupWindow.showAsDropDown(divider, new BillTypePopupWindow.onItemClickListener<BillTypeBean>() {
                @Override
                public void onItemClick(BaseRvViewHolder holder, int position, BillTypeBean type) {
                    // Adds the id when the clicked type reports itself checked and removes it
                    // otherwise, keeping searchIds in step with the checked flags.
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
            // Shows the shade behind the popup; onDismiss hides it again.
            viewbg.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClickLeftImg() {
        // Back first closes an open popup and finishes the activity only when no popup is showing.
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
        showProgressWithStatus("");
        // Each bill request sends the page index, the page size, the stored user phone number and
        // the selected type ids as the filter.
        String phone = SPManage.getInstance(mContext).getUserInfo().getPhone();
        Logger.d("ids----->"+searchIds);
        NetRequest.getBillLIst(pageIndex, pageSize, phone, searchIds, this);
    }

    public void getTypeData() {
        // Going back to page 1 makes onResponse clear the adapter before adding, so the filtered
        // result replaces the old list instead of being appended to it.
        pageIndex = 1;
        sendRequest();
    }

    public void reset(List<BillTypeBean> datas){
        // Rebuilds searchIds from scratch from the checked flags, so it ends up holding exactly
        // the checked types in list order.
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
        // Every response is unwrapped from its "response" object. Any return_code other than
        // success is shown as a toast.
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

                    // Rows with remark 收款 (payment received) show the pay type in brackets and a
                    // plus amount, and they put the fee as negative text in the phone field; for
                    // example, charge 0.60 gives 手续费：-0.60.
                    if ("收款".equals(typeStr)){
                        bean.setTypeAdd("["+array.getJSONObject(i).getJSONObject("data").getString("pay_type")+"]");
                        bean.setAmount("+"+array.getJSONObject(i).getString("amount"));
                        bean.setPhone("手续费："+"-"+array.getJSONObject(i).getJSONObject("data").getString("charge"));
                    }else if("提现".equals(typeStr)){
                        // Withdrawals show the last four characters of card_num, so a number
                        // ending in 7890 gives [尾号7890], followed by a minus amount.
                        String str = array.getJSONObject(i).getJSONObject("data").getString("card_num");
                        bean.setTypeAdd("[尾号"+str.substring(str.length()-4,str.length())+"]");
                        bean.setAmount("-"+array.getJSONObject(i).getString("amount"));
                        bean.setPhone("手续费："+"-"+array.getJSONObject(i).getJSONObject("data").getString("charge"));
                    }else {
                        // Any other remark is shown as a plus amount, with the merchant name,
                        // passed through changeName, in the phone field.
                        bean.setAmount("+"+array.getJSONObject(i).getString("amount"));
                        bean.setPhone(BaseUtil.changeName(array.getJSONObject(i).getJSONObject("data").getString("merchant_name")));
                    }
                    bean.setTime(array.getJSONObject(i).getString("add_time"));

                    mlist.add(bean);
                }
                // Page 1 replaces the list, and later pages are appended to it.
                if (pageIndex==1){
                    mAdapter.clear();
                }
                mAdapter.addAll(mlist);
                mAdapter.notifyDataSetChanged();
            }else {
                if ("billtype".equals(request)){
                    isLoad = true;
                    JSONArray array = json.getJSONArray("data");
                    billTypes = new String[array.size()];
                    billTypeIds = new String[array.size()];

                    for (int i = 0; i < array.size(); i++) {
                        // desc is the label and value is the id at the same index. Each value is
                        // also added to searchIds, so all types start selected.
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
        // The activity registers as the dismiss listener so that onDismiss can hide the shade.
        billTypePopupWindow = new BillTypePopupWindow(mActivity,billTypes,billTypeIds);
        billTypePopupWindow.setOnDismissListener(this);
    }

    @Override
    public void onFail(String error) {
        // On a failed request the progress dialog is closed and a generic retry toast is shown.
        dissmissProgressDialog();
        showToast("发送请求失败！请重试！");
    }
}
