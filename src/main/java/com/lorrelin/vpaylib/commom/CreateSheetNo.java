/*
 * Builds pay order numbers from the terminal number, a twelve-digit yyMMddHHmmss stamp and a
 * three-digit counter; a null JH adds nothing.
 */
package com.lorrelin.vpaylib.commom;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** 支付单号：机号 + 时间 + 序号 */
public class CreateSheetNo {
    private static int seq;

    public static synchronized String getNumber() {
        // The shared counter runs 1 to 999 and then wraps to 0. For example, seq 7 prints as 007.
        seq = (seq + 1) % 1000;
        String time = new SimpleDateFormat("yyMMddHHmmss", Locale.CHINA).format(new Date());
        return (Parameter.JH == null ? "" : Parameter.JH) + time + String.format(Locale.CHINA, "%03d", seq);
    }
}
