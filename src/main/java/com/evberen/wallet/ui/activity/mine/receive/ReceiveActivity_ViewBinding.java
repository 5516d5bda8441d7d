/*
 * Connects ReceiveActivity's eleven view fields to their views in the inflated layout, after the
 * base class binding. unbind calls the base unbind and then clears each field. Each lookup
 * requires its id to be present in source with the stated type, and the quoted field name
 * identifies the field when the lookup fails. The fields feed the buttons, QR image, tab bar and
 * label that ReceiveActivity wires up in its click handlers.
 */
package com.evberen.wallet.ui.activity.mine.receive;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.evberen.wallet.R;
import com.evberen.wallet.base.activity.BaseTbActivity_ViewBinding;

public class ReceiveActivity_ViewBinding<T extends ReceiveActivity> extends BaseTbActivity_ViewBinding<T> {
  @UiThread
  public ReceiveActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.btnSave = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'btnSave'", Button.class);
    target.btnApply = Utils.findRequiredViewAsType(source, R.id.btn_apply, "field 'btnApply'", Button.class);
    target.qrCode = Utils.findRequiredViewAsType(source, R.id.iv_qrcode, "field 'qrCode'", ImageView.class);
    target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", LinearLayout.class);
    target.llMerchant = Utils.findRequiredViewAsType(source, R.id.ll_merchant, "field 'llMerchant'", LinearLayout.class);
    target.llPersonal = Utils.findRequiredViewAsType(source, R.id.ll_personal, "field 'llPersonal'", LinearLayout.class);
    target.tvMerchant = Utils.findRequiredViewAsType(source, R.id.tv_merchant, "field 'tvMerchant'", TextView.class);
    target.tvPersonal = Utils.findRequiredViewAsType(source, R.id.tv_personal, "field 'tvPersonal'", TextView.class);
    // The iv_select_personal and iv_select_merchant ids map to ivPersonal and ivMerchant, the tab
    // indicators that changeType shows or hides.
    target.ivPersonal = Utils.findRequiredViewAsType(source, R.id.iv_select_personal, "field 'ivPersonal'", ImageView.class);
    target.ivMerchant = Utils.findRequiredViewAsType(source, R.id.iv_select_merchant, "field 'ivMerchant'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
  }

  @Override
  public void unbind() {
    // Keeps a local reference because super.unbind() may clear this.target before the fields are
    // reset.
    T target = this.target;
    super.unbind();

    // Setting each field to null drops the activity's hold on the views after unbinding.
    target.btnSave = null;
    target.btnApply = null;
    target.qrCode = null;
    target.llTitle = null;
    target.llMerchant = null;
    target.llPersonal = null;
    target.tvMerchant = null;
    target.tvPersonal = null;
    target.ivPersonal = null;
    target.ivMerchant = null;
    target.tvName = null;
  }
}
