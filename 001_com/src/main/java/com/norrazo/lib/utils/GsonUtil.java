/*
 * Serialises maps and any objects to JSON strings through one shared Gson instance, which leaves
 * out null fields by default.
 */
package com.norrazo.lib.utils;

import com.google.gson.Gson;

import java.util.Map;

public class GsonUtil {
    private static final Gson gson = new Gson();

    public static String mapToJson(Map<String, String> map) {
        return gson.toJson(map);
    }

    public static String beanToJSONString(Object bean) {
        return gson.toJson(bean);
    }
}
