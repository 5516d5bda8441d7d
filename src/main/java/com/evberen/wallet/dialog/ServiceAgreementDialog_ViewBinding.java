/*
 * Connects ServiceAgreementDialog's layout to its WebView and PDFView fields and routes clicks on
 * iv_delete to onViewClicked through a debouncing listener. unbind clears both fields and the
 * listener, and a second call throws because target is already cleared.
 */
package com.evberen.wallet.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lidong.pdf.PDFView;
import com.tencent.smtt.sdk.WebView;
import com.evberen.wallet.R;

public class ServiceAgreementDialog_ViewBinding<T extends ServiceAgreementDialog> implements Unbinder {
  protected T target;

  /**
   * Keeps the close icon so unbind can detach its listener.
   */
  private View view2131296425;

  @UiThread
  public ServiceAgreementDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.wv, "field 'mWebView'", WebView.class);
    // Each required lookup fails if the layout lacks the id or the view has the wrong type.
    target.pdfView = Utils.findRequiredViewAsType(source, R.id.pdfView, "field 'pdfView'", PDFView.class);
    view = Utils.findRequiredView(source, R.id.iv_delete, "method 'onViewClicked'");
    view2131296425 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mWebView = null;
    target.pdfView = null;

    view2131296425.setOnClickListener(null);
    view2131296425 = null;

    this.target = null;
  }
}
