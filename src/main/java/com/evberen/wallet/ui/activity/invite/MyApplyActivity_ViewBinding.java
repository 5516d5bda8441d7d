/*
 * Connects MyApplyActivity's seven view fields to the views with matching ids under source, and
 * sets them back to null on unbind. The superclass constructor runs first and handles the fields
 * that BaseTbActivity declares.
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
import com.evberen.wallet.pulltorefresh.PullToRefreshRecyerView;

public class MyApplyActivity_ViewBinding<T extends MyApplyActivity> extends BaseTbActivity_ViewBinding<T> {
    @UiThread
    public MyApplyActivity_ViewBinding(T target, View source) {
        super(target, source);

        // findRequiredViewAsType looks up the id and casts the view to the given class; it fails
        // if the view is missing or has another type, and the quoted field name is used in that
        // error message.
        target.rvApply = Utils.findRequiredViewAsType(source, R.id.rv_apply, "field 'rvApply'", PullToRefreshRecyerView.class);
        target.llAll = Utils.findRequiredViewAsType(source, R.id.ll_all, "field 'llAll'", LinearLayout.class);
        target.llNopass = Utils.findRequiredViewAsType(source, R.id.ll_nopass, "field 'llNopass'", LinearLayout.class);
        target.tvAll = Utils.findRequiredViewAsType(source, R.id.tv_all, "field 'tvAll'", TextView.class);
        target.tvNopass = Utils.findRequiredViewAsType(source, R.id.tv_nopass, "field 'tvNopass'", TextView.class);
        target.ivAll = Utils.findRequiredViewAsType(source, R.id.iv_select_all, "field 'ivAll'", ImageView.class);
        target.ivNopass = Utils.findRequiredViewAsType(source, R.id.iv_select_nopass, "field 'ivNopass'", ImageView.class);
    }

    @Override
    public void unbind() {
        // The target is copied into a local before super.unbind, because the superclass unbind may
        // clear this.target.
        T target = this.target;

        super.unbind();

        // Nulling each field keeps the finished activity from holding on to its views after
        // unbind.
        target.rvApply = null;
        target.llAll = null;
        target.llNopass = null;
        target.tvAll = null;
        target.tvNopass = null;
        target.ivAll = null;
        target.ivNopass = null;
    }
}
