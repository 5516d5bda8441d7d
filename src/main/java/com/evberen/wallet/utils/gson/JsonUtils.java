/*
 * Parses a JSON array string into a list of a given class, using one shared Gson instance.
 */
package com.evberen.wallet.utils.gson;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson 解析
 */
public class JsonUtils {

    private static final Gson GSON = new Gson();

    /**
     * 把 json 数组解析成 clazz 的列表；null、空串或不是数组时返回空列表
     */
    public static <T> List<T> toList(String json, Class<T> clazz) {
        List<T> list = new ArrayList<>();
        if (json == null || json.trim().length() == 0) {
            return list;
        }
        // Malformed text makes the parser throw. Null, blank or non-array input instead gives an
        // empty list.
        JsonElement root = JsonParser.parseString(json);
        if (!root.isJsonArray()) {
            return list;
        }
        for (JsonElement element : root.getAsJsonArray()) {
            // Each element is converted on its own, in array order.
            list.add(GSON.fromJson(element, clazz));
        }
        return list;
    }
}
