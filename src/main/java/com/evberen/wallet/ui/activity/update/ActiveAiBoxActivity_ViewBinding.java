/*
 * Binds the activity's button and five text fields to their views by id, on top of the toolbar
 * bindings of the base class. The views are found when the binding is built and cleared again in
 * unbind. findRequiredViewAsType throws if an id is missing from the layout or has another view
 * type, so the layout and the fields must stay in step.
 */
package com.evberen.wallet.ui.activity.update;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.evberen.wallet.R;
import com.evberen.wallet.base.activity.BaseTbActivity_ViewBinding;

public class ActiveAiBoxActivity_ViewBinding<T extends ActiveAiBoxActivity> extends BaseTbActivity_ViewBinding<T> {
    @UiThread
    public ActiveAiBoxActivity_ViewBinding(T target, View source) {
        super(target, source);

        target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", Button.class);
        target.tvContractId = Utils.findRequiredViewAsType(source, R.id.tv_contractid, "field 'tvContractId'", TextView.class);
        target.tvProvince = Utils.findRequiredViewAsType(source, R.id.tv_province, "field 'tvProvince'", TextView.class);
        target.tvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tvCity'", TextView.class);
        target.tvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tvArea'", TextView.class);
        target.tvDeviceId = Utils.findRequiredViewAsType(source, R.id.tv_deviceid, "field 'tvDeviceId'", TextView.class);
    }

    @Override
    public void unbind() {
        // The target is read into a local before super.unbind runs, so the fields below can still
        // be cleared through it.
        T target = this.target;
        super.unbind();

        target.btnBack = null;
        target.tvContractId = null;
        target.tvProvince = null;
        target.tvCity = null;
        target.tvArea = null;
        target.tvDeviceId = null;
    }
}
