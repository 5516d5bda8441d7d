/*
 * Presents a screen-wide popup offering a merchant or personal choice and returns the pick to
 * WithdrawMainActivity once the user confirms. initView, called from the constructor, inflates the
 * layout, sizes the window and attaches every listener. The row listeners toggle the two radio
 * images and store the selection in type. The confirm listener passes type to selectType before
 * dismissing. Callers then only show, query or dismiss the prepared window.
 */
package com.evberen.wallet.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evberen.wallet.R;
import com.evberen.wallet.ui.activity.mine.withdraw.WithdrawMainActivity;
import com.evberen.wallet.utils.ScreenUtils;

public class ChoseWithdrawTypePopupWindow {
    private Activity mActivity = null;
    private Context mContext = null;
    private View mView = null;
    private PopupWindow mPopupWindow = null;

    /**
     * The default of 0 applies when the user confirms without choosing a row.
     */
    private int type = 0;       // 0 PERSONAL 1MERCHANT

    private TextView tvSure;
    private LinearLayout llMerchant,llPersonal;
    private ImageView ivMerchant, ivPersonal;


    /**
     * Passing an activity other than WithdrawMainActivity constructs fine but throws
     * ClassCastException when confirm is tapped.
     */
    public ChoseWithdrawTypePopupWindow(Activity activity) {
        super();
        mActivity = activity;
        mContext = activity.getApplicationContext();
        initView();
    }

    public void initView() {
        // Inflated without a parent, so the root's layout params are ignored and the size comes
        // from the PopupWindow created next.
        mView = LayoutInflater.from(mContext).inflate(R.layout.popupwindow_chose_withdraw_type, null, false);
        mPopupWindow = new PopupWindow(mView, ScreenUtils.getScreenWidth(mContext), ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Outside touches are not allowed to close the popup.
        mPopupWindow.setOutsideTouchable(false);
        tvSure = mView.findViewById(R.id.tv_sure);
        llMerchant = mView.findViewById(R.id.ll_merchant);
        llPersonal = mView.findViewById(R.id.ll_personal);
        ivMerchant = mView.findViewById(R.id.iv_select_merchant);
        ivPersonal = mView.findViewById(R.id.iv_select_personal);

        // Merchant row: the merchant radio shows selected, the personal radio unselected, and type
        // becomes 1, matching the field's legend.
        llMerchant.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ivMerchant.setBackgroundResource(R.drawable.radio_selected);
                ivPersonal.setBackgroundResource(R.drawable.radio_unselected);
                type = 1;
            }
        });
        // Personal row: the radios swap and type returns to 0.
        llPersonal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ivMerchant.setBackgroundResource(R.drawable.radio_unselected);
                ivPersonal.setBackgroundResource(R.drawable.radio_selected);
                type = 0;
            }
        });

        // Confirm reports the current type, for example 1 after tapping the merchant row, then
        // closes the popup, which also triggers any dismiss listener.
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((WithdrawMainActivity)mActivity).selectType(type);
                dismiss();
            }
        });
    }

    public void showAsDropDown(View anchor) {
        mPopupWindow.showAsDropDown(anchor);
    }

    public void showAtLocation(View anchor){
        // Places the popup at the bottom of the anchor's window with no offset.
        mPopupWindow.showAtLocation(anchor, Gravity.BOTTOM,0,0);
    }

    private void setWindowAlpha(float alpha) {
        if (mActivity != null) {
            WindowManager.LayoutParams wlp = mActivity.getWindow().getAttributes();
            wlp.alpha = alpha;
            if (alpha == 1f) {
                mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            } else {
                mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
            mActivity.getWindow().setAttributes(wlp);
        }
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
        // Null is skipped, leaving any previously set listener in place.
        if (listener != null) {
            mPopupWindow.setOnDismissListener(listener);
        }
    }

    public boolean isShowing() {
        return mPopupWindow.isShowing();
    }

    public void dismiss() {
        mPopupWindow.dismiss();
    }

}
