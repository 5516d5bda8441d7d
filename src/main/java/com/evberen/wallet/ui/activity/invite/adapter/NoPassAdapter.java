/*
 * Lists the documents of an application that did not pass, one NopassBean per row, and lets the
 * user re-upload each one. The bean's title code is matched twice against the same nine codes. The
 * first match chooses the label shown in tv_type. The second, on click, opens UploadNoPassActivity
 * with the bean and a number from 1 to 9 that identifies the document kind.
 */
package com.evberen.wallet.ui.activity.invite.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import com.evberen.wallet.R;
import com.evberen.wallet.base.adapter.BaseRvAdapter;
import com.evberen.wallet.base.adapter.BaseRvViewHolder;
import com.evberen.wallet.bean.NopassBean;
import com.evberen.wallet.ui.activity.invite.UploadNoPassActivity;

/**
 * @usage 非一次性通过适配器
 */

public class NoPassAdapter extends BaseRvAdapter<NopassBean> {

    public NoPassAdapter(@NonNull Activity activity) {
        super(activity);
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.item_nopass;
    }

    /**
     * Title codes map to labels as follows: dh_card is bank card, dh_legal_z is ID card front,
     * dh_legal_f is ID card back, dh_hyg is hygiene licence, dh_bus is business licence, dh_mt is
     * shopfront photo, dh_env is environment photo, dh_device is cash-desk photo and dh_show is
     * display page. A code not in this list leaves tv_type as it was.
     */
    @Override
    protected void onBindViewHolder(BaseRvViewHolder bindHolder, int position, final NopassBean bean) {
        //设置标题
        if ("dh_card".equals(bean.getTitle())) {
            bindHolder.setText(R.id.tv_type,"银行卡");
        }else if ("dh_legal_z".equals(bean.getTitle())) {
            bindHolder.setText(R.id.tv_type,"身份证正面");
        }else if ("dh_legal_f".equals(bean.getTitle())) {
            bindHolder.setText(R.id.tv_type,"身份证反面");
        }else if ("dh_hyg".equals(bean.getTitle())) {
            bindHolder.setText(R.id.tv_type,"卫生许可证");
        }else if ("dh_bus".equals(bean.getTitle())) {
            bindHolder.setText(R.id.tv_type,"营业执照");
        }else if ("dh_mt".equals(bean.getTitle())) {
            bindHolder.setText(R.id.tv_type,"门头照");
        }else if ("dh_env".equals(bean.getTitle())) {
            bindHolder.setText(R.id.tv_type,"环境照");
        }else if ("dh_device".equals(bean.getTitle())) {
            bindHolder.setText(R.id.tv_type,"收银台照");
        }else if ("dh_show".equals(bean.getTitle())) {
            bindHolder.setText(R.id.tv_type,"展示页");
        }

        //item点击事件
        bindHolder.getItemView().findViewById(R.id.ll_nopass).setOnClickListener(new View.OnClickListener() {
            // Every click builds the bundle, but a title code outside the nine listed opens
            // nothing.
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                // The third argument follows the order of the label chain above, from dh_card as 1
                // and dh_legal_z as 2 through dh_show as 9. Keep the two chains in step when
                // adding a document kind.
                bundle.putParcelable("bean",bean);
                //跳转处理不同的照片
                if ("dh_card".equals(bean.getTitle())) {
                    openActivity(UploadNoPassActivity.class, bundle, 1);
                }else if ("dh_legal_z".equals(bean.getTitle())) {
                    openActivity(UploadNoPassActivity.class, bundle, 2);
                }else if ("dh_legal_f".equals(bean.getTitle())) {
                    openActivity(UploadNoPassActivity.class, bundle, 3);
                }else if ("dh_hyg".equals(bean.getTitle())) {
                    openActivity(UploadNoPassActivity.class, bundle, 4);
                }else if ("dh_bus".equals(bean.getTitle())) {
                    openActivity(UploadNoPassActivity.class, bundle, 5);
                }else if ("dh_mt".equals(bean.getTitle())) {
                    openActivity(UploadNoPassActivity.class, bundle, 6);
                }else if ("dh_env".equals(bean.getTitle())) {
                    openActivity(UploadNoPassActivity.class, bundle, 7);
                }else if ("dh_device".equals(bean.getTitle())) {
                    openActivity(UploadNoPassActivity.class, bundle, 8);
                }else if ("dh_show".equals(bean.getTitle())) {
                    openActivity(UploadNoPassActivity.class, bundle, 9);
                }
            }
        });
    }
}
