/*
 * Binds each JinjianBean application record to a row of item_my_apply_list, showing the applicant
 * name, a type icon, the audit status, the time and the mobile number. The audit status string
 * decides how a row behaves. Only "待上传" (pending upload) rows can be swiped to reveal delete, and
 * tapping one reopens its application form. Tapping an "已打回" (returned) row opens NoPassActivity.
 * Delete hands the mobile number to the hosting MyApplyActivity, and navigation passes the bean to
 * a new screen through openActivity.
 */
package com.evberen.wallet.ui.activity.invite.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.evberen.wallet.R;
import com.evberen.wallet.base.adapter.BaseRvAdapter;
import com.evberen.wallet.base.adapter.BaseRvViewHolder;
import com.evberen.wallet.bean.JinjianBean;
import com.evberen.wallet.ui.activity.invite.JinjianMerchantActivity;
import com.evberen.wallet.ui.activity.invite.JinjianPersonalActivity;
import com.evberen.wallet.ui.activity.invite.MyApplyActivity;
import com.evberen.wallet.ui.activity.invite.NoPassActivity;
import com.evberen.wallet.utils.BaseUtil;
import com.evberen.wallet.utils.QMUtil;

/**
 * @usage 我的申请适配器
 */

public class MyApplyListAdapter extends BaseRvAdapter<JinjianBean> {

    private String phone;

    public MyApplyListAdapter(@NonNull Activity activity) {
        super(activity);
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.item_my_apply_list;
    }

    @Override
    protected void onBindViewHolder(BaseRvViewHolder bindHolder, int position, final JinjianBean bean) {
        SwipeMenuLayout menuLayout = bindHolder.getView(R.id.sMenuLayout);

        // Both branches set the flag so that a reused row never keeps the swipe state of the
        // record it showed before.
        if ("待上传".equals(bean.getAuditType())){ //待上传才可滑动
            menuLayout.setSwipeEnable(true);
        }else {
            menuLayout.setSwipeEnable(false);
        }

        // A null or empty legal name shows the placeholder "未知用户" (unknown user) instead of a
        // blank.
        if (BaseUtil.isNullorEmpty(bean.getLegalName())) {
            bindHolder.setText(R.id.tv_name, "未知用户");
        } else {
            bindHolder.setText(R.id.tv_name, QMUtil.checkStr(bean.getLegalName()));
        }

        // Sub-merchant type value 3 selects the personal icon, 2 the company icon, and any other
        // value the merchant icon. The same values 3 and 2 choose which form a pending row opens
        // on click below.
        if (3 == bean.getSubMerType().getValue()) {
            bindHolder.setImageResource(R.id.iv_type, R.drawable.ic_invite_personal);
        } else if (2 == bean.getSubMerType().getValue()) {
            bindHolder.setImageResource(R.id.iv_type, R.drawable.ic_invite_company);
        } else {
            bindHolder.setImageResource(R.id.iv_type, R.drawable.ic_invite_merchant);
        }

        bindHolder.setText(R.id.tv_status, QMUtil.checkStr(bean.getAuditType())); //审核状态
        bindHolder.setText(R.id.tv_time, QMUtil.checkStr(bean.getAdd_time()));
        bindHolder.setText(R.id.tv_phone, QMUtil.checkStr(bean.getLegalMobile()));

        //删除
        bindHolder.getItemView().findViewById(R.id.ll_delete).setOnClickListener(new View.OnClickListener() {
            // The delete handler casts mActivity to MyApplyActivity, so this adapter only works
            // inside that activity. It identifies the record by its legal mobile number.
            @Override
            public void onClick(View view) {
                ((MyApplyActivity) mActivity).delete(bean.getLegalMobile());
            }
        });

        //跳转条件
        if ("已打回".equals(bean.getAuditType())){
            // A returned record opens NoPassActivity with the bean parcelled under key "bean" and
            // 2 as the third openActivity argument.
            bindHolder.getItemView().findViewById(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("bean",bean);
                    openActivity(NoPassActivity.class, bundle, 2);
                }
            });
        }

        // A pending-upload record reopens its form with 1 as the third argument: type 3 goes to
        // JinjianPersonalActivity, type 2 goes to JinjianMerchantActivity, and any other type
        // opens nothing. This method sets an item click listener only for these two statuses.
        if ("待上传".equals(bean.getAuditType())){
            bindHolder.getItemView().findViewById(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("bean",bean);
                    if (3 == bean.getSubMerType().getValue()) {
                        openActivity(JinjianPersonalActivity.class, bundle, 1);
                    } else if (2 == bean.getSubMerType().getValue()) {
                        openActivity(JinjianMerchantActivity.class, bundle, 1);
                    }
                }
            });
        }
    }
}
