/*
 * Looks up the ten views that UpdateToKuangzhuActivity declares with @BindView, two ImageViews and
 * eight TextViews, after the base binding has done its own work. unbind clears the same fields
 * again, so the ids and types here must match both the layout and the activity's field
 * declarations.
 */
package com.evberen.wallet.ui.activity.update;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.evberen.wallet.R;
import com.evberen.wallet.base.activity.BaseTbActivity_ViewBinding;

public class UpdateToKuangzhuActivity_ViewBinding<T extends UpdateToKuangzhuActivity> extends BaseTbActivity_ViewBinding<T> {
  @UiThread
  public UpdateToKuangzhuActivity_ViewBinding(T target, View source) {
    super(target, source);

    // A missing id or a wrong view type makes the lookup fail with the quoted field name in its
    // message.
    target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    target.tvApply = Utils.findRequiredViewAsType(source, R.id.tv_apply, "field 'tvApply'", TextView.class);
    target.ivScan1 = Utils.findRequiredViewAsType(source, R.id.iv_scan1, "field 'ivScan1'", ImageView.class);
    target.ivScan2 = Utils.findRequiredViewAsType(source, R.id.iv_scan2, "field 'ivScan2'", ImageView.class);
    target.tvContractId = Utils.findRequiredViewAsType(source, R.id.tv_contractid, "field 'tvContractId'", TextView.class);
    target.tvProvince = Utils.findRequiredViewAsType(source, R.id.tv_province, "field 'tvProvince'", TextView.class);
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tvCity'", TextView.class);
    target.tvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tvArea'", TextView.class);
    target.tvDeviceId = Utils.findRequiredViewAsType(source, R.id.tv_deviceid, "field 'tvDeviceId'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
  }

  @Override
  public void unbind() {
    // Keeps a local reference before super.unbind() so the fields below can still be cleared
    // whatever the base binding does with its own reference.
    T target = this.target;
    super.unbind();

    target.tvSubmit = null;
    target.tvApply = null;
    target.ivScan1 = null;
    target.ivScan2 = null;
    target.tvContractId = null;
    target.tvProvince = null;
    target.tvCity = null;
    target.tvArea = null;
    target.tvDeviceId = null;
    target.tvStatus = null;
  }
}
