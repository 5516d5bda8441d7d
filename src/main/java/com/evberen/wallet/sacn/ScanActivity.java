/*
 * Full-screen QR code scanner whose only output is the decoded text, handed back to the caller as
 * the activity result. onCreate hides the base toolbar, registers the activity as the ZBarView
 * delegate and starts the camera with the scan box. The view then calls back into
 * onScanQRCodeSuccess, onCameraAmbientBrightnessChanged or onScanQRCodeOpenCameraError. The camera
 * is stopped in onStop and started again in onRestart, and onDestroy stops it and frees the view.
 */
package com.evberen.wallet.sacn;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zbar.ZBarView;

import com.jakewharton.rxbinding.view.RxView;
import com.orhanobut.logger.Logger;
import com.evberen.wallet.R;
import com.evberen.wallet.base.activity.BaseTbActivity;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

public class ScanActivity extends BaseTbActivity implements QRCodeView.Delegate {
    @BindView(R.id.zbarview)
    ZBarView mZBarView;
    @BindView(R.id.iv_back)
    ImageView ivBack;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initeView();
        handleClick();

    }

    private void handleClick() {
        // throttleFirst lets the first tap through and drops further taps for 500 ms, so a double
        // tap does not call finish twice.
        RxView.clicks(ivBack)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        finish();
                    }
                });
    }

    private void initeView() {
        mToolbar.setVisibility(View.GONE);
        mZBarView.setDelegate(this);
        mZBarView.startCamera();
        mZBarView.startSpotAndShowRect();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onStop stopped the camera, so coming back to this screen must start the camera and the
        // scan box again; onStart does nothing extra, and onCreate does not run again on a
        // restart.
        mZBarView.startCamera();
        mZBarView.startSpotAndShowRect();
    }

    @Override
    protected void onStop() {
        Logger.d("stop");
        mZBarView.stopCamera();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        mZBarView.stopCamera();
        mZBarView.onDestroy();
        super.onDestroy();
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_scan;
    }


    //接口回调
    @Override
    public void onScanQRCodeSuccess(String scan_result) {
        Logger.d("scan_result=====" + scan_result);
        // The caller reads the decoded text from the "code" extra when the result is RESULT_OK;
        // finishing at once means one scan gives one result.
        Intent it = new Intent();
        it.putExtra("code", scan_result);
        setResult(RESULT_OK, it);
        finish();
    }

    @Override
    public void onCameraAmbientBrightnessChanged(boolean isDark) {
        String tipText = mZBarView.getScanBoxView().getTipText();
        if (isDark) {
            // The contains check keeps the dark-scene hint from being appended again on every dark
            // report.
            if (!tipText.contains("\n环境过暗，请打开闪光灯")) {
                mZBarView.getScanBoxView().setTipText(tipText + "\n环境过暗，请打开闪光灯");
            }
        } else {
            if (tipText.contains("\n环境过暗，请打开闪光灯")) {
                // The tip is cut at the first occurrence of the hint, so "Align code" plus the
                // hint goes back to "Align code"; any text after the hint is dropped as well.
                mZBarView.getScanBoxView().setTipText(tipText.substring(0, tipText.indexOf("\n环境过暗，请打开闪光灯")));
            }
        }
    }

    //失败回调
    @Override
    public void onScanQRCodeOpenCameraError() {
        showToast("打开相机出错");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }


}
