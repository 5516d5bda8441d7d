package com.evberen.wallet.oss;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.evberen.wallet.R;
import com.evberen.wallet.interfaces.UploadPicCallBack;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 图片上传
 * Uploads a local picture with an HTTP PUT to <oss_endpoint>/<objectKey> (R.string.oss_endpoint).
 * The same URL is the picture's public address: it goes to onUploadSuccess on the main thread; any
 * failure goes to onUploadFail on the main thread.
 */
public class OssService {

    private static final MediaType JPEG = MediaType.parse("image/jpeg");
    private static OkHttpClient sClient = null;

    private final String mEndpoint;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public OssService(Context context) {
        // Written without a trailing slash (res/values/config.xml).
        mEndpoint = context.getString(R.string.oss_endpoint);
    }

    private static synchronized OkHttpClient getClient() {
        if (sClient == null) {
            sClient = new OkHttpClient.Builder()
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .writeTimeout(60, TimeUnit.SECONDS)
                    .build();
        }
        return sClient;
    }

    /**
     * 异步上传图片
     *
     * @param activity  the calling screen (the callback runs on the main thread whatever it is)
     * @param objectKey name of the object in the store, e.g. FileUtils.setPicName()
     * @param localPath absolute path of the picture to upload
     */
    public void asyncPutImage(Activity activity, String objectKey, String localPath, final UploadPicCallBack callBack) {
        final String url = mEndpoint + "/" + objectKey;
        // A missing file fails while the body is written and ends in onFailure.
        Request request = new Request.Builder()
                .url(url)
                .put(RequestBody.create(JPEG, new File(localPath)))
                .build();
        getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                postFail(callBack, e.getMessage() == null ? "上传失败" : e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                final boolean ok = response.isSuccessful();
                final String message = response.code() + " " + response.message();
                response.close();
                if (ok) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onUploadSuccess(url);
                        }
                    });
                } else {
                    postFail(callBack, message);
                }
            }
        });
    }

    private void postFail(final UploadPicCallBack callBack, final String message) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onUploadFail(message);
            }
        });
    }
}
