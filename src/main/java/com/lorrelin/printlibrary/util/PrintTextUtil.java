/*
 * Helpers for receipt text and service intents. headCenter pads text on the left to centre it by
 * its GBK byte length. createExplicitFromImplicitIntent turns an implicit service intent into an
 * explicit one.
 */
package com.lorrelin.printlibrary.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.io.UnsupportedEncodingException;
import java.util.List;

public class PrintTextUtil {

    /** 按 GBK 字节宽度居中 */
    public static String headCenter(String text, int width) {
        int len;
        try {
            // In GBK, Chinese characters take 2 bytes and ASCII characters take 1, so the byte
            // length follows the printed column width. If GBK is unavailable, the character count
            // is used.
            len = text.getBytes("GBK").length;
        } catch (UnsupportedEncodingException e) {
            len = text.length();
        }
        StringBuilder sb = new StringBuilder();
        // Example: text "总计ABC" is 7 bytes, so width 32 gives (32 - 7) / 2 = 12 leading spaces.
        // Text wider than width makes the count negative, so no padding is added. No padding is
        // ever added on the right.
        for (int i = 0; i < (width - len) / 2; i++) {
            sb.append(' ');
        }
        return sb.append(text).toString();
    }

    /** 隐式 Intent 转为显式（只有一个服务匹配时），否则 null */
    public static Intent createExplicitFromImplicitIntent(Context context, Intent implicitIntent) {
        List<ResolveInfo> resolveInfo = context.getPackageManager().queryIntentServices(implicitIntent, 0);
        // Both no match and more than one matching service return null.
        if (resolveInfo == null || resolveInfo.size() != 1) {
            return null;
        }
        ResolveInfo serviceInfo = resolveInfo.get(0);
        Intent explicitIntent = new Intent(implicitIntent);
        explicitIntent.setComponent(new ComponentName(serviceInfo.serviceInfo.packageName, serviceInfo.serviceInfo.name));
        return explicitIntent;
    }
}
