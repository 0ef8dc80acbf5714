/*
 * Wraps a message in a LogMessage with a fixed type argument and saves it through the shared log
 * library.
 */
package com.lorrelin.integrationPayment.util;

import com.lorrelin.corelibrary.data.LogMessage;

/** 综合支付日志，写入操作日志 */
public class LogSaveUtil {
    public static void save(String msg) {
        com.lorrelin.sqllibrary.util.LogSaveUtil.save(new LogMessage("23", msg));
    }
}
