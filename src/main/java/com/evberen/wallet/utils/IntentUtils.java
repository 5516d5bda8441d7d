/*
 * Starts a camera app, the image picker or this app's system settings page; openCamera and
 * openAlbum start for a result, so the outcome reaches the caller's onActivityResult under the
 * given requestCode.
 */
package com.evberen.wallet.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * 打开相机、相册和应用设置页
 */
public class IntentUtils {

    /** FileProvider 的 authority，与 AndroidManifest.xml 一致 */
    public static final String FILE_PROVIDER_AUTHORITY = "com.evberen.wallet.fileprovider";

    /**
     * 拍照，照片写到 outputPath（调用方在 onActivityResult 里读这个文件）
     */
    public static void openCamera(Activity activity, String outputPath, int requestCode) {
        File file = new File(outputPath);
        File parent = file.getParentFile();
        // The parent directory is created before the URI is built, so the camera app can write the
        // file at that path.
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        // getUriForFile throws IllegalArgumentException if the path lies outside the provider's
        // configured roots.
        Uri uri = FileProvider.getUriForFile(activity, FILE_PROVIDER_AUTHORITY, file);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // The grant flags reach the camera app through the clip data (Android 4.4 does not copy
        // EXTRA_OUTPUT there itself).
        intent.setClipData(ClipData.newRawUri("", uri));
        // Read and write grants together let the receiving camera app write the photo through the
        // content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 从相册选一张图片（调用方读 data.getData()）
     */
    public static void openAlbum(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 打开本应用的系统设置详情页（可用 application context 调用）
     */
    public static void openApplicationSetting(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package: URI selects this app's details page.
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        // NEW_TASK is required when an activity is started from a non-Activity context such as the
        // application.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
