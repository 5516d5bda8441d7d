/*
 * Binds the views of UpdateToGetiActivity into its fields and clears them again. The constructor
 * runs the base binding first, then looks up six RelativeLayout rows and seven TextViews by id in
 * the source view. unbind reverses this, so after it runs every one of these fields reads null and
 * the activity must not use them.
 */
package com.evberen.wallet.ui.activity.update;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.evberen.wallet.R;
import com.evberen.wallet.base.activity.BaseTbActivity_ViewBinding;

public class UpdateToGetiActivity_ViewBinding<T extends UpdateToGetiActivity> extends BaseTbActivity_ViewBinding<T> {
  @UiThread
  public UpdateToGetiActivity_ViewBinding(T target, View source) {
    super(target, source);

    // findRequiredViewAsType fails with an error naming the quoted field if the id is missing from
    // the layout or has a different view type, so the layout and these ids must stay in step.
    target.rlBussiness = Utils.findRequiredViewAsType(source, R.id.rl_bussiness, "field 'rlBussiness'", RelativeLayout.class);
    target.rlWs = Utils.findRequiredViewAsType(source, R.id.rl_weisheng, "field 'rlWs'", RelativeLayout.class);
    target.rlMt = Utils.findRequiredViewAsType(source, R.id.rl_mentou, "field 'rlMt'", RelativeLayout.class);
    target.rlSyt = Utils.findRequiredViewAsType(source, R.id.rl_shouyitai, "field 'rlSyt'", RelativeLayout.class);
    target.rlHj = Utils.findRequiredViewAsType(source, R.id.rl_huanjing, "field 'rlHj'", RelativeLayout.class);
    target.rlRz = Utils.findRequiredViewAsType(source, R.id.rl_ruzhu, "field 'rlRz'", RelativeLayout.class);
    target.tvBusiness = Utils.findRequiredViewAsType(source, R.id.tv_business, "field 'tvBusiness'", TextView.class);
    target.tvWs = Utils.findRequiredViewAsType(source, R.id.tv_ws, "field 'tvWs'", TextView.class);
    target.tvMt = Utils.findRequiredViewAsType(source, R.id.tv_mt, "field 'tvMt'", TextView.class);
    target.tvSyt = Utils.findRequiredViewAsType(source, R.id.tv_syt, "field 'tvSyt'", TextView.class);
    target.tvHj = Utils.findRequiredViewAsType(source, R.id.tv_hj, "field 'tvHj'", TextView.class);
    target.tvRuzhu = Utils.findRequiredViewAsType(source, R.id.tv_ruzhu, "field 'tvRuzhu'", TextView.class);
    target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copies target into a local before super.unbind(), so the fields below can still be cleared
    // even if the base binding drops its own reference.
    T target = this.target;
    super.unbind();

    target.rlBussiness = null;
    target.rlWs = null;
    target.rlMt = null;
    target.rlSyt = null;
    target.rlHj = null;
    target.rlRz = null;
    target.tvBusiness = null;
    target.tvWs = null;
    target.tvMt = null;
    target.tvSyt = null;
    target.tvHj = null;
    target.tvRuzhu = null;
    target.tvSubmit = null;
  }
}
