/*
 * Fills tvExample1, ivPhoto1 and tvSubmit on UploadShouYinTaiActivity by id after the base
 * binding, and nulls them on unbind. A lookup fails if its id is absent from the layout or the
 * view is not the expected widget type.
 */
package com.evberen.wallet.ui.activity.invite;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.evberen.wallet.R;
import com.evberen.wallet.base.activity.BaseTbActivity_ViewBinding;

public class UploadShouYinTaiActivity_ViewBinding<T extends UploadShouYinTaiActivity> extends BaseTbActivity_ViewBinding<T> {
  @UiThread
  public UploadShouYinTaiActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.tvExample1 = Utils.findRequiredViewAsType(source, R.id.tv_example1, "field 'tvExample1'", TextView.class);
    target.ivPhoto1 = Utils.findRequiredViewAsType(source, R.id.iv_photo_bg1, "field 'ivPhoto1'", ImageView.class);
    target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The base class unbinds first. Nulling the fields afterwards stops the activity from keeping
    // references to its views.
    super.unbind();

    target.tvExample1 = null;
    target.ivPhoto1 = null;
    target.tvSubmit = null;
  }
}
