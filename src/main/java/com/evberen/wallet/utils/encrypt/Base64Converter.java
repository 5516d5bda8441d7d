/*
 * Encodes bytes as standard Base64 on a single line, using Android's Base64 with no line breaks.
 */
package com.evberen.wallet.utils.encrypt;

/**
 * 标准 Base64 编码
 */
public class Base64Converter {

    /**
     * Base64 编码，不换行（NO_WRAP）
     */
    public static String encodeWithNoDLE(byte[] data) {
        return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
    }
}
