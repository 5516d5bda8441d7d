/*
 * Wires JinjianMerchantActivity's ten row layouts and eleven text views to views in its inflated
 * layout, and clears those fields again on unbind. The constructor runs the base binding first and
 * then looks up each id in the source view. unbind lets the base class release its own bindings
 * and then nulls each field set here, so the fields assigned and the fields cleared are the same
 * set.
 */
package com.evberen.wallet.ui.activity.invite;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.evberen.wallet.R;
import com.evberen.wallet.base.activity.BaseTbActivity_ViewBinding;

/**
 * The type bound keeps T a JinjianMerchantActivity, so its package-private view fields can be
 * assigned directly, while the superclass binds whatever the base toolbar activity declares.
 */
public class JinjianMerchantActivity_ViewBinding<T extends JinjianMerchantActivity> extends BaseTbActivity_ViewBinding<T> {
    @UiThread
    public JinjianMerchantActivity_ViewBinding(T target, View source) {
        super(target, source);

        // Each lookup throws if the id is absent from source or the view is not of the given
        // class, and the quoted field name is only the text used in that error. A layout lacking
        // any of these ids therefore fails at bind time instead of leaving a null field.
        target.rlPhone = Utils.findRequiredViewAsType(source, R.id.rl_phone, "field 'rlPhone'", RelativeLayout.class);
        target.rlIdCard = Utils.findRequiredViewAsType(source, R.id.rl_idcard, "field 'rlIdCard'", RelativeLayout.class);
        target.rlBankCard = Utils.findRequiredViewAsType(source, R.id.rl_bankcard, "field 'rlBankCard'", RelativeLayout.class);
        target.rlQrCode = Utils.findRequiredViewAsType(source, R.id.rl_qrcode, "field 'rlQrCode'", RelativeLayout.class);
        target.rlBussiness = Utils.findRequiredViewAsType(source, R.id.rl_bussiness, "field 'rlBussiness'", RelativeLayout.class);
        target.rlWs = Utils.findRequiredViewAsType(source, R.id.rl_weisheng, "field 'rlWs'", RelativeLayout.class);
        target.rlMt = Utils.findRequiredViewAsType(source, R.id.rl_mentou, "field 'rlMt'", RelativeLayout.class);
        target.rlSyt = Utils.findRequiredViewAsType(source, R.id.rl_shouyitai, "field 'rlSyt'", RelativeLayout.class);
        target.rlHj = Utils.findRequiredViewAsType(source,
                R.id.rl_huanjing, "field 'rlHj'", RelativeLayout.class);
        target.rlRz = Utils.findRequiredViewAsType(source, R.id.rl_ruzhu, "field 'rlRz'", RelativeLayout.class);
        target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
        target.tvId = Utils.findRequiredViewAsType(source, R.id.tv_idcard, "field 'tvId'", TextView.class);
        target.tvBank = Utils.findRequiredViewAsType(source, R.id.tv_bankcard, "field 'tvBank'", TextView.class);
        target.tvQrcode = Utils.findRequiredViewAsType(source, R.id.tv_qrcode, "field 'tvQrcode'", TextView.class);
        target.tvBusiness = Utils.findRequiredViewAsType(source, R.id.tv_business, "field 'tvBusiness'", TextView.class);
        target.tvWs = Utils.findRequiredViewAsType(source,
                R.id.tv_ws, "field 'tvWs'", TextView.class);
        target.tvMt = Utils.findRequiredViewAsType(source, R.id.tv_mt, "field 'tvMt'", TextView.class);
        target.tvSyt = Utils.findRequiredViewAsType(source, R.id.tv_syt, "field 'tvSyt'", TextView.class);
        target.tvHj = Utils.findRequiredViewAsType(source, R.id.tv_hj, "field 'tvHj'", TextView.class);
        target.tvRuzhu = Utils.findRequiredViewAsType(source, R.id.tv_ruzhu, "field 'tvRuzhu'", TextView.class);
    }

    @Override
    public void unbind() {
        // Captured before super.unbind(), so the fields below are still cleared on this activity
        // however the base class treats its own reference.
        T target = this.target;

        super.unbind();

        // Nulling the fields drops the activity's references to its views, so touching them after
        // unbind gives a NullPointerException.
        target.rlPhone = null;
        target.rlIdCard = null;
        target.rlBankCard = null;
        target.rlQrCode = null;
        target.rlBussiness = null;
        target.rlWs = null;
        target.rlMt = null;
        target.rlSyt = null;
        target.rlHj = null;
        target.rlRz = null;
        target.tvSubmit = null;
        target.tvPhone = null;
        target.tvId = null;
        target.tvBank = null;
        target.tvQrcode = null;
        target.tvBusiness = null;
        target.tvWs = null;
        target.tvMt = null;
        target.tvSyt = null;
        target.tvHj = null;
        target.tvRuzhu = null;
    }
}
