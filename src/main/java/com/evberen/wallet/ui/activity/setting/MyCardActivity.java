/*
 * Every request here uses this activity as its RequestCallBack, and onResponse tells replies apart
 * by tag. "getcardlist" replaces the adapter's contents, while "defaultcard" and "deleteCard" show
 * a toast and call getData() again. getData() also stores the user's phone in the phone field,
 * which selectDefault() and delete() send. Because onCreate calls getData(), phone is set before
 * either can run. Failed replies and list replies end the pull-down indicator.
 */
package com.evberen.wallet.ui.activity.setting;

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
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jakewharton.rxbinding.view.RxView;
import com.evberen.wallet.R;
import com.evberen.wallet.app.SPManage;
import com.evberen.wallet.base.activity.BaseTbActivity;
import com.evberen.wallet.bean.CardBean;
import com.evberen.wallet.dialog.MyDialog;
import com.evberen.wallet.interfaces.RequestCallBack;
import com.evberen.wallet.pulltorefresh.PullToRefreshBase;
import com.evberen.wallet.pulltorefresh.PullToRefreshRecyerView;
import com.evberen.wallet.request.NetRequest;
import com.evberen.wallet.ui.activity.mine.withdraw.AddCardActivity;
import com.evberen.wallet.ui.activity.setting.adapter.MyCardAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

/**
 * 我的银行卡
 * Lists the user's cards (MyCardAdapter). A row's marker makes that card the default, its delete
 * button removes it after a MyDialog confirmation; both reload the list. tv_add opens
 * AddCardActivity and reloads when it returns RESULT_OK; pulling down reloads.
 */
public class MyCardActivity extends BaseTbActivity implements PullToRefreshBase.OnRefreshListener, RequestCallBack {

    /**
     * The pull container; the list itself is its inner RecyclerView, kept in mRecyclerView.
     */
    @BindView(R.id.rv_card)
    PullToRefreshRecyerView rvCard;
    @BindView(R.id.tv_add)
    TextView tvAdd;

    private MyCardAdapter mAdapter = null;
    private RecyclerView mRecyclerView = null;
    private MyDialog myDialog = null;
    /**
     * Set by getData(); selectDefault() and delete() send it with their requests.
     */
    private String phone;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        handleClick();
        getData();
    }

    //获取银行卡列表
    private void getData() {
        showProgressWithStatus("加载中...");
        // Re-read on every reload, so a changed stored phone is picked up.
        phone = SPManage.getInstance(mContext).getUserInfo().getPhone();
        NetRequest.getCardList(phone, this);
    }

    private void handleClick() {
        RxView.clicks(tvAdd).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // Request code 1: onActivityResult reloads the list after a card was added.
                openActivity(AddCardActivity.class, null, 1);
            }
        });
    }

    @Override
    public void initView() {
        setTitleName("我的银行卡");
        // Uses the RecyclerView the container built itself, not a view from the layout.
        mRecyclerView = rvCard.getRefreshableView();
        rvCard.setPullRefreshEnabled(true);
        // One response carries the whole list, so there is nothing to load on pull-up.
        rvCard.setPullLoadEnabled(false);
        // The container only stores this view id.
        rvCard.setOnRefreshListener(this, R.id.rv_card);
        mAdapter = new MyCardAdapter(mActivity);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_chose_card;
    }

    //设为默认卡
    public void selectDefault(CardBean bean) {
        // Shows the progress dialog with an empty status text.
        showProgressWithStatus("");
        NetRequest.selelctDefaultCard(phone, bean.getNum(), this);
    }

    //删除银行卡
    public void delete(final String cardNum) {
        // The dialog is built once and reused; each show() gets a new listener that captures this
        // call's cardNum, so the card tapped last is the one deleted.
        if (myDialog == null) {
            Bundle bundle = new Bundle();
            bundle.putString("title", "");
            bundle.putString("message", "您确定要删除此银行卡吗");
            myDialog = MyDialog.newInstance(MyDialog.class, bundle);
        }
        myDialog.show(getSupportFragmentManager(), "", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A click on any other view id sends nothing.
                if (view.getId() == R.id.tv_sure) {
                    showProgressWithStatus("");
                    NetRequest.deleteCard(phone, cardNum, MyCardActivity.this);
                }
            }
        });
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        getData();
    }

    /**
     * Left empty because pull-up loading is disabled in initView().
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {

    }

    @Override
    public void onResponse(String result, String tag) {
        dissmissProgressDialog();
        JSONObject jsonObject = JSON.parseObject(result).getJSONObject("response");
        String returnCode = jsonObject.getString("return_code");
        if ("success".equals(returnCode)) {
            if ("getcardlist".equals(tag)) {
                JSONArray jsonArray = jsonObject.getJSONArray("data");
                List<CardBean> cardBeanList = new ArrayList<>();
                // Each entry's use_default, deposit_bank and card_num become the card's default
                // flag, name and number.
                for (int i = 0; i < jsonArray.size(); i++) {
                    CardBean cardBean = new CardBean();
                    cardBean.setDefault(jsonArray.getJSONObject(i).getBoolean("use_default"));
                    cardBean.setName(jsonArray.getJSONObject(i).getString("deposit_bank"));
                    cardBean.setNum(jsonArray.getJSONObject(i).getString("card_num"));
                    cardBeanList.add(cardBean);
                }
                // The list is replaced, never appended to, so a reload shows no duplicates.
                mAdapter.clear();
                mAdapter.addAll(cardBeanList);
                mAdapter.notifyDataSetChanged();
                // Also runs after loads that did not come from a pull, where it only hides a
                // header that is already at height 0.
                rvCard.onPullDownRefreshComplete();
            } else if ("defaultcard".equals(tag)) {
                showToast("设置成功");
                // Reloads so the list shows the new default card.
                getData();
            } else if ("deleteCard".equals(tag)) {
                showToast("删除成功");
                getData();
            }
        } else {
            // Failures for any tag also end the pull, so the header never stays pinned after an
            // error.
            showToast(returnCode);
            rvCard.onPullDownRefreshComplete();
        }
    }

    @Override
    public void onFail(String error) {
        dissmissProgressDialog();
        showToast("发送请求失败！请重试！");
        // Ends a pending pull even when the failed request was not a list load.
        rvCard.onPullDownRefreshComplete();
    }

    @Override
    public void onActivityResult(@NonNull int requestCode, @Nullable Intent data) {
        // Request code 1 matches the openActivity call in handleClick().
        super.onActivityResult(requestCode, data);
        // Only RESULT_OK reaches this hook: a card was added.
        if (requestCode == 1) {
            getData();
        }
    }
}
