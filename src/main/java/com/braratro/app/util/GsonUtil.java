package com.braratro.app.util;

import com.google.gson.Gson;

/**
 * 对象与 JSON 互转
 */
public class GsonUtil {

    private static final Gson gson = new Gson();

    public static String objectToJson(Object object) {
        return gson.toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        return gson.fromJson(json, clazz);
    }
}
