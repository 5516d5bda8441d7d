/*
 * Shows a dialog 80% wide and 70% tall with a PDF agreement chosen by the string argument.
 * "withdraw" or "shoukuan" each select a remote document and a local file name, which are passed
 * to PDFView.fileFromLocalStorage. The close icon dismisses the dialog.
 */
package com.evberen.wallet.dialog;

import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.lidong.pdf.PDFView;
import com.tencent.smtt.sdk.WebView;
import com.evberen.wallet.R;
import com.evberen.wallet.base.dialog.BaseDialog;
import com.evberen.wallet.utils.ScreenUtils;

public class ServiceAgreementDialog extends BaseDialog{

    @BindView(R.id.wv)
    WebView mWebView;
    @Override
    public void initView() {

    }

    @Override
    protected void setWindowProperty() {
        super.setWindowProperty();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = (int)(ScreenUtils.getScreenWidth(mContext)*0.8);
        // 70% of the screen height; a 1920 px screen gives 1344 px.
        lp.height = (int)(ScreenUtils.getScreenHeight(mContext)*0.7);
        window.setAttributes(lp);
    }

 @BindView(R.id.pdfView)
 PDFView pdfView;
    @Override
    public void initData() {

        // The string argument picks the document; calling equals on the literal also handles a
        // null argument.
        String from = getString();
        String url = "";
        String fileName = "";
        if("withdraw".equals(from)){
            url = "https://files.example/docs/merchant_withdraw.pdf";
            fileName = "widthdraw.pdf";
        }else if("shoukuan".equals(from)){
            url = "https://files.example/docs/merchant_shoukuan.pdf";
            fileName = "shoukuan.pdf";
        }
        // Passes the chosen url and local file name to the PDF view.
        pdfView.fileFromLocalStorage(null, null, null,url,fileName);
    }

    @Override
    public void show(FragmentManager manager, String tag) {

        super.show(manager, tag);
    }


    @OnClick(R.id.iv_delete)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.iv_delete) {
            dismiss();
        }
    }

    @Override
    protected int getAnimationStyle() {
        return 0;
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.dialog_agreement_info;
    }
}
