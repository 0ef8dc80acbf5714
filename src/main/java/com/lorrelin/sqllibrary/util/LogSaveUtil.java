/*
 * Records operator actions as log entries, both in a daily text file on external storage and
 * through a database manager. save checks the write-storage permission and then, on an RxJava io
 * thread, builds a pos_t_operator_logParam for each message with createLog. It appends that
 * entry's Gson JSON to the day's file through dumpLogToSDCard, then stores the entry with
 * insertLog. createLog fills the entry from the shared Parameters values, a sheet number from
 * SheetNoManager and a description that getText picks from the message's type code.
 */
package com.lorrelin.sqllibrary.util;

import android.Manifest;
import android.os.Environment;

import com.google.gson.Gson;
import com.lorrelin.corelibrary.data.LogMessage;
import com.lorrelin.corelibrary.util.MyLog;
import com.lorrelin.corelibrary.util.PermissionUtil;
import com.lorrelin.corelibrary.util.TimeUtil;
import com.lorrelin.sqllibrary.data.self.pos_t_operator_logParam;
import com.lorrelin.sqllibrary.manager.SheetNoManager;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 生成操作日志的工具类
 */
public class LogSaveUtil {

    private static final String FILE_NAME_SUFFIX = ".txt";

    /**
     * SimpleDateFormat keeps internal state and is not thread-safe, so both shared formatters are
     * used only inside the synchronized block in dumpLogToSDCard.
     */
    private static final SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Computed once when the class loads; every daily file is written under this directory.
     */
    public static final String PATH = Environment.getExternalStorageDirectory().getPath() + "/zbw/VD/log/";

    /**
     * Holds only the subscription from the latest save call; each call replaces it.
     */
    private static Disposable logSubscription;

    /**
     * 可以记录多条Log，但最终会合并成1天的1个文件
     *
     * @param logMessages 多条日志消息
     */
    public static void save(LogMessage... logMessages) {
        //检查日志权限
        if (!PermissionUtil.isHavePermisson(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            MyLog.i("没有读写权限！！，无法记录日志");
            return;
        }

        // Messages are handled one after another in array order, and the file write comes before
        // the database insert. dumpLogToSDCard catches its own write failures, so an entry still
        // reaches the database when the file write fails. An exception from createLog or insertLog
        // goes to the error handler and, under RxJava rules, ends the stream, so later messages
        // from the same call are not saved.
        logSubscription = Observable.fromArray(logMessages).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(logMessage -> {
            pos_t_operator_logParam log = createLog(logMessage);
            dumpLogToSDCard(new Gson().toJson(log));
            DaoUtils.getPosTOperatorLogParamManager().insertLog(log);
        }, throwable -> {
            MyLog.Companion.e("操作日志写入SD卡失败" + throwable.toString());
            throwable.printStackTrace();
        });
    }

    /**
     * 创建操作日志实体 pos_t_operator_logParam
     */
    static pos_t_operator_logParam createLog(LogMessage logMessage) {
        // The operator id fills both the cashier and the authorizing fields; the message text goes
        // into other1, while oper_text holds the fixed description for the type.
        pos_t_operator_logParam logParam = new pos_t_operator_logParam();
        logParam.setSoftid(Parameters.SoftId + "");
        logParam.setBranch_no(Parameters.BranchNo);
        logParam.setJh(Parameters.getJH());
        logParam.setCasher_no(Parameters.OperId);
        logParam.setOper_date(TimeUtil.getTime("yyyy-MM-dd HH:mm:ss"));
        logParam.setPower_man(Parameters.OperId);
        logParam.setOper_type(logMessage.getType());
        logParam.setDj_no(SheetNoManager.getInstance().getLogSheetNo());
        logParam.setOper_text(getText(logMessage.getType()));
        logParam.setOther1(logMessage.getMsg());
        return logParam;
    }

    /**
     * Maps a two-digit type code to its description; "26" and "60" share one, and any unlisted
     * code gives an empty string. A null code throws NullPointerException, as a switch on a String
     * does.
     */
    private static String getText(String mType) {
        String s;
        switch (mType) {
            case "02":
                s = "整单打折";
                break;
            case "03":
                s = "支票支付";
                break;
            case "04":
                s = "信用卡付款";
                break;
            case "06":
                s = "删除一行";
                break;
            case "08":
                s = "查询小票";
                break;
            case "09":
                s = "前台挂单";
                break;
            case "10":
                s = "前台取单";
                break;
            case "11":
                s = "前台赠送";
                break;
            case "12":
                s = "购物券付款";
                break;
            case "13":
                s = "重新开单";
                break;
            case "14":
                s = "输入备注信息";
                break;
            case "15":
                s = "收款";
                break;
            case "17":
                s = "改数量";
                break;
            case "18":
                s = "单品折扣";
                break;
            case "19":
                s = "开钱箱";
                break;
            case "20":
                s = "输入商品";
                break;
            case "21":
                s = "改价";
                break;
            case "22":
                s = "退货";
                break;
            case "23":
                s = "销售付款";
                break;
            case "25":
                s = "退货结束";
                break;
            case "26":
            case "60":
                s = "刷金卡";
                break;
            case "27":
                s = "输入营业员";
                break;
            case "28":
                s = "数据保存失败";
                break;
            case "29":
                s = "操作员登录";
                break;
            case "30":
                s = "进入模块(交班、修改密码)";
                break;
            case "31":
                s = "交班成功";
                break;
            case "33":
                s = "重打交班小票";
                break;
            case "35":
                s = "前台当班";
                break;
            case "36":
                s = "数据上传出错";
                break;
            case "37":
                s = "数据下载出错";
                break;
            case "39":
                s = "前台抹零";
                break;
            case "44":
                s = "退出前台";
                break;
            case "45":
                s = "金卡付款";
                break;
            case "47":
                s = "前台参数设置";
                break;
            case "61":
                s = "前台充值";
                break;
            case "62":
                s = "金卡制作";
                break;
            case "63":
                s = "金卡发行";
                break;
            case "64":
                s = "删除挂单";
                break;
            case "68":
                s = "自助收银";
                break;
            default:
                s = "";
                break;
        }
        return s;
    }


    //===================↓↓↓=========文件存储====================↓↓↓
    static void dumpLogToSDCard(String log) {
        // Without mounted external storage the entry is dropped, with only an error log.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            MyLog.Companion.e("SD卡不存在或无法使用");
            return;
        }

        File dir = new File(PATH);
        if (!dir.exists()) {
            // If the directory can't be created, the entry is dropped without any log.
            if (!dir.mkdirs()) {
                return;
            }
        }

        // One timestamp feeds both strings, so an entry written right at midnight carries the same
        // day as the file it lands in.
        long currentTime = System.currentTimeMillis();
        String currentTimeStr;
        String currentDateStr;
        synchronized (LogSaveUtil.class) {
            currentTimeStr = dateTimeFormat.format(new Date(currentTime));
            currentDateStr = dateFormat.format(new Date(currentTime));
        }

        // One file per day, named by the yyyy-MM-dd pattern plus .txt, so every save on that date
        // appends to the same file.
        String fileName = PATH + currentDateStr + FILE_NAME_SUFFIX;

        File crashFile = new File(fileName);
        try {
            // The FileWriter opens in append mode; each entry takes four lines: the time, the
            // JSON, a dashed separator and a blank line.
            PrintWriter printWriter = new PrintWriter(new BufferedWriter(new FileWriter(crashFile, true)));
            printWriter.println(currentTimeStr);
            printWriter.println(log);
            printWriter.println("-----------------------------------------------------------");
            printWriter.println();
            printWriter.close();
        } catch (Exception e) {
            e.printStackTrace();
            MyLog.Companion.e("操作日志写入失败！");
        }
    }
}
