/*
 * Reads the stored "print_img" string from the shared print-settings preferences, through the
 * application context that BaseApp exposes. It returns an empty string when the key is unset.
 */
package com.lorrelin.printlibrary.util;

import android.content.Context;

import com.lorrelin.corelibrary.base.BaseApp;

/**
 * 打印参数：小票图片模板（Image 的 JSON）
 */
public class AppParamsUtils {
    private static final AppParamsUtils instance = new AppParamsUtils();

    public static AppParamsUtils getInstance() {
        return instance;
    }

    public String getPrintImg() {
        return BaseApp.Companion.getContext().getSharedPreferences(PrintSharedPreferencesUtils.FILE_NAME, Context.MODE_PRIVATE).getString("print_img", "");
    }
}
