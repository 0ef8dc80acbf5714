/*
 * Parses JSON into the given class with a new Gson for each call, and rethrows Gson parse failures
 * as JSONException with the same message.
 */
package com.lorrelin.printlibrary.util;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import org.json.JSONException;

public class JsonAnalysisUtil {
    public static <T> T getObjectByString(String json, Class<T> cls) throws JSONException {
        try {
            return new Gson().fromJson(json, cls);
        } catch (JsonParseException e) {
            throw new JSONException(e.getMessage());
        }
    }
}
