/*
 * Single shared factory that turns a printer type code into a driver. NewControl maps the codes
 * 107 to 116 to one driver class each and passes the context and callback on; the network driver
 * gets only the callback. Any other code returns null, so callers must check the result. paperSize
 * is a mutable static shared by every user of this class.
 */
package com.lorrelin.printlibrary.printConnector;

import android.content.Context;

import com.lorrelin.printlibrary.printSub.PrintCPosX5;
import com.lorrelin.printlibrary.printSub.PrintESum;
import com.lorrelin.printlibrary.printSub.PrintFangPai;
import com.lorrelin.printlibrary.printSub.PrintJiChengQ1;
import com.lorrelin.printlibrary.printSub.PrintJiaBoUsb;
import com.lorrelin.printlibrary.printSub.PrintLKL;
import com.lorrelin.printlibrary.printSub.PrintNet;
import com.lorrelin.printlibrary.printSub.PrintUsb;
import com.lorrelin.printlibrary.printSub.PrintWifi;
import com.lorrelin.printlibrary.printSub.PrintWld;

/**
 * 按设置里的打印机类型（print_selection 等）创建打印机
 */
public class NewPrint {
    /**
     * The codes run consecutively from 107; a new type needs a constant here and a case in
     * NewControl.
     */
    public static final int USB = 107;
    public static final int JIABO_USB = 108;
    public static final int NET = 109;
    public static final int WLD = 110;
    public static final int WIFI = 111;
    public static final int LKL = 112;
    public static final int JICHENG_Q1 = 113;
    public static final int FANGPAI = 114;
    public static final int ESUM = 115;
    public static final int CPOS_X5 = 116;
    /** 纸宽 58 / 80 */
    public static int paperSize = 58;
    /**
     * Created eagerly when the class loads.
     */
    private static final NewPrint instance = new NewPrint();

    public static NewPrint getInstance() {
        return instance;
    }

    public IPrinterControl NewControl(int type, Context context, IPrintCallBack callBack) {
        switch (type) {
            case USB:
                return new PrintUsb(context, callBack);
            case JIABO_USB:
                return new PrintJiaBoUsb(context, callBack);
            case NET:
                // The context is not used for the network driver.
                return new PrintNet(callBack);
            case WLD:
                return new PrintWld(context, callBack);
            case WIFI:
                return new PrintWifi(context, callBack);
            case LKL:
                return new PrintLKL(context, callBack);
            case JICHENG_Q1:
                return new PrintJiChengQ1(context, callBack);
            case FANGPAI:
                return new PrintFangPai(context, callBack);
            case ESUM:
                return new PrintESum(context, callBack);
            case CPOS_X5:
                return new PrintCPosX5(context, callBack);
            // Example: type 106 or 117 returns null, and the caller gets no driver.
            default:
                return null;
        }
    }

    /**
     * Always returns a PrintNet typed as netWorkInterface; the context is ignored.
     */
    public netWorkInterface NewNetControl(Context context, IPrintCallBack callBack) {
        return new PrintNet(callBack);
    }

    public IPrinterControl NewControlUSB(Context context, IPrintCallBack callBack, int vid, int pid) {
        // Builds the USB driver with the given vid and pid instead of through the two-argument
        // constructor.
        return new PrintUsb(context, callBack, vid, pid);
    }
}
