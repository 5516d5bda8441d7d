/*
 * Binds JinjianPersonalActivity's four row layouts, submit button and four status labels to views
 * in its layout, then nulls them on unbind after the base toolbar binding has released its own
 * fields.
 */
package com.evberen.wallet.ui.activity.invite;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.evberen.wallet.R;
import com.evberen.wallet.base.activity.BaseTbActivity_ViewBinding;

public class JinjianPersonalActivity_ViewBinding<T extends JinjianPersonalActivity> extends BaseTbActivity_ViewBinding<T> {
    @UiThread
    public JinjianPersonalActivity_ViewBinding(T target, View source) {
        super(target, source);

        // Each required lookup throws when the id is missing or the view has another type, so the
        // personal layout must contain all nine ids, which the merchant screen also binds.
        target.rlPhone = Utils.findRequiredViewAsType(source, R.id.rl_phone, "field 'rlPhone'", RelativeLayout.class);
        target.rlIdCard = Utils.findRequiredViewAsType(source, R.id.rl_idcard, "field 'rlIdCard'", RelativeLayout.class);
        target.rlBankCard = Utils.findRequiredViewAsType(source, R.id.rl_bankcard, "field 'rlBankCard'", RelativeLayout.class);
        target.rlQrCode = Utils.findRequiredViewAsType(source, R.id.rl_qrcode, "field 'rlQrCode'", RelativeLayout.class);
        target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
        target.tvId = Utils.findRequiredViewAsType(source, R.id.tv_idcard, "field 'tvId'", TextView.class);
        target.tvBank = Utils.findRequiredViewAsType(source, R.id.tv_bankcard, "field 'tvBank'", TextView.class);
        target.tvQrcode = Utils.findRequiredViewAsType(source, R.id.tv_qrcode, "field 'tvQrcode'", TextView.class);
    }

    @Override
    public void unbind() {
        // Kept in a local before super.unbind(), so the nulling below still reaches this activity.
        T target = this.target;

        super.unbind();

        target.rlPhone = null;
        target.rlIdCard = null;
        target.rlBankCard = null;
        target.rlQrCode = null;
        target.tvSubmit = null;
        target.tvPhone = null;
        target.tvId = null;
        target.tvBank = null;
        target.tvQrcode = null;
    }
}
