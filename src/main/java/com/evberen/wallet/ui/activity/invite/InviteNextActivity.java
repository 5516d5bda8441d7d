/*
 * Switches between an online and an offline invitation fragment inside fl_container, driven by two
 * tab rows. A tab tap updates the selected label and indicator image, then changeFragment() shows
 * the chosen fragment and hides the other in one transaction. Fragments are created on first use
 * and tagged "online" and "outline". After the activity is recreated, fragments the manager
 * restored are reused, not added again. initView() shows the online fragment by default.
 */
package com.evberen.wallet.ui.activity.invite;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.jakewharton.rxbinding.view.RxView;
import com.evberen.wallet.R;
import com.evberen.wallet.base.activity.BaseTbActivity;
import com.evberen.wallet.ui.fragment.InviteOnlineFragment;
import com.evberen.wallet.ui.fragment.InviteOutlineFragment;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

public class InviteNextActivity extends BaseTbActivity {

    @BindView(R.id.ll_online)
    LinearLayout llOnline;
    @BindView(R.id.ll_outline)
    LinearLayout llOutline;
    @BindView(R.id.tv_online)
    TextView tvOnline;
    @BindView(R.id.tv_outline)
    TextView tvOutline;
    @BindView(R.id.iv_online)
    ImageView ivOnline;
    @BindView(R.id.iv_outline)
    ImageView ivOutline;

    /**
     * Tab type values. changeType() matches them as the literals 1 and 2 and maps them to fragment
     * indexes 0 and 1.
     */
    private int TYPE_ONLINE = 1;
    private int TYPE_OUTLINE = 2;

    /**
     * Each stays null until it is first shown or found by its tag; hideAllFragment() hides only
     * the ones that are non-null.
     */
    private InviteOnlineFragment inviteOnlineFragment = null;
    private InviteOutlineFragment inviteOutlineFragment = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        handleClick();
    }

    private void handleClick() {
        RxView.clicks(llOnline)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        changeType(TYPE_ONLINE);
                    }
                });
        RxView.clicks(llOutline)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        changeType(TYPE_OUTLINE);
                    }
                });
    }

    /**
     * For example, TYPE_OUTLINE (2) selects tvOutline, shows ivOutline and calls
     * changeFragment(1). INVISIBLE, unlike GONE, keeps the hidden indicator's space, so the tab
     * row does not shift. Any other value hits default and changes nothing.
     */
    private void changeType(int type) {
        switch (type) {
            case 1:
                tvOnline.setSelected(true);
                tvOutline.setSelected(false);
                ivOnline.setVisibility(View.VISIBLE);
                ivOutline.setVisibility(View.INVISIBLE);
                changeFragment(0);
                break;
            case 2:
                tvOnline.setSelected(false);
                tvOutline.setSelected(true);
                ivOnline.setVisibility(View.INVISIBLE);
                ivOutline.setVisibility(View.VISIBLE);
                changeFragment(1);
                break;

            default:
                break;
        }
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_invite_merchant_next;
    }

    @Override
    public void initView() {
        setTitleName("邀请商户");
        setDefaultFragment();
    }

    private void setDefaultFragment() {
        changeFragment(0);
    }

    private void changeFragment(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // After the activity is recreated the fragment manager has restored the fragments.
        if (inviteOnlineFragment == null) inviteOnlineFragment = (InviteOnlineFragment) getSupportFragmentManager().findFragmentByTag("online");
        if (inviteOutlineFragment == null) inviteOutlineFragment = (InviteOutlineFragment) getSupportFragmentManager().findFragmentByTag("outline");
        // The add comes before hideAllFragment(), so a newly added fragment is hidden and shown
        // again in the same transaction, and the other fragment ends up hidden.
        switch (index) {
            case 0:
                if (inviteOnlineFragment == null) {
                    inviteOnlineFragment = InviteOnlineFragment.newInstance(InviteOnlineFragment.class);
                    // The findFragmentByTag lookups above use this tag to find the fragment again
                    // after recreation.
                    transaction.add(R.id.fl_container, inviteOnlineFragment, "online");
                }
                hideAllFragment(transaction);
                transaction.show(inviteOnlineFragment);
                break;
            case 1:
                if (inviteOutlineFragment == null) {
                    inviteOutlineFragment = InviteOutlineFragment.newInstance(InviteOutlineFragment.class);
                    transaction.add(R.id.fl_container, inviteOutlineFragment, "outline");
                }
                hideAllFragment(transaction);
                transaction.show(inviteOutlineFragment);
                break;
            default:
                break;
        }
        // commit() runs later, not at once, but the field is already set, so a quick second tap
        // finds the fragment and does not add it twice.
        transaction.commit();
    }

    /**
     * 隐藏fragment
     */

    private void hideAllFragment(FragmentTransaction fragmentTransaction) {
        // A fragment is hidden only if it exists; a null one has not been created or restored yet.
        if (inviteOnlineFragment != null) {
            fragmentTransaction.hide(inviteOnlineFragment);
        }
        if (inviteOutlineFragment != null) {
            fragmentTransaction.hide(inviteOutlineFragment);
        }
    }
}
