/*
 * Binds the three tappable text views of InviteMerchantNextActivity by id after the base bindings,
 * and sets them back to null on unbind.
 */
package com.evberen.wallet.ui.activity.invite;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.evberen.wallet.R;
import com.evberen.wallet.base.activity.BaseTbActivity_ViewBinding;

public class InviteMerchantNextActivity_ViewBinding<T extends InviteMerchantNextActivity> extends BaseTbActivity_ViewBinding<T> {
    @UiThread
    public InviteMerchantNextActivity_ViewBinding(T target, View source) {
        super(target, source);

        // Each lookup throws an exception naming the field when the layout lacks that id or the
        // view there is not a TextView.
        target.tvCode2 = Utils.findRequiredViewAsType(source, R.id.tv_code2, "field 'tvCode2'", TextView.class);
        target.tvStart1 = Utils.findRequiredViewAsType(source, R.id.tv_start1, "field 'tvStart1'", TextView.class);
        target.tvStart2 = Utils.findRequiredViewAsType(source, R.id.tv_start2, "field 'tvStart2'", TextView.class);
    }

    @Override
    public void unbind() {
        // Kept in a local before super.unbind() so the three fields can still be cleared after it.
        T target = this.target;
        super.unbind();

        target.tvCode2 = null;
        target.tvStart1 = null;
        target.tvStart2 = null;
    }
}
