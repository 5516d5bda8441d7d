/*
 * Reads a whole asset into a string: the bytes are copied in 4096-byte chunks into memory and
 * decoded as UTF-8 only once, so multi-byte characters split across chunks still decode correctly.
 */
package com.evberen.wallet.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 读取 assets 中的 json 文件
 */
public class GetJsonDataUtil {

    /**
     * assets 下 fileName 的 UTF-8 文本，读不到时返回 ""
     */
    public String getJson(Context context, String fileName) {
        InputStream in = null;
        try {
            in = context.getAssets().open(fileName);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return new String(out.toByteArray(), "UTF-8");
        } catch (IOException e) {
            // A missing asset or a read error prints the trace and returns "", and the finally
            // block still closes the stream.
            e.printStackTrace();
            return "";
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
