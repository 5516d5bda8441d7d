/*
 * Builds an image name from fourteen digits of local time to the second, then eight hex characters
 * of a random UUID, then .jpg; the random part separates names made within the same second.
 */
package com.evberen.wallet.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

/**
 * 文件名
 */
public class FileUtils {

    /**
     * 上传图片的对象名：yyyyMMddHHmmss + 8 位随机串 + ".jpg"
     */
    public static String setPicName() {
        String time = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date());
        return time + UUID.randomUUID().toString().replace("-", "").substring(0, 8) + ".jpg";
    }
}
