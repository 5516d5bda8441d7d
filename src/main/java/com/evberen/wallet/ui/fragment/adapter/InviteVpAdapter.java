/*
 * Binds each InviteTopVpBean to a rebate-total card in a ViewPager, using the item_invite_topvp
 * layout supplied to the base adapter. The bean's type chooses the card's background and caption,
 * and the card's button passes that same type on with RebateListActivity.
 */
package com.evberen.wallet.ui.fragment.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evberen.wallet.R;
import com.evberen.wallet.base.adapter.BasePagerAdapter;
import com.evberen.wallet.bean.InviteTopVpBean;
import com.evberen.wallet.ui.activity.invite.RebateListActivity;

public class InviteVpAdapter extends BasePagerAdapter<InviteTopVpBean> {

    private Activity mActivity;

    public InviteVpAdapter(Activity mActivity) {
        super(mActivity);
        this.mActivity = mActivity;
    }

    /**
     * Returning POSITION_NONE makes the ViewPager drop and rebuild every page on
     * notifyDataSetChanged, so changed amounts replace the old cards.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.item_invite_topvp;
    }

    @Override
    public void getView(View view, int position, final InviteTopVpBean data) {
        LinearLayout llBg = view.findViewById(R.id.ll_bg);
        TextView name = view.findViewById(R.id.tv_name);
        TextView amount = view.findViewById(R.id.tv_amount);
        TextView apply = view.findViewById(R.id.btn_apply);

        // Only type "0" gets the today caption and background; any other value gets the history
        // card.
        if (data.getType().equals("0")) {
            llBg.setBackgroundResource(R.drawable.vp_bg1);
            name.setText("今日返佣总额");
            amount.setText("¥" + data.getAmount());
        } else {
            llBg.setBackgroundResource(R.drawable.vp_bg2);
            name.setText("历史返佣总额");
            amount.setText("¥" + data.getAmount());
        }

        // data is final so the listener can still read its type when the button is tapped.
        apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(RebateListActivity.class, data.getType());
            }
        });
    }

}
