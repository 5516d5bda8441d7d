/*
 * Binds the two tab rows, their labels and their indicator images for InviteNextActivity by id, on
 * top of the base bindings, and clears all six fields on unbind.
 */
package com.evberen.wallet.ui.activity.invite;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.evberen.wallet.R;
import com.evberen.wallet.base.activity.BaseTbActivity_ViewBinding;

public class InviteNextActivity_ViewBinding<T extends InviteNextActivity> extends BaseTbActivity_ViewBinding<T> {
    @UiThread
    public InviteNextActivity_ViewBinding(T target, View source) {
        super(target, source);

        // Each required lookup throws an exception naming the field if the id is missing from the
        // source view or holds a different view type.
        target.llOnline = Utils.findRequiredViewAsType(source, R.id.ll_online, "field 'llOnline'", LinearLayout.class);
        target.llOutline = Utils.findRequiredViewAsType(source, R.id.ll_outline, "field 'llOutline'", LinearLayout.class);
        target.tvOnline = Utils.findRequiredViewAsType(source, R.id.tv_online, "field 'tvOnline'", TextView.class);
        target.tvOutline = Utils.findRequiredViewAsType(source, R.id.tv_outline, "field 'tvOutline'", TextView.class);
        target.ivOnline = Utils.findRequiredViewAsType(source, R.id.iv_online, "field 'ivOnline'", ImageView.class);
        target.ivOutline = Utils.findRequiredViewAsType(source, R.id.iv_outline, "field 'ivOutline'", ImageView.class);
    }

    @Override
    public void unbind() {
        // The target is kept in a local before super.unbind() so all six fields can still be set
        // to null after it returns.
        T target = this.target;
        super.unbind();

        target.llOnline = null;
        target.llOutline = null;
        target.tvOnline = null;
        target.tvOutline = null;
        target.ivOnline = null;
        target.ivOutline = null;
    }
}
