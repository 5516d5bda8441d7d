/*
 * Binds the phone-change screen's phone and code inputs, its code button and its phone text into
 * ChangePhoneActivity's fields. It throws if any id is missing and nulls the fields again on
 * unbind.
 */
package com.evberen.wallet.ui.activity.setting;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.evberen.wallet.R;
import com.evberen.wallet.base.activity.BaseTbActivity_ViewBinding;

public class ChangePhoneActivity_ViewBinding<T extends ChangePhoneActivity> extends BaseTbActivity_ViewBinding<T> {
    @UiThread
    public ChangePhoneActivity_ViewBinding(T target, View source) {
        super(target, source);

        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
        target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
        target.btnGetCode = Utils.findRequiredViewAsType(source, R.id.btn_getCode, "field 'btnGetCode'", Button.class);
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // The fields are cleared after the base unbind, using the target saved just before.
        super.unbind();

        target.etPhone = null;
        target.etCode = null;
        target.btnGetCode = null;
        target.tvPhone = null;
    }
}
