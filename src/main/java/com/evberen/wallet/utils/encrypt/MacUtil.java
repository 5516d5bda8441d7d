/*
 * Computes a text MAC for a JSON string. It drops any "mac" field, turns each non-empty leaf into
 * a key+value string, then sorts and joins these strings. The result goes through
 * Base64Converter.encodeWithNoDLE, a SHA1 digest, hex encoding and encodeWithNoDLE again. The two
 * addHash overloads call each other to walk nested objects and arrays.
 */
package com.evberen.wallet.utils.encrypt;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MacUtil {

    private static final char hexDigits[] = { '0', '1', '2', '3', '4', '5',
            '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };

    public static String createMac(String content) {
        JSONObject actData = null;
        try {
            actData = new JSONObject(content);
        } catch (JSONException e) {
            // Unparseable input returns null, as does a missing UTF-8 charset further down.
            return null;
        }

        // 源数据
        actData.remove("mac");
        String rawString = "";
        List<String> hashes = new ArrayList<String>();
        addHash(actData, hashes);
        // Sorting makes the result independent of key order: {"b":1,"a":"x"} yields "b1" and "ax",
        // joined as "axb1".
        Collections.sort(hashes);

        for (int i = 0; i < hashes.size(); i++)
            rawString += hashes.get(i);

        byte[] rawData = null;
        try {
            rawData = rawString.getBytes("utf-8");
            rawString = Base64Converter.encodeWithNoDLE(rawData);
            rawData = rawString.getBytes("utf-8");
            byte[] digest = new SHA1().getDigestOfString(rawData);
            // Only the first 16 digest bytes are hex-encoded, which gives 32 characters.
            rawData = encode16(digest).getBytes("utf-8");
            rawString = Base64Converter.encodeWithNoDLE(rawData);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }

        return rawString;
    }

    /**
     * A nested object's own key is dropped, and its leaves are added under their own keys.
     */
    private static void addHash(JSONObject jsonObj, List<String> hashes) {
        Iterator iterator = jsonObj.keys();
        while (iterator.hasNext()) {
            String key = iterator.next().toString();
            try {
                // Tries array, then object, then scalar, using JSONException to tell the kinds
                // apart.
                JSONArray array = jsonObj.getJSONArray(key);
                addHash(array, key, hashes);
            } catch (JSONException e) {
                try {
                    JSONObject object = jsonObj.getJSONObject(key);
                    addHash(object, hashes);
                } catch (JSONException e1) {
                    Object value = jsonObj.opt(key);
                    if (value instanceof String) {
                        if (!value.equals(""))
                            hashes.add(key + value);
                    } else {
                        // Non-string values are skipped when they print as "null"
                        // (JSONObject.NULL) or as empty, while the string "null" is still added.
                        if (!String.valueOf(value).equals("null")
                                && !String.valueOf(value).equals(""))
                            hashes.add(key + value);
                    }
                }
            }
        }
    }

    /**
     * Each element is added under the enclosing key, so [1,2] under "k" gives "k1" and "k2";
     * nested arrays keep that same key.
     */
    private static void addHash(JSONArray jsonArray, String key,
            List<String> hashes) {
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                JSONArray array = jsonArray.getJSONArray(i);
                addHash(array, key, hashes);
            } catch (JSONException e) {
                try {
                    JSONObject object = jsonArray.getJSONObject(i);
                    addHash(object, hashes);
                } catch (JSONException e1) {
                    Object value = jsonArray.opt(i);
                    if (value instanceof String) {
                        if (!value.equals(""))
                            hashes.add(key + value);
                    } else {
                        if (!String.valueOf(value).equals("null")
                                && !String.valueOf(value).equals(""))
                            hashes.add(key + value);
                    }
                }
            }
        }
    }

    public static String encode16(byte[] origBytes) {
        char str[] = new char[16 * 2];
        int k = 0;
        for (int i = 0; i < 16; i++) {
            byte byte0 = origBytes[i];
            // Example: byte 0xAB gives high nibble 0xA and low nibble 0xB, producing "ab"; the
            // masks undo the sign extension of negative bytes. An input shorter than 16 bytes
            // throws ArrayIndexOutOfBoundsException.
            str[k++] = hexDigits[byte0 >>> 4 & 0xf];
            str[k++] = hexDigits[byte0 & 0xf];
        }
        return new String(str);
    }
}
