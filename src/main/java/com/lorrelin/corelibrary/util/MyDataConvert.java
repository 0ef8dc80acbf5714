/*
 * Formats and parses numbers using BigDecimal.valueOf, which starts from the double's shortest
 * decimal string. For example, 2.675 rounds to 2.68 rather than to the binary value's 2.67. Every
 * rounding path uses HALF_UP through round, so halves round away from zero, as in -2.5 to -3.
 * Failed parses become zero instead of throwing.
 */
package com.lorrelin.corelibrary.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 数值转换，一律四舍五入
 */
public class MyDataConvert {

    private static BigDecimal round(double d, int n) {
        return BigDecimal.valueOf(d).setScale(n, RoundingMode.HALF_UP);
    }

    /** 保留两位小数 */
    public static String doubleToString(double d) {
        return doubleToString(d, 2);
    }

    /** 保留 n 位小数 */
    public static String doubleToString(double d, int n) {
        return round(d, n).toPlainString();
    }

    /** 最多两位小数，去掉末尾的 0 */
    public static String doubleToString2(double d) {
        // For example, 1.5 gives 1.5, 2.0 gives 2 and 1.005 gives 1.01; toPlainString keeps 100
        // from showing as 1E+2 after the zeros are stripped.
        return round(d, 2).stripTrailingZeros().toPlainString();
    }

    /** 最多三位小数，去掉末尾的 0（非精确位数转换） */
    public static String doubleToString3(double d) {
        return round(d, 3).stripTrailingZeros().toPlainString();
    }

    public static double DoubleToDouble2(double d) {
        return round(d, 2).doubleValue();
    }

    public static double DoubleToDouble3(double d) {
        return round(d, 3).doubleValue();
    }

    public static float DoubleToFloat(double d) {
        return (float) d;
    }

    /** 非数字按 0 */
    public static Double StringToDouble(String s) {
        try {
            // trim on null throws, and that exception is caught, so null also gives 0.0.
            return Double.parseDouble(s.trim());
        } catch (Exception e) {
            return 0.0;
        }
    }

    public static double StringToDouble3(String s) {
        return round(StringToDouble(s), 3).doubleValue();
    }

    /** 非整数按 0 */
    public static int StringToInt(String s) {
        try {
            // Decimal text such as "1.5" fails parseInt and gives 0.
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public static int doubleToInt(double d) {
        return round(d, 0).intValue();
    }

    /** d 乘以倍数后取整，如元转分：doubleToInt(amt, 100) */
    public static int doubleToInt(double d, int multiple) {
        // The multiplication happens in decimal before rounding: 12.345 times 100 gives 1234.500,
        // which becomes 1235.
        return BigDecimal.valueOf(d).multiply(new BigDecimal(multiple)).setScale(0, RoundingMode.HALF_UP).intValue();
    }
}
