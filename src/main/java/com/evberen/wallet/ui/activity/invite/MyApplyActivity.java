/*
 * Shows the user's applications in a pull-to-refresh list with two tabs, "all" (currentType 1) and
 * "not passed" (currentType 2), each loaded through NetRequest.getMyApply. Results come back to
 * onResponse, which branches on the call tag: "myapply" replaces the list contents and
 * "cancelapply" toasts and reloads the current tab. Tab clicks, pull-down refresh, request code 1
 * in onActivityResult and the BaseEB event all lead to getData. Both getData and delete open a
 * progress dialog, which onResponse and onFail close.
 */
package com.evberen.wallet.ui.activity.invite;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jakewharton.rxbinding.view.RxView;
import com.evberen.wallet.R;
import com.evberen.wallet.app.SPManage;
import com.evberen.wallet.base.activity.BaseTbActivity;
import com.evberen.wallet.bean.BaseEB;
import com.evberen.wallet.bean.JinjianBean;
import com.evberen.wallet.interfaces.RequestCallBack;
import com.evberen.wallet.pulltorefresh.PullToRefreshBase;
import com.evberen.wallet.pulltorefresh.PullToRefreshRecyerView;
import com.evberen.wallet.request.NetRequest;
import com.evberen.wallet.ui.activity.invite.adapter.MyApplyListAdapter;
import com.evberen.wallet.utils.gson.JsonUtils;
import com.evberen.wallet.widget.recyclerview.api.RvOnScrollListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.functions.Action1;

/***********************
 * 我的申请
 ***********************/
public class MyApplyActivity extends BaseTbActivity implements
        PullToRefreshBase.OnRefreshListener, RvOnScrollListener.onScrollLastItemListener,
        RequestCallBack {
    @BindView(R.id.rv_apply)
    PullToRefreshRecyerView rvApply;
    @BindView(R.id.ll_all)
    LinearLayout llAll;
    @BindView(R.id.ll_nopass)
    LinearLayout llNopass;
    @BindView(R.id.tv_all)
    TextView tvAll;
    @BindView(R.id.tv_nopass)
    TextView tvNopass;
    @BindView(R.id.iv_select_all)
    ImageView ivAll;
    @BindView(R.id.iv_select_nopass)
    ImageView ivNopass;
    private MyApplyListAdapter mAdapter = null;
    private RecyclerView mRecyclerView = null;
    private String phone;
    private List<JinjianBean> listApply = null;

    /**
     * currentType selects the tab: 1 lists all applications, 2 lists the failed ones. Tab clicks,
     * pull-down refresh, activity results and the BaseEB event all reload with the current value.
     */
    private int currentType = 1;//1为all,2为不通过

    /**
     * 生命周期
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run before getData, because onResponse writes into mAdapter, which
        // initView creates.
        initView();
        // update is an EventBus @Subscribe method, so it receives BaseEB events only while this
        // object is registered with EventBus.
        initEventBus();
        handleClick();
        // changeType is not called here, so the tab views keep the selected state the layout gives
        // them until a tab is clicked.
        getData(currentType);
    }

    @Override
    protected int getLayoutResourceId() {
        // The base activity inflates this layout for the screen.
        return R.layout.activity_my_apply_list;
    }


    /**
     * Reloads the current tab when a BaseEB arrives whose status equals BaseEB.REUPLOADED.
     * NoPassActivity posts such an event after an application goes back to "待审核".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void update(BaseEB event) {
        if (event.getStatus() == BaseEB.REUPLOADED) {
            getData(currentType);
        }
    }


    /**
     * 取消
     */
    public void delete(String orderNo) {
        showProgressWithStatus("");
        // onResponse handles the "cancelapply" tag by showing a toast and reloading the current
        // tab, so the cancelled entry drops out of the list.
        NetRequest.cancelApply(mContext, orderNo, this);
    }


    private void getData(int type) {
        // phone is read again from the stored user info on every load.
        phone = SPManage.getInstance(mContext).getUserInfo().getPhone();
        showProgressWithStatus("");
        // type is 1 or 2 here, taken from currentType.
        NetRequest.getMyApply(mContext, type, this);
    }


    private void handleClick() {

        // throttleFirst drops clicks that come within 500 ms of a handled one, so quick taps do
        // not send duplicate requests: taps at 0, 200 and 600 ms run the handler at 0 and 600
        // only.
        RxView.clicks(llAll).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // currentType is set before changeType and getData, so later refreshes and reloads
                // use the tab that was just chosen.
                currentType = 1;
                changeType(currentType);
                getData(currentType);
            }
        });

        RxView.clicks(llNopass).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                currentType = 2;
                changeType(currentType);
                getData(currentType);
            }
        });
    }

    private void changeType(int type) {
        // Any value other than 1 or 2 reaches the default branch and leaves all four views
        // unchanged.
        switch (type) {
            default:
                break;
            case 1:
                tvAll.setSelected(true);
                tvNopass.setSelected(false);
                ivAll.setVisibility(View.VISIBLE);
                ivNopass.setVisibility(View.INVISIBLE);
                break;
            case 2:
                tvAll.setSelected(false);
                tvNopass.setSelected(true);
                ivAll.setVisibility(View.INVISIBLE);
                ivNopass.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void initView() {
        setTitleName("我的申请");
        mRecyclerView = rvApply.getRefreshableView();
        // Only pull-down is enabled, so onPullUpToRefresh has nothing to do and its body stays
        // empty.
        rvApply.setPullRefreshEnabled(true);
        rvApply.setPullLoadEnabled(false);
        rvApply.setOnRefreshListener(this, R.id.rv_apply);
        mAdapter = new MyApplyListAdapter(mActivity);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter);
        // RvOnScrollListener reports scrolls to the last item through onScrolledLastItem, which
        // does nothing here because the list has no paging.
        mRecyclerView.addOnScrollListener(new RvOnScrollListener(this));
    }

    @Override
    public void onScrolledLastItem(RecyclerView view, int lastCompletelyVisibleItem, int lastVisibleItem) {

    }

    @Override
    public void onActivityResult(@NonNull int requestCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, data);
        // For request code 1 the list is cleared before the reload, so old rows do not stay on
        // screen while the request runs.
        if (requestCode == 1) {
            mAdapter.clear();
            getData(currentType);
        }
    }

    @Override
    public void onResponse(String response, String mCallTag) {
        dissmissProgressDialog();
        // The body is parsed as a JSON object whose "return_code" holds either "success" or the
        // message that is shown to the user.
        JSONObject json = JSON.parseObject(response);
        String msg = json.getString("return_code");
        if ("success".equals(msg)) {
            if ("myapply".equals(mCallTag)) {
                List<JinjianBean> list = JsonUtils.toList(json.getString("data"), JinjianBean.class);
                List<JinjianBean> newList = new ArrayList<>();
                // Both tabs apply the same filter, which keeps only entries whose audit type is
                // "待上传" or "已打回": for audit types ["待上传", "待审核", "已打回"] the first and third are
                // kept.
                for (int i = 0; i < list.size(); i++) {
                    if ("待上传".equals(list.get(i).getAuditType()) ||
                            "已打回".equals(list.get(i).getAuditType())) {
                        newList.add(list.get(i));
                    }
                }
                // Clearing before addAll makes each response replace the list instead of adding to
                // it.
                mAdapter.clear();
                mAdapter.addAll(newList);
                mAdapter.notifyDataSetChanged();
                // Both completion calls are made, so the refresh indicator stops whichever gesture
                // started it.
                rvApply.onPullUpRefreshComplete();
                rvApply.onPullDownRefreshComplete();
            } else if ("cancelapply".equals(mCallTag)) {
                showToast("取消成功");
                getData(currentType);
            }
        } else {
            // On a non-success code the return_code text itself is shown as the toast.
            showToast(msg);
            rvApply.onPullUpRefreshComplete();
            rvApply.onPullDownRefreshComplete();
        }
    }

    @Override
    public void onFail(String error) {
        dissmissProgressDialog();
        // The refresh indicator is stopped on failure too; otherwise a failed pull-down would keep
        // spinning.
        rvApply.onPullUpRefreshComplete();
        rvApply.onPullDownRefreshComplete();
        showToast("发送请求失败，请重试");
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // The list is emptied first, so a pull-down shows only the rows of the new response.
        mAdapter.clear();
        getData(currentType);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {

    }
}
