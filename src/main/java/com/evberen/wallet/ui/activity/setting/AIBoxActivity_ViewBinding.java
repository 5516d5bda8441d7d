/*
 * Binds the device screen's seven text views into AIBoxActivity's fields and clears them on
 * unbind. A missing id or a view of the wrong class throws in the constructor with the field name
 * in the message, so the activity never sees a null field after binding.
 */
package com.evberen.wallet.ui.activity.setting;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.evberen.wallet.R;
import com.evberen.wallet.base.activity.BaseTbActivity_ViewBinding;

public class AIBoxActivity_ViewBinding<T extends AIBoxActivity> extends BaseTbActivity_ViewBinding<T> {
    @UiThread
    public AIBoxActivity_ViewBinding(T target, View source) {
        super(target, source);

        target.tvHtNum = Utils.findRequiredViewAsType(source, R.id.tv_ht_num, "field 'tvHtNum'", TextView.class);
        target.tvProvince = Utils.findRequiredViewAsType(source, R.id.tv_province, "field 'tvProvince'", TextView.class);
        target.tvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tvCity'", TextView.class);
        target.tvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tvArea'", TextView.class);
        target.tvSn = Utils.findRequiredViewAsType(source, R.id.tv_sn, "field 'tvSn'", TextView.class);
        // tv_status_yes and tv_status_no land in tvYes and tvNo, the two labels that getData
        // toggles.
        target.tvYes = Utils.findRequiredViewAsType(source, R.id.tv_status_yes, "field 'tvYes'", TextView.class);
        target.tvNo = Utils.findRequiredViewAsType(source, R.id.tv_status_no, "field 'tvNo'", TextView.class);
    }

    @Override
    public void unbind() {
        // target is saved before super.unbind() so the nulling below still has it.
        T target = this.target;
        super.unbind();

        target.tvHtNum = null;
        target.tvProvince = null;
        target.tvCity = null;
        target.tvArea = null;
        target.tvSn = null;
        target.tvYes = null;
        target.tvNo = null;
    }
}
