/*
 * Shows the invite screen: two invitee counts, a two-page pager of rebate amounts, and buttons
 * that open the invite and my-apply screens. initView fills the pager with zero placeholders so it
 * has two pages before any data arrives. Each time the fragment becomes visible, getData requests
 * the summary, and onResponse refills the counts and replaces both pager pages. A page listener
 * swaps the two indicator images to match the current page.
 */
package com.evberen.wallet.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jakewharton.rxbinding.view.RxView;
import com.evberen.wallet.R;
import com.evberen.wallet.app.SPManage;
import com.evberen.wallet.base.fragment.BaseFragment;
import com.evberen.wallet.bean.InviteTopVpBean;
import com.evberen.wallet.interfaces.RequestCallBack;
import com.evberen.wallet.request.NetRequest;
import com.evberen.wallet.ui.activity.invite.InviteMerchantActivity;
import com.evberen.wallet.ui.activity.invite.MyApplyActivity;
import com.evberen.wallet.ui.activity.invite.RebateListActivity;
import com.evberen.wallet.ui.fragment.adapter.InviteVpAdapter;
import com.evberen.wallet.widget.transformer.ZoomOutPageTransformer;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

/**
 * 推广页面
 */

public class InviteFragment extends BaseFragment implements RequestCallBack {
    @BindView(R.id.midTitle)
    TextView title;
    @BindView(R.id.tv_industrial)
    TextView tvIndustrial;
    @BindView(R.id.tv_personal)
    TextView tvPersonal;
    @BindView(R.id.iv1)
    ImageView iv1;
    @BindView(R.id.iv2)
    ImageView iv2;
    @BindView(R.id.vp_top)
    ViewPager vpTop;
    @BindView(R.id.ll_vp)
    LinearLayout llVp;
    @BindView(R.id.iv_invite)
    ImageView ivInvite;
    @BindView(R.id.iv_myapply)
    ImageView ivMyApply;

    /**
     * Holds the two pager pages: page 0 gets today_rate_back and page 1 gets history_rate_back,
     * matching the "0" and "1" given to InviteTopVpBean.
     */
    private InviteVpAdapter mAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = super.onCreateView(inflater, container, savedInstanceState);
        handleClick();
        initView();
        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes on every resume unless hidden; a hidden fragment refreshes through
        // onHiddenChanged when it is shown again.
        if (!isHidden()) getData();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing a hidden fragment does not call onResume, so this is what refreshes the data on
        // each reveal.
        if (!hidden) getData();
    }

    private void getData() {
        // The token is read fresh on each call, so a changed login is used on the next refresh.
        String token = SPManage.getInstance(mContext).getUserInfo().getToken();
        NetRequest.inviteMain(token, this);
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_invite;
    }

    public void initView() {
        title.setText("邀请");
        mAdapter = new InviteVpAdapter(mActivity);
        // Placeholder pages with "0.00" give the pager and indicators their two pages before the
        // first reply.
        mAdapter.add(new InviteTopVpBean("0", "0.00"));
        mAdapter.add(new InviteTopVpBean("1", "0.00"));
        vpTop.setAdapter(mAdapter);
        // With only two pages, a limit of 2 keeps both created off screen, so swiping never
        // rebuilds one.
        vpTop.setOffscreenPageLimit(2);
        vpTop.setPageMargin(10);
        vpTop.setPageTransformer(true, new ZoomOutPageTransformer());
        vpTop.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Only two pages exist, so any position other than 0 means the second page.
                if (position == 0) {
                    iv1.setBackgroundResource(R.drawable.type_select);
                    iv2.setBackgroundResource(R.drawable.type_unselect);
                } else {
                    iv1.setBackgroundResource(R.drawable.type_unselect);
                    iv2.setBackgroundResource(R.drawable.type_select);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Public so code outside this class can open the rebate list for a given numeric type.
     */
    public void checkDetails(int type) {
        openActivity(RebateListActivity.class, type);
    }

    private void handleClick() {
        // Each click stream lets through only the first click in any 500 ms window, so a double
        // tap opens one screen.
        RxView.clicks(ivMyApply).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                openActivity(MyApplyActivity.class);
            }
        });
        RxView.clicks(ivInvite).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                openActivity(InviteMerchantActivity.class);
            }
        });
    }

    @Override
    public void onResponse(String result, String tag) {
        // Same reply envelope as the income screen: the payload sits under "response", and any
        // return_code other than "success" is shown in a toast.
        JSONObject jsonObject = JSON.parseObject(result).getJSONObject("response");
        String returnCode = jsonObject.getString("return_code");
        if ("success".equals(returnCode)) {
            if ("invitemain".equals(tag)) {
                JSONObject data = jsonObject.getJSONObject("data");
                String personal_count = data.getString("personal_count");
                String industrial_count = data.getString("industrial_count");
                String today_rate_back = data.getString("today_rate_back");
                String history_rate_back = data.getString("history_rate_back");
                tvPersonal.setText(personal_count);
                tvIndustrial.setText(industrial_count);
                // The adapter is cleared and refilled rather than updated in place, and
                // notifyDataSetChanged makes the pager redraw both pages with the new amounts.
                mAdapter.clear();
                mAdapter.add(new InviteTopVpBean("0", today_rate_back));
                mAdapter.add(new InviteTopVpBean("1", history_rate_back));
                mAdapter.notifyDataSetChanged();
            }
        } else {
            showToast(returnCode);
        }
    }

    @Override
    public void onFail(String strMsg) {
        // A failed summary request shows a retry toast; the counts and pages keep their previous
        // values.
        dissmissProgressDialog();
        showToast("发送请求失败！请重试！");
    }
}
