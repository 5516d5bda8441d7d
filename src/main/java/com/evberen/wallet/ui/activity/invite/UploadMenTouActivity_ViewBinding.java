package com.evberen.wallet.ui.activity.invite;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.evberen.wallet.R;
import com.evberen.wallet.base.activity.BaseTbActivity_ViewBinding;

public class UploadMenTouActivity_ViewBinding<T extends UploadMenTouActivity> extends BaseTbActivity_ViewBinding<T> {
  @UiThread
  public UploadMenTouActivity_ViewBinding(T target, View source) {
    super(target, source);

    // Each lookup fails at bind time if the id is missing from the layout or the view has another
    // type.
    target.tvExample = Utils.findRequiredViewAsType(source, R.id.tv_example, "field 'tvExample'", TextView.class);
    target.ivPhoto = Utils.findRequiredViewAsType(source, R.id.iv_photo_bg, "field 'ivPhoto'", ImageView.class);
    target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
  }

  @Override
  public void unbind() {
    // Kept in a local so the fields below can still be cleared after the base binding unbinds.
    T target = this.target;
    super.unbind();

    // Clearing the fields stops the activity holding its views after unbind.
    target.tvExample = null;
    target.ivPhoto = null;
    target.tvSubmit = null;
  }
}
