/*
 * Binds the two buttons and five text views of WithdrawDetailsActivity by id, right after the base
 * binding runs, and sets every one of them back to null on unbind. Each id has to exist in the
 * inflated layout with the stated type, or findRequiredViewAsType fails and names the quoted
 * field.
 */
package com.evberen.wallet.ui.activity.mine.withdraw;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.evberen.wallet.R;
import com.evberen.wallet.base.activity.BaseTbActivity_ViewBinding;

public class WithdrawDetailsActivity_ViewBinding<T extends WithdrawDetailsActivity> extends BaseTbActivity_ViewBinding<T> {
  @UiThread
  public WithdrawDetailsActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.btnHistory = Utils.findRequiredViewAsType(source, R.id.btn_history, "field 'btnHistory'", Button.class);
    target.btnComplete = Utils.findRequiredViewAsType(source, R.id.btn_complete, "field 'btnComplete'", Button.class);
    target.wdAmount = Utils.findRequiredViewAsType(source, R.id.tv_wdAmount, "field 'wdAmount'", TextView.class);
    target.wdCharge = Utils.findRequiredViewAsType(source, R.id.tv_charge, "field 'wdCharge'", TextView.class);
    target.wdArrivedAmount = Utils.findRequiredViewAsType(source, R.id.tv_arrived_amount, "field 'wdArrivedAmount'", TextView.class);
    target.wdAccount = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'wdAccount'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is copied into a local before super.unbind, because the base may clear its own
    // reference. The copy lets the fields below still be nulled.
    T target = this.target;
    super.unbind();

    target.btnHistory = null;
    target.btnComplete = null;
    target.wdAmount = null;
    target.wdCharge = null;
    target.wdArrivedAmount = null;
    target.wdAccount = null;
    target.tvNum = null;
  }
}
