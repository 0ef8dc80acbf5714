/*
 * Reads string settings from the private "print_setting" preferences file. AppParamsUtils reads
 * the same file, and defValue is returned when a key is absent.
 */
package com.lorrelin.printlibrary.util;

import android.content.Context;

/**
 * 打印库的设置（WiFi 打印机 IP、端口等）
 */
public class PrintSharedPreferencesUtils {
    public static final String FILE_NAME = "print_setting";

    public static String getParam(Context context, String key, String defValue) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).getString(key, defValue);
    }
}
