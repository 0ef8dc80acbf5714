/*
 * Formats the current time as 14 digits, from year through second, with no separators.
 */
package com.lorrelin.integrationPayment.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {
    /** 订单时间 yyyyMMddHHmmss */
    public static String GetTime() {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date());
    }
}
