/*
 * Each start command spawns its own thread that calls download() and, only when it returns a file,
 * install(). download() writes into the same fixed file every time, and install() exposes that
 * file through a FileProvider content URI. The EventBus result is posted before the installer is
 * started.
 */
package com.evberen.wallet.service;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.support.v4.content.FileProvider;

import com.evberen.wallet.bean.BaseEB;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 版本更新
 * Started by MainActivity with the APK address under "url". Downloads it in the background to
 * "download/" in the app's external files dir (files dir when there is none), posts BaseEB(6) and
 * opens the installer on success, posts BaseEB(5) on failure, then stops.
 */
public class UpdateService extends Service {

    /**
     * Passed to FileProvider.getUriForFile, which rejects an authority that is not declared for
     * the app.
     */
    private static final String AUTHORITY = "com.evberen.wallet.fileprovider";
    private static final String APK_NAME = "wallet.apk";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent gives a null url, which download() turns into a failure event.
        final String url = intent == null ? null : intent.getStringExtra("url");
        // The blocking download runs off the main thread, where Android forbids network calls.
        new Thread(new Runnable() {
            @Override
            public void run() {
                File apk = download(url);
                if (apk != null) {
                    EventBus.getDefault().post(new BaseEB(BaseEB.DOWNLOAD_DONE));
                    install(apk);
                } else {
                    EventBus.getDefault().post(new BaseEB(BaseEB.DOWNLOAD_FAILED));
                }
                stopSelf();
            }
        }).start();
        // The system does not restart this service after killing its process.
        return START_NOT_STICKY;
    }

    /**
     * 下载安装包，失败返回 null
     */
    private File download(String url) {
        // A null or blank url fails before any file or connection is touched.
        if (url == null || url.trim().length() == 0) {
            return null;
        }
        // getExternalFilesDir returns null when external storage is unavailable, so internal
        // storage is used instead.
        File dir = getExternalFilesDir("download");
        if (dir == null) {
            dir = new File(getFilesDir(), "download");
        }
        // If the directory still cannot be created, opening the output file throws an IOException
        // that the catch below handles.
        dir.mkdirs();
        File apk = new File(dir, APK_NAME);
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .build();
        Response response = null;
        try {
            // execute() blocks on this worker thread; the url is trimmed here too.
            response = client.newCall(new Request.Builder().url(url.trim()).build()).execute();
            if (!response.isSuccessful()) {
                return null;
            }
            // Copies in 8 KB chunks, so the APK is never held in memory as a whole.
            InputStream in = response.body().byteStream();
            OutputStream out = new FileOutputStream(apk);
            try {
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
            } finally {
                // Closes the file even when a read fails; that IOException then reaches the catch,
                // which deletes the partial file.
                out.close();
            }
            return apk;
        } catch (IOException | IllegalArgumentException e) {
            // IllegalArgumentException: the url is not an http(s) address.
            e.printStackTrace();
            // Removes a partly written APK so a failed run leaves no truncated file behind.
            apk.delete();
            return null;
        } finally {
            // Closes the response on every path, the early return for a non-2xx code included.
            if (response != null) {
                response.close();
            }
        }
    }

    /**
     * 打开系统安装界面
     */
    private void install(File apk) {
        Uri uri = FileProvider.getUriForFile(this, AUTHORITY, apk);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // The read grant lets the installer open the URI; NEW_TASK is required to start an
        // activity from a service.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
}
