/*
 * Wraps one shared Gson instance for converting objects to JSON and back; Gson instances can be
 * shared between threads.
 */
package com.braratro.app.util;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.List;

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

    /** A JSON array as the list {@code listType} names, e.g. {@code new TypeToken<List<X>>(){}.getType()}. */
    public static List<?> jsonToList(String json, Type listType) {
        // The result is unchecked, so the caller casts it to the list type it asked for.
        return gson.fromJson(json, listType);
    }
}
