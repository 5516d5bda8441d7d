/*
 * Shows the user's earlier payment-code applications fetched from the server and opens
 * ApplyCodeActivity to file a new one. onCreate runs initView first, which reads the "type",
 * "title" and "applyCodeUrl" values passed to this screen, builds the adapter and sets up
 * pull-to-refresh. It then wires the apply button and calls getData, whose reply arrives in
 * onResponse or onFail. onResponse turns the JSON into ApplyHistoryBean items, filters them by
 * whether applyCodeUrl is empty, and replaces the adapter contents. Pulling down and returning
 * from request code 1 both clear the adapter and fetch again.
 */
package com.evberen.wallet.ui.activity.mine.receive;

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
import com.evberen.wallet.base.activity.BaseTbActivity;
import com.evberen.wallet.bean.ApplyHistoryBean;
import com.evberen.wallet.interfaces.RequestCallBack;
import com.evberen.wallet.pulltorefresh.PullToRefreshBase;
import com.evberen.wallet.pulltorefresh.PullToRefreshRecyerView;
import com.evberen.wallet.request.NetRequest;
import com.evberen.wallet.ui.activity.mine.receive.adapter.ApplyHistoryAdapter;
import com.evberen.wallet.utils.BaseUtil;
import com.evberen.wallet.widget.recyclerview.api.RvOnScrollListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

/**
 * 描述：申请收款码历史记录  个人端和商家端申请收款码的公用界面
 */
public class ApplyHistoryActivity extends BaseTbActivity implements PullToRefreshBase.OnRefreshListener,
        RvOnScrollListener.onScrollLastItemListener,  RequestCallBack {

    /**
     * Pull-to-refresh wrapper; initView takes the RecyclerView that actually shows the rows from
     * it.
     */
    @BindView(R.id.rv_history)
    PullToRefreshRecyerView rvHistory;
    @BindView(R.id.tv_apply)
    TextView tvApply;

    /**
     * Stays null until initView runs, so initView must come before any fetch whose reply reaches
     * onResponse.
     */
    private ApplyHistoryAdapter mAdapter = null;
    private RecyclerView mRecyclerView = null;

    /**
     * Set once in initView from the passed value. onResponse uses whether it is empty to pick
     * which records to keep, and it is handed on to ApplyCodeActivity.
     */
    private String applyCodeUrl = ""; // 收款码链接

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        handleClick();
        getData();
    }

    /**
     * The progress shown here is dismissed by onResponse or onFail. The list is requested whole,
     * with no page argument.
     */
    private void getData(){
        showProgressWithStatus("");
        NetRequest.getMyCodeApplyList(mContext, this);
    }

    private void handleClick() {
        // throttleFirst ignores further taps within 1000 ms, so a double tap opens one
        // ApplyCodeActivity.
        RxView.clicks(tvApply).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                Bundle bundle = new Bundle();
                // Passes on the type and title this screen received, without changing them.
                bundle.putInt("type", getBundle().getInt("type"));
                bundle.putString("title", getBundle().getString("title"));
                bundle.putString("applyCodeUrl",applyCodeUrl);
                // Request code 1 is the value onActivityResult checks, so coming back from
                // ApplyCodeActivity reloads the list.
                openActivity(ApplyCodeActivity.class, bundle, 1);
            }
        });
    }

    @Override
    public void onActivityResult(@NonNull int requestCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, data);
        // Reloads whenever request code 1 comes back, whatever the result data is, so a new
        // application shows up at once.
        if (requestCode == 1) {
            mAdapter.clear();
            getData();
        }
    }

    @Override
    public void initView() {
        setTitleName("申请历史");

        // This may be null if the caller omitted it. onResponse checks it with
        // BaseUtil.isNullorEmpty, not with equals.
        applyCodeUrl = getBundle().getString("applyCodeUrl");
        tvApply.setText(getBundle().getString("title"));

        // 获取PullToRefreshRecyerView中的mRecyclerView
        mRecyclerView = rvHistory.getRefreshableView();
        // 设置滑动模式
        rvHistory.setPullRefreshEnabled(true);  // 可以下拉刷新
        // Only pull-down is enabled because the whole list comes in one request. That is why
        // onPullUpToRefresh and onScrolledLastItem are left empty.
        rvHistory.setPullLoadEnabled(false); // 不可以上啦加载更多
        // This activity is the refresh listener, so pulling down calls onPullDownToRefresh.
        rvHistory.setOnRefreshListener(ApplyHistoryActivity.this, R.id.rv_history);

        mAdapter = new ApplyHistoryAdapter(mActivity);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnScrollListener(new RvOnScrollListener(ApplyHistoryActivity.this));
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {//下拉刷新
        // Clears first so that stale rows are not shown while the new request runs.
        mAdapter.clear();
        getData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {//上拉加载更多
    }

    @Override
    public void onScrolledLastItem(RecyclerView view, int lastCompletelyVisibleItem, int lastVisibleItem) {
    }

    @Override
    public void onResponse(String response, String tag) {
        dissmissProgressDialog();
        JSONObject jObject = JSON.parseObject(response);
        String return_code = jObject.getString("return_code");
        if ("success".equals(return_code)) {
            if ("codeapplylist".equals(tag)){
                JSONArray array = jObject.getJSONArray("data");
                List<ApplyHistoryBean> beans = new ArrayList<>();
                for (int i = 0; i < array.size(); i ++){
                    ApplyHistoryBean bean = new ApplyHistoryBean();
                    // Most fields are top-level strings of item i. Type and status come from the
                    // nested "type" and "struts" objects, through their "value" and "lable" keys.
                    bean.setId(array.getJSONObject(i).getString("_id"));
                    bean.setType(array.getJSONObject(i).getJSONObject("type").getString("value"));
                    bean.setStatus(array.getJSONObject(i).getJSONObject("struts").getString("lable"));
                    bean.setName(array.getJSONObject(i).getString("acceptname"));
                    bean.setPhone(array.getJSONObject(i).getString("acceptmobile"));
                    bean.setTime(array.getJSONObject(i).getString("time"));
                    bean.setAddress(array.getJSONObject(i).getString("address"));
                    bean.setNumber(array.getJSONObject(i).getString("number"));
                    bean.setEmpty_code(array.getJSONObject(i).getString("empty_code"));

                    // Records of type "agreement" are always dropped. With no applyCodeUrl, only
                    // empty_code "1" is kept; with one, only "0". For example, with applyCodeUrl
                    // set and non-agreement items whose empty_code is "0", "1", "0", two rows are
                    // kept.
                    if (!"agreement".equals(bean.getType())){
                        if (BaseUtil.isNullorEmpty(applyCodeUrl)){
                            if ("1".equals(bean.getEmpty_code())){
                                beans.add(bean);
                            }
                        }else {
                            if ("0".equals(bean.getEmpty_code())){
                                beans.add(bean);
                            }
                        }
                    }
                }
                // Replaces the whole content and then redraws, so a refresh never adds duplicate
                // rows.
                mAdapter.clear();
                mAdapter.addAll(beans);
                mAdapter.notifyDataSetChanged();
                // Both pull directions are ended because the same reply serves the first load and
                // a pull-down.
                rvHistory.onPullUpRefreshComplete();
                rvHistory.onPullDownRefreshComplete();
            }
        }else{
            // The toast shows the raw return_code text from the server.
            showToast(return_code);
            rvHistory.onPullUpRefreshComplete();
            rvHistory.onPullDownRefreshComplete();
        }
    }

    @Override
    public void onFail(String result) {
        // Dismisses the progress and ends the refresh indicators so they do not spin forever. The
        // list keeps whatever it held, which is empty after a refresh clear.
        dissmissProgressDialog();
        rvHistory.onPullUpRefreshComplete();
        rvHistory.onPullDownRefreshComplete();
        showToast("发送请求");
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_apply_history;
    }
}
