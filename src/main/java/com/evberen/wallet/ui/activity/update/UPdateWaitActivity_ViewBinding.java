/*
 * Binds the single message TextView after the base toolbar bindings and clears it again in unbind.
 */
package com.evberen.wallet.ui.activity.update;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.evberen.wallet.R;
import com.evberen.wallet.base.activity.BaseTbActivity_ViewBinding;

public class UPdateWaitActivity_ViewBinding<T extends UPdateWaitActivity> extends BaseTbActivity_ViewBinding<T> {

    @UiThread
    public UPdateWaitActivity_ViewBinding(T target, View source) {
        super(target, source);

        target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tvMsg'", TextView.class);
    }

    @Override
    public void unbind() {
        // The target is kept in a local so the field can still be cleared after the base unbind.
        T target = this.target;
        super.unbind();

        target.tvMsg = null;
    }
}
