/*
 * Binds ScanActivity's two view fields. The constructor runs the base binding first, then finds
 * the scanner and back-button views by id and casts them, failing if one is missing or of another
 * type. unbind lets the base clear its own fields, then nulls these two.
 */
package com.evberen.wallet.sacn;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import cn.bingoogolapple.qrcode.zbar.ZBarView;

import com.evberen.wallet.R;
import com.evberen.wallet.base.activity.BaseTbActivity_ViewBinding;

public class ScanActivity_ViewBinding<T extends ScanActivity> extends BaseTbActivity_ViewBinding<T> {
    @UiThread
    public ScanActivity_ViewBinding(T target, View source) {
        super(target, source);

        target.mZBarView = Utils.findRequiredViewAsType(source, R.id.zbarview, "field 'mZBarView'", ZBarView.class);
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;

        super.unbind();

        target.mZBarView = null;
        target.ivBack = null;
    }
}
