/*
 * Shows the account page: a rotating banner of three local images, the withdrawable balance, and
 * entries to bills, receiving and withdrawal. initView reads the user type once; when it is 0,
 * each entry opens an activation dialog instead of its screen, and the balance is never requested.
 * For other users, onResume and onHiddenChanged call getWdAmount, and the reply reaches
 * onResponse, which writes it into tvAccountAmount. Banner rotation runs from onResume to onPause.
 */
package com.evberen.wallet.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ToxicBakery.viewpager.transforms.DefaultTransformer;
import com.ToxicBakery.viewpager.transforms.ZoomOutTranformer;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.jakewharton.rxbinding.view.RxView;
import com.evberen.wallet.R;
import com.evberen.wallet.app.SPManage;
import com.evberen.wallet.base.fragment.BaseFragment;
import com.evberen.wallet.dialog.GotoActiveDialog;
import com.evberen.wallet.interfaces.RequestCallBack;
import com.evberen.wallet.request.NetRequest;
import com.evberen.wallet.ui.activity.mine.bill.BillListActivity;
import com.evberen.wallet.ui.activity.mine.receive.ReceiveActivity;
import com.evberen.wallet.ui.activity.mine.withdraw.WithdrawMainActivity;
import com.evberen.wallet.ui.adapter.LocalImageHolderView;
import com.evberen.wallet.utils.DisplayUtils;
import com.evberen.wallet.widget.indicator.IndictorView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

public class MineFragment extends BaseFragment implements RequestCallBack {
    @BindView(R.id.tv_bill)
    TextView tvBill;
    @BindView(R.id.iv_receive)
    ImageView ivReceive;
    @BindView(R.id.iv_withdraw)
    ImageView ivWithDraw;
    @BindView(R.id.banners)
    ConvenientBanner cBanner;
    @BindView(R.id.indicator_view)
    IndictorView indictorView;
    @BindView(R.id.tv_account_amount)
    TextView tvAccountAmount;
    /**
     * Read once in initView, so a change to the stored user type takes effect only when the view
     * is created again; 0 means not activated.
     */
    private int userType = 0;
    private GotoActiveDialog gotoActiveDialog = null;
    /**
     * Set on the first resume of an activated user; it stops onHiddenChanged from requesting the
     * balance before onResume has run.
     */
    private boolean hasResumed = false;
    private static final int mAutoTurnTime = 3000;// banner定时时间
    /**
     * Only a message whose what is 1 switches the banner to the zoom-out transformer; returning
     * false lets the Handler's own handleMessage run as well.
     */
    private Handler mBannerHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1) {
                cBanner.setPageTransformer(new ZoomOutTranformer());
            }
            return false;
        }

    });

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = super.onCreateView(inflater, container, savedInstanceState);
        handleClick();
        initView();
        return mView;
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_mine;
    }

    public void initView() {
        userType = SPManage.getInstance(mContext).getUserInfo().getUserType();//获取用户类型 0 未激活
        cBanner.getViewPager().setOnTouchListener(new View.OnTouchListener() {

            // Returns false so the touch is not consumed and the ViewPager still handles swipes;
            // the ACTION_DOWN case does nothing.
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        break;
                }
                return false;
            }
        });
    }

    private void handleClick() {
        RxView.clicks(tvBill).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // All three handlers use this same gate: an inactive user gets the activation
                // dialog, which is created on first need and shared by the three entries, and any
                // other user type opens the target activity.
                if (userType == 0) {
                    if (gotoActiveDialog == null) {
                        gotoActiveDialog = GotoActiveDialog.newInstance(GotoActiveDialog.class, (Bundle) null);
                    }
                    gotoActiveDialog.show(getFragmentManager(), "");
                } else {
                    openActivity(BillListActivity.class);
                }
            }
        });

        RxView.clicks(ivReceive).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if (userType == 0) {
                    if (gotoActiveDialog == null) {
                        gotoActiveDialog = GotoActiveDialog.newInstance(GotoActiveDialog.class, (Bundle) null);
                    }
                    gotoActiveDialog.show(getFragmentManager(), "");
                } else {
                    openActivity(ReceiveActivity.class);
                }
            }
        });

        RxView.clicks(ivWithDraw).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if (userType == 0) {
                    if (gotoActiveDialog == null) {
                        gotoActiveDialog = GotoActiveDialog.newInstance(GotoActiveDialog.class, (Bundle) null);
                    }
                    gotoActiveDialog.show(getFragmentManager(), "");
                } else {
                    openActivity(WithdrawMainActivity.class);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rotation restarts at a 3000 ms interval on every resume, and onPause stops it, so it
        // runs only while the fragment is resumed.
        cBanner.startTurning(mAutoTurnTime);
        setBannerData();
        if (userType != 0) {
            hasResumed = true;
            getWdAmount();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (userType != 0) {
            // Hiding and showing a fragment through a transaction does not call onResume, so the
            // balance is refreshed here when the fragment becomes visible again, but only after a
            // first resume.
            if (hasResumed && !hidden) {
                getWdAmount();
            }
        }
    }

    private void getWdAmount() {
        // Passes this fragment as the callback, so the result arrives in its onResponse or onFail.
        NetRequest.getCanWdAmount(SPManage.getInstance(mContext).getUserInfo().getMerNo_hc_personal(), this);
    }

    @Override
    public void onPause() {
        super.onPause();
        cBanner.stopTurning();
    }

    @Override
    public void onDestroyView() {
        // Drops a pending message 1 so the Handler cannot reach cBanner after the view is gone.
        if (mBannerHandler != null && mBannerHandler.hasMessages(1)) {
            mBannerHandler.removeMessages(1);
        }
        super.onDestroyView();
    }

    /**
     * Rebuilds the pages from three drawables on every resume; reading the current item first and
     * handing it to setcurrentitem keeps the banner on the page it was showing instead of
     * returning to the first one.
     */
    private void setBannerData() {
        List<Integer> mList = new ArrayList<>();
        mList.add(R.drawable.default_banner1);
        mList.add(R.drawable.default_banner2);
        mList.add(R.drawable.default_banner3);

        int currentItem = cBanner.getCurrentItem();
        indictorView.setIndicatorsSize(mList.size());//設置指示器
        setBannerIndicatorLocation();//調整banner指示器位置

        cBanner.setPages(new CBViewHolderCreator<LocalImageHolderView>() {
            @Override
            public LocalImageHolderView createHolder() {
                return new LocalImageHolderView();
            }
        }, mList).setPageIndicator(new int[]{R.drawable.carousel_unselected, R.drawable.carousel_selected})
                .setPointViewVisible(true).setPageTransformer(new DefaultTransformer()).setcurrentitem(currentItem);
    }

    /**
     * Finds the banner's built-in indicator, the sibling of its ViewPager with id
     * loPageTurningPoint, centres it horizontally and sets a bottom margin of 42 sp converted to
     * pixels. The cast assumes the parent uses RelativeLayout parameters; any other kind throws
     * ClassCastException.
     */
    private void setBannerIndicatorLocation(){
        ViewGroup vg=( ViewGroup) cBanner.getViewPager().getParent();
        for (int i = 0; i <vg.getChildCount() ; i++) {
            if(vg.getChildAt(i).getId()==R.id.loPageTurningPoint){
                View view = vg.getChildAt(i);
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) view.getLayoutParams();
                lp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                lp.setMargins(0, 0, 0, DisplayUtils.sp2px(mContext,42));
                view.setLayoutParams(lp);
            }
        }
    }

    @Override
    public void onResponse(String response, String requestCode) {
        // Expects a body such as {"response": {"return_code": "success", "data":
        // {"depositable_amount": "12.50"}}}, which shows ¥12.50; if the "response" or "data"
        // object is missing, the next call is made on null.
        JSONObject root = JSON.parseObject(response);
        JSONObject body = root.getJSONObject("response");
        String returnCode = body.getString("return_code");
        if ("success".equals(returnCode)) {
            if ("getwdamount".equals(requestCode)) {
                JSONObject data = body.getJSONObject("data");
                String canWidthrawAmount = data.getString("depositable_amount");
                tvAccountAmount.setText("¥" + canWidthrawAmount);
            }
        } else {
            // Any other return code is shown as the toast text itself, whatever the request code.
            showToast(returnCode);
        }
    }

    @Override
    public void onFail(String error) {
        // Dismisses the progress dialog and asks the user to retry; the amount text keeps its
        // previous value.
        dissmissProgressDialog();
        showToast("发送请求失败！请重试！");
    }
}
