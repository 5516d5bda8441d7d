/*
 * Provides a generic emptiness test for strings, collections, maps and arrays, plus a helper that
 * turns a null string into "".
 */
package com.evberen.wallet.utils;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

/**
 * 判空与空串处理
 */
public class QMUtil {

    /**
     * null、空白字符串、空集合、空 Map、空数组都为 true
     */
    public static boolean isEmpty(Object object) {
        if (object == null) {
            return true;
        }
        if (object instanceof CharSequence) {
            return object.toString().trim().length() == 0;
        }
        if (object instanceof Collection) {
            return ((Collection<?>) object).isEmpty();
        }
        if (object instanceof Map) {
            return ((Map<?, ?>) object).isEmpty();
        }
        // Reflection covers primitive arrays too, such as an empty int[].
        if (object.getClass().isArray()) {
            return Array.getLength(object) == 0;
        }
        // Any other object, such as the number 0, counts as non-empty.
        return false;
    }

    /**
     * null 转成 ""
     */
    public static String checkStr(String str) {
        return str == null ? "" : str;
    }
}
