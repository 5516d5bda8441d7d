/*
 * Shows the user's bank cards in a pull-to-refresh list and lets the user pick one. getData reads
 * the phone from stored user info and requests the card list. onResponse handles both replies,
 * telling them apart by tag: "getcardlist" fills the adapter and stops the refresh indicators,
 * while "defaultcard" returns the picked card to the caller with RESULT_OK and closes the screen.
 * A tap stores the item in selectCard before it sends the default-card request, so the reply can
 * hand that card back. Pulling down, or coming back from the add-card screen with request code 1,
 * clears the list before reloading.
 */
package com.evberen.wallet.ui.activity.mine.withdraw;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jakewharton.rxbinding.view.RxView;
import com.evberen.wallet.R;
import com.evberen.wallet.app.SPManage;
import com.evberen.wallet.base.activity.BaseTbActivity;
import com.evberen.wallet.base.adapter.BaseRvAdapter;
import com.evberen.wallet.base.adapter.BaseRvViewHolder;
import com.evberen.wallet.bean.CardBean;
import com.evberen.wallet.interfaces.RequestCallBack;
import com.evberen.wallet.pulltorefresh.PullToRefreshBase;
import com.evberen.wallet.pulltorefresh.PullToRefreshRecyerView;
import com.evberen.wallet.request.NetRequest;
import com.evberen.wallet.ui.activity.mine.withdraw.adapter.CardListAdapter;
import com.evberen.wallet.widget.recyclerview.api.RvOnScrollListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

/**
 * Lists the user's bank cards; tapping one makes it the default card and returns it.
 */
public class ChoseCardActivity extends BaseTbActivity implements PullToRefreshBase.OnRefreshListener, BaseRvAdapter.onItemClickListener<CardBean>, RvOnScrollListener.onScrollLastItemListener, RequestCallBack {

    @BindView(R.id.rv_card)
    PullToRefreshRecyerView rvCard;
    @BindView(R.id.tv_add)
    TextView tvAdd;

    private CardListAdapter mAdapter = null;
    private RecyclerView mRecyclerView = null;
    /**
     * Set in getData and reused by onItemCLick for the default-card request, so getData has to run
     * before any tap can send a usable request; onCreate makes sure of this.
     */
    private String phone;
    private String merchantNo;//商家番号
    /**
     * Written in onItemCLick and read only when the defaultcard reply arrives, where it becomes
     * the result extra.
     */
    private CardBean selectCard;//选择了的银行卡

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView creates and attaches mAdapter. It has to run before getData, because onResponse
        // writes into that adapter.
        initView();
        handleClick();
        getData();
    }

    private void getData() {
        showProgressWithStatus("加载中...");
        // User info is read again on every load, so a reload picks up whatever is stored at that
        // moment.
        phone = SPManage.getInstance(mContext).getUserInfo().getPhone();
        merchantNo = SPManage.getInstance(mContext).getUserInfo().getMerNo_hc_personal();
        NetRequest.getCardList(phone, this);
    }

    private void handleClick() {
        // throttleFirst lets only the first click in each 1000 ms window through, so a double tap
        // opens the add-card screen once.
        RxView.clicks(tvAdd).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // Request code 1 is the value onActivityResult checks to reload the list after a
                // card may have been added.
                openActivity(AddCardActivity.class, null, 1);
            }
        });
    }

    @Override
    public void initView() {
        setTitleName("选择银行卡");
        mRecyclerView = rvCard.getRefreshableView();
        rvCard.setPullRefreshEnabled(true);
        // Only pull-down refresh is enabled, which matches the empty onPullUpToRefresh.
        rvCard.setPullLoadEnabled(false);
        rvCard.setOnRefreshListener(this, R.id.rv_card);
        mAdapter = new CardListAdapter(mActivity);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
        mRecyclerView.addOnScrollListener(new RvOnScrollListener(this));
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_chose_card;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // onResponse appends with addAll, so the old rows must be cleared first or every refresh
        // would duplicate them.
        mAdapter.clear();
        getData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {

    }

    @Override
    public void onResponse(String result, String tag) {
        dissmissProgressDialog();
        // The body must be an object holding a "response" object that carries return_code. On any
        // other code, the code text itself becomes the toast.
        JSONObject jsonObject = JSON.parseObject(result).getJSONObject("response");
        String returnCode = jsonObject.getString("return_code");
        if ("success".equals(returnCode)) {
            if ("getcardlist".equals(tag)) {
                JSONArray jsonArray = jsonObject.getJSONArray("data");
                List<CardBean> cardBeanList = new ArrayList<>();
                for (int i = 0; i < jsonArray.size(); i++) {
                    CardBean cardBean = new CardBean();
                    // Each array element supplies use_default, deposit_bank and card_num for one
                    // CardBean. No other fields are read.
                    cardBean.setDefault(jsonArray.getJSONObject(i).getBoolean("use_default"));
                    cardBean.setName(jsonArray.getJSONObject(i).getString("deposit_bank"));
                    cardBean.setNum(jsonArray.getJSONObject(i).getString("card_num"));
                    cardBeanList.add(cardBean);
                }
                mAdapter.addAll(cardBeanList);
                mAdapter.notifyDataSetChanged();
                // Both refresh indicators are stopped, so the same path ends either a pull-down or
                // the first load.
                rvCard.onPullUpRefreshComplete();
                rvCard.onPullDownRefreshComplete();
            } else if ("defaultcard".equals(tag)) {
                Intent intent = new Intent();
                // The card goes in under CardBean's simple class name, and the caller has to read
                // it back with that same key.
                intent.putExtra(CardBean.class.getSimpleName(), selectCard);
                setResult(RESULT_OK, intent);
                finish();
            }
        } else {
            showToast(returnCode);
        }
    }

    @Override
    public void onFail(String error) {
        // Whichever request failed, the progress dialog and both refresh indicators are stopped,
        // so the screen never stays stuck loading.
        dissmissProgressDialog();
        rvCard.onPullUpRefreshComplete();
        rvCard.onPullDownRefreshComplete();
        showToast("发送请求失败！请重试！");
    }

    @Override
    public void onItemCLick(BaseRvViewHolder v, int pos, CardBean item) {
        // The progress dialog stays up until onResponse or onFail dismisses it.
        showProgressWithStatus("");
        selectCard = item;
        NetRequest.selelctDefaultCard(phone, item.getNum(), this);
    }

    @Override
    public void onActivityResult(@NonNull int requestCode, @NonNull Intent data) {
        super.onActivityResult(requestCode, data);
        if (requestCode == 1) {

            mAdapter.clear();
            getData();
        }
    }

    @Override
    public void onScrolledLastItem(RecyclerView view, int lastCompletelyVisibleItem, int lastVisibleItem) {

    }
}
