/*
 * Hands out sheet numbers built from the machine number, today's yyMMdd and a zero-padded daily
 * serial, keeping one row per sheet type in pos_t_sheetno. Sale numbers are only peeked by
 * createSheetNo and are advanced by addSerialNumber. Pending and log numbers are reserved and
 * saved in one step by next. Every public instance method is synchronized, so the read-then-save
 * on a row cannot interleave between threads.
 */
package com.lorrelin.sqllibrary.manager;

import com.lorrelin.sqllibrary.base.DaoManager;
import com.lorrelin.sqllibrary.dao.db.pos_t_sheetnoDao;
import com.lorrelin.sqllibrary.dao.db.pos_t_sheetnoDao.Properties;
import com.lorrelin.sqllibrary.data.self.pos_t_sheetno;
import com.lorrelin.sqllibrary.util.Parameters;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 票号管理：机号+日期(yyMMdd)+当日流水号，流水号按类型记在 pos_t_sheetno，隔天从1开始
 */
public class SheetNoManager {
    private static final String TYPE_SALE = "0";//销售单
    private static final String TYPE_PENDING = "1";//挂单
    private static final String TYPE_LOG = "2";//操作日志

    /**
     * volatile lets the double-checked lazy creation in getInstance publish a fully built
     * instance.
     */
    private static volatile SheetNoManager instance;

    public static SheetNoManager getInstance() {
        if (instance == null) {
            synchronized (SheetNoManager.class) {
                if (instance == null) instance = new SheetNoManager();
            }
        }
        return instance;
    }

    /** 当前销售单号（收款保存后由addSerialNumber进到下一号） */
    public synchronized String createSheetNo() {
        // Nothing is saved here, so repeated calls before addSerialNumber return the same number.
        return format(TYPE_SALE, current(TYPE_SALE) + 1, 4);
    }

    /** 销售单保存后流水号加1 */
    public synchronized void addSerialNumber() {
        save(TYPE_SALE, current(TYPE_SALE) + 1);
    }

    /** 挂单号，每次取用即加1 */
    public synchronized String pendingOrderSheetNo() {
        return "GD" + next(TYPE_PENDING, 4);
    }

    /** 操作日志单号，每次取用即加1 */
    public synchronized String getLogSheetNo() {
        return "RZ" + next(TYPE_LOG, 6);
    }

    private String next(String type, int width) {
        int serial = current(type) + 1;
        save(type, serial);
        return format(type, serial, width);
    }

    private String format(String type, int serial, int width) {
        String jh = Parameters.getJH() == null ? "" : Parameters.getJH();
        // Example: machine number "01", serial 7 and width 4 give "01" + yyMMdd + "0007"; a serial
        // wider than width prints all of its digits.
        return jh + today() + String.format(Locale.ROOT, "%0" + width + "d", serial);
    }

    /** 今天已用到的流水号，没有记录或不是今天为0 */
    private int current(String type) {
        pos_t_sheetno row = row(type);
        // A row from an earlier day counts as 0, so the first number each day is 1.
        return row == null || !today().equals(row.getOper_date()) ? 0 : row.getSerial_no();
    }

    private void save(String type, int serial) {
        pos_t_sheetno row = row(type);
        if (row == null) {
            row = new pos_t_sheetno();
            row.setSheet_type(type);
        }
        row.setOper_date(today());
        row.setSerial_no(serial);
        // The existing row for the type is reused, so each type keeps a single row.
        dao().insertOrReplace(row);
    }

    private pos_t_sheetno row(String type) {
        List<pos_t_sheetno> list = dao().queryBuilder().where(Properties.Sheet_type.eq(type)).limit(1).list();
        return list.isEmpty() ? null : list.get(0);
    }

    private static String today() {
        return new SimpleDateFormat("yyMMdd", Locale.ROOT).format(new Date());
    }

    private static pos_t_sheetnoDao dao() {
        return DaoManager.getInstance().getDaoSession().getPos_t_sheetnoDao();
    }
}
