/*
 * Turns a picked image's Uri into a readable file path. getPathFromUri returns file and schemeless
 * Uris directly and asks queryDataColumn for the media store's _data column on content Uris.
 * Otherwise it falls back to copyToCache, which copies the stream into the cache's picked folder.
 * Every failure ends as null.
 */
package com.evberen.wallet.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Uri 转文件路径
 */
public class UriUtils {

    /**
     * 选中图片的文件路径：file:// 直接取路径；content:// 先查媒体库的 _data 列，
     * 查不到（文档类 Uri、Android 10 以后等）时把内容复制到缓存目录并返回副本的路径。
     * 都不行时返回 null
     */
    public static String getPathFromUri(Context context, Uri uri) {
        if (context == null || uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        // A Uri without a scheme is treated like a file Uri, and its path is returned as is.
        if (scheme == null || ContentResolver.SCHEME_FILE.equalsIgnoreCase(scheme)) {
            return uri.getPath();
        }
        // Other schemes, such as http, return null without any query.
        if (!ContentResolver.SCHEME_CONTENT.equalsIgnoreCase(scheme)) {
            return null;
        }
        String path = queryDataColumn(context, uri);
        // A _data path that the app cannot read is not returned; the content is copied instead.
        if (path != null && new File(path).canRead()) {
            return path;
        }
        return copyToCache(context, uri);
    }

    private static String queryDataColumn(Context context, Uri uri) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri,
                    new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                if (index >= 0) {
                    return cursor.getString(index);
                }
            }
        } catch (Exception e) {
            // Providers without a _data column throw here; the copy below covers them.
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    private static String copyToCache(Context context, Uri uri) {
        InputStream in = null;
        OutputStream out = null;
        try {
            in = context.getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            // getType may give null or an unknown MIME type, and both lead to a null extension and
            // the jpg default; image/png, for example, gives a file ending in .png.
            String extension = MimeTypeMap.getSingleton()
                    .getExtensionFromMimeType(context.getContentResolver().getType(uri));
            File dir = new File(context.getCacheDir(), "picked");
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // The name is the current time in milliseconds, so each call writes a new file and
            // earlier copies stay in the folder.
            File file = new File(dir, System.currentTimeMillis() + "." + (extension == null ? "jpg" : extension));
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // Both streams are closed on every path, including the early return and exceptions; a
            // null stream is skipped.
            closeQuietly(in);
            closeQuietly(out);
        }
    }

    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
