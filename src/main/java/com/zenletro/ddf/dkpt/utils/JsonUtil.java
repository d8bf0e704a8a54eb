/*
 * Turns JSON text into an object of the given class, using one shared Gson instance that is reused
 * for every call.
 */
package com.zenletro.ddf.dkpt.utils;

import com.google.gson.Gson;

/**
 * JSON parsing through Gson.
 */
public class JsonUtil {
    private static final Gson gson = new Gson();

    public static <T> T jsonToObj(String json, Class<T> cls) {
        return gson.fromJson(json, cls);
    }
}
