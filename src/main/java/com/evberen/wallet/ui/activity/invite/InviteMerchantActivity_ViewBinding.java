/*
 * Binds InviteMerchantActivity's invite button to R.id.btn_invite after the base bindings, and
 * sets the field back to null on unbind.
 */
package com.evberen.wallet.ui.activity.invite;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.internal.Utils;

import com.evberen.wallet.R;
import com.evberen.wallet.base.activity.BaseTbActivity_ViewBinding;

public class InviteMerchantActivity_ViewBinding<T extends InviteMerchantActivity> extends BaseTbActivity_ViewBinding<T> {
    @UiThread
    public InviteMerchantActivity_ViewBinding(T target, View source) {
        super(target, source);

        target.btnInvite = Utils.findRequiredViewAsType(source, R.id.btn_invite, "field 'btnInvite'", Button.class);
    }

    @Override
    public void unbind() {
        // Kept in a local before super.unbind() so the field can still be cleared afterwards.
        T target = this.target;
        super.unbind();

        target.btnInvite = null;
    }
}
