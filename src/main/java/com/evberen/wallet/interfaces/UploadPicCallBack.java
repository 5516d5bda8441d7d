package com.evberen.wallet.interfaces;

/**
 * 图片上传回调
 */

public interface UploadPicCallBack {

    /**
     * 上传成功，url 为图片的公网地址
     */
    void onUploadSuccess(String url);

    /**
     * 上传失败，msg 为失败原因
     */
    void onUploadFail(String msg);
}
