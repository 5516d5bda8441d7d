/*
 * Connects the example text, photo and submit views of UploadMenTouActivity's layout to its
 * fields, and clears them again on unbind.
 */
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

    // Each lookup fails at once if the id is missing from the layout or names a view of another
    // type; the quoted field name is used in that error.
    target.tvExample = Utils.findRequiredViewAsType(source, R.id.tv_example, "field 'tvExample'", TextView.class);
    target.ivPhoto = Utils.findRequiredViewAsType(source, R.id.iv_photo_bg, "field 'ivPhoto'", ImageView.class);
    target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is kept in a local before super.unbind, which can clear this.target, so the
    // fields below can still be nulled.
    T target = this.target;
    super.unbind();

    // Nulling the fields leaves the activity holding no views after unbind.
    target.tvExample = null;
    target.ivPhoto = null;
    target.tvSubmit = null;
  }
}
