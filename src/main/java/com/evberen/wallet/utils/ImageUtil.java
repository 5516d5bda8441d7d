/*
 * Handles image files outside the UI. getImageCachPath picks a directory for camera output,
 * getBitmapFromUrl downloads and decodes a bitmap on the calling thread, and saveBitmap writes a
 * PNG into the public Pictures directory, with MediaStore as a fallback. Download and save
 * failures become null, false or the failure toast rather than exceptions, and streams and
 * connections are closed in finally blocks.
 */
package com.evberen.wallet.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.provider.MediaStore;

import com.evberen.wallet.app.WalletApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 图片文件：拍照输出路径、下载、保存到相册
 */
public class ImageUtil {

    private static final String CACHE_DIR = "Pictures";

    /**
     * 拍照输出文件的绝对路径（name + ".jpg"），放在应用的外部文件目录 Pictures 下，
     * 没有外部存储时放在内部 files/Pictures 下；两处都在 FileProvider 的范围内。
     * 不需要 Context，在 Activity 的字段初始化时即可调用。
     */
    public static String getImageCachPath(String name) {
        // Directories are tried in this order: app-specific external Pictures, then internal
        // files/Pictures if that is missing or can't be created; with no application instance,
        // Pictures under the external storage root is used.
        File dir = null;
        WalletApplication app = WalletApplication.getInstance();
        if (app != null) {
            try {
                // getExternalFilesDir can return null when shared storage is unavailable, which
                // the check below catches.
                dir = app.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            } catch (Exception e) {
                dir = null;
            }
            if (dir == null || (!dir.exists() && !dir.mkdirs())) {
                dir = new File(app.getFilesDir(), CACHE_DIR);
            }
        } else {
            dir = new File(Environment.getExternalStorageDirectory(), CACHE_DIR);
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The name "avatar" gives <dir>/avatar.jpg; the file itself is not created here.
        return new File(dir, name + ".jpg").getAbsolutePath();
    }

    /**
     * 下载图片（阻塞，须在子线程调用），失败返回 null
     */
    public static Bitmap getBitmapFromUrl(String url) {
        if (url == null || url.trim().length() == 0) {
            return null;
        }
        HttpURLConnection connection = null;
        InputStream in = null;
        try {
            connection = (HttpURLConnection) new URL(url.trim()).openConnection();
            // Connect and read are each limited to 15 seconds; going over either limit throws, and
            // the catch turns that into null.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            // HttpURLConnection follows redirects only within the same protocol, so an
            // http-to-https redirect ends as a non-200 response and returns null.
            connection.setInstanceFollowRedirects(true);
            connection.setDoInput(true);
            connection.connect();
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            in = connection.getInputStream();
            // decodeStream also returns null when the body isn't a decodable image.
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * 把图片以 name 保存到系统相册（公共 Pictures 目录并通知媒体库扫描；写不进去时交给
     * MediaStore），并提示"保存成功"或"保存失败"。bitmap 为 null 时提示失败，context 为 null 时什么也不做。
     */
    public static void saveBitmap(Context context, Bitmap bitmap, String name) {
        if (context == null) {
            return;
        }
        if (bitmap == null) {
            ToastUtil.showToast(context, "保存失败");
            return;
        }
        // Characters not allowed in file names become underscores: "a/b:c" becomes "a_b_c".
        String fileName = name == null ? "" : name.trim().replaceAll("[\\\\/:*?\"<>|]", "_");
        if (fileName.length() == 0) {
            // A null or blank name falls back to the current time in milliseconds.
            fileName = String.valueOf(System.currentTimeMillis());
        }
        boolean saved = saveToPictures(context, bitmap, fileName);
        if (!saved) {
            try {
                // insertImage returns null when it fails, which maps to false.
                saved = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap,
                        fileName, fileName) != null;
            } catch (Exception e) {
                e.printStackTrace();
                saved = false;
            }
        }
        ToastUtil.showToast(context, saved ? "保存成功" : "保存失败");
    }

    private static boolean saveToPictures(Context context, Bitmap bitmap, String fileName) {
        FileOutputStream out = null;
        try {
            File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            if (dir == null || (!dir.exists() && !dir.mkdirs())) {
                return false;
            }
            // An existing file with the same name is overwritten, since FileOutputStream truncates
            // it.
            File file = new File(dir, fileName + ".png");
            out = new FileOutputStream(file);
            // PNG is lossless, so the quality value of 100 has no effect.
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                return false;
            }
            out.flush();
            // Scanning makes the new file appear in gallery apps; no completion callback is used.
            MediaScannerConnection.scanFile(context.getApplicationContext(),
                    new String[]{file.getAbsolutePath()}, new String[]{"image/png"}, null);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
