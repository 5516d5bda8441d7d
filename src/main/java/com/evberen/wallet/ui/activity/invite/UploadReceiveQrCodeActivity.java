/*
 * Scans a receiving QR code, checks the extracted code id with the server and returns it to the
 * caller. A photo tap asks for permission and opens ScanActivity with request 1. onActivityResult
 * stores its "code" extra in codeUrl, and checkCode cuts out codeId and sends NetRequest.checkCode
 * with this activity as RequestCallBack. A "success" return code in onResponse enables submit,
 * while any other code or onFail clears codeId. Submit puts codeId under "codeId" in a RESULT_OK
 * intent and finishes.
 */
package com.evberen.wallet.ui.activity.invite;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jakewharton.rxbinding.view.RxView;
import com.tbruyelle.rxpermissions.Permission;
import com.evberen.wallet.R;
import com.evberen.wallet.base.activity.BaseTbActivity;
import com.evberen.wallet.interfaces.RequestCallBack;
import com.evberen.wallet.request.NetRequest;
import com.evberen.wallet.sacn.ScanActivity;
import com.evberen.wallet.utils.BaseUtil;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

/**
 * Function:拍摄收款二维码
 */
public class UploadReceiveQrCodeActivity extends BaseTbActivity implements RequestCallBack{
    @BindView(R.id.iv_photo_bg)
    ImageView ivPhoto;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    /**
     * Null until a scan is checked. It is set by checkCode before the request and reset to "" when
     * the server rejects the code or the request fails.
     */
    private String codeId;
    /**
     * Raw text of the last scan, as returned by ScanActivity.
     */
    private String codeUrl = "";
    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_upload_receive_qrcode;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // initeView and handleClick use the bound views, so they follow super.onCreate.
        super.onCreate(savedInstanceState);
        initeView();
        initRxPermission();
        handleClick();
    }

    private void handleClick(){
        RxView.clicks(ivPhoto)
                .throttleFirst(500,TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // ScanActivity opens only if the permission is granted, and its result
                        // returns as request 1.
                        requestPermission(1, new Action1<Permission>() {
                            @Override
                            public void call(Permission permission) {
                                if(permission.granted){
                                    openActivity(ScanActivity.class,null,1);
                                }
                            }
                        });

                    }
                });

        RxView.clicks(tvSubmit)
                .throttleFirst(500,TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // Submit is enabled only after a "success" check, so codeId holds the
                        // checked id here.
                        Intent intent = new Intent();
                        intent.putExtra("codeId",codeId);
                        setResult(RESULT_OK,intent);
                        finish();
                    }
                });
    }

    @Override
    public void onActivityResult(@NonNull int requestCode, @Nullable Intent data) {
        // Only request 1, the scan result, is handled; its "code" extra is the scanned text.
        switch (requestCode){
            case 1:
                codeUrl = data.getStringExtra("code");
                checkCode();
                break;
        }
    }

    private void checkCode(){
        // Takes everything after "codeId=", which is 7 characters long. For example,
        // "…?codeId=ab12" gives "ab12". A code without the marker is refused here.
        if (!codeUrl.contains("codeId=")) {
            showToast("无效的二维码");
            return;
        }
        codeId= codeUrl.substring(codeUrl.indexOf("codeId=")+7);
        // codeId is already set, but submit stays disabled until onResponse confirms it. The
        // progress dialog is dismissed in onResponse or onFail.
        showProgressWithStatus("");
        NetRequest.checkCode(codeId,this);
    }

    /**
     * Enabled with the strong colours when codeId is non-empty, otherwise disabled with the pale
     * ones.
     */
    private void changeSubmitColor(){
        if(!BaseUtil.isNullorEmpty(codeId)){
            tvSubmit.setEnabled(true);
            tvSubmit.setBackgroundResource(R.color.c_3e95fd);
            tvSubmit.setTextColor(getResources().getColor(R.color.white));
        }else {
            tvSubmit.setEnabled(false);
            tvSubmit.setBackgroundResource(R.color.c_75b4ff);
            tvSubmit.setTextColor(getResources().getColor(R.color.c_b8d8fe));
        }
    }

    private void initeView(){
        setTitleName("拍摄收款二维码");
        tvSubmit.setEnabled(false);
    }

    /**
     * Expects a JSON body whose "response" object holds "return_code". A "success" under the
     * "checkcode" tag enables submit, while a success under any other tag changes nothing. Any
     * other code clears codeId, disables submit and shows the code itself as the toast text.
     */
    @Override
    public void onResponse(String response, String requestTag) {
        dissmissProgressDialog();
        JSONObject object = JSON.parseObject(response);
        JSONObject jsonObject = object.getJSONObject("response");
        String return_code =jsonObject.getString("return_code");
        if("success".equals(return_code)){
            if(requestTag.equals("checkcode")){
                changeSubmitColor();
            }
        }else {
            codeId = "";
            changeSubmitColor();
            showToast(return_code);
        }
    }

    @Override
    public void onFail(String errorMsg) {
        dissmissProgressDialog();
        codeId = "";
        changeSubmitColor();
        showToast("请求失败，请重试");
    }
}
