/*
 * Drives a network receipt printer through the RT printer library. The constructor reads the IP
 * and port from stored settings into a WiFiConfigBean and registers as a PrinterObserver.
 * connectPrinter drops any old link, builds a thermal RTPrinter and a TextSetting, and connectWifi
 * opens the connection. printTest builds one ESC command buffer and writes it asynchronously, and
 * printStringAndBitmap reuses it for text only. The observer callback keeps the connected flag in
 * step with link changes. connectPrinter must run before printing, since it creates rtPrinter and
 * textSetting.
 */
package com.lorrelin.printlibrary.printSub;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import com.rt.printerlibrary.bean.WiFiConfigBean;
import com.rt.printerlibrary.cmd.Cmd;
import com.rt.printerlibrary.cmd.EscFactory;
import com.rt.printerlibrary.connect.PrinterInterface;
import com.rt.printerlibrary.enumerate.ESCFontTypeEnum;
import com.rt.printerlibrary.factory.connect.WiFiFactory;
import com.rt.printerlibrary.factory.printer.PrinterFactory;
import com.rt.printerlibrary.factory.printer.ThermalPrinterFactory;
import com.rt.printerlibrary.observer.PrinterObserver;
import com.rt.printerlibrary.observer.PrinterObserverManager;
import com.rt.printerlibrary.printer.RTPrinter;
import com.rt.printerlibrary.setting.CommonSetting;
import com.rt.printerlibrary.setting.TextSetting;
import com.lorrelin.printlibrary.bean.AttributeBean;
import com.lorrelin.printlibrary.printConnector.IPrintCallBack;
import com.lorrelin.printlibrary.printConnector.PrinterControlCommon;
import com.lorrelin.printlibrary.util.PrintSharedPreferencesUtils;

import java.io.UnsupportedEncodingException;
import java.util.LinkedHashMap;
import java.util.List;

public class PrintWifi extends PrinterControlCommon implements PrinterObserver {
    private WiFiConfigBean wiFiConfigBean;
    private String ip;
    private RTPrinter rtPrinter = null;
    /**
     * Charset handed to the command builder for encoding text.
     */
    private String mChartsetName = "UTF-8";
    private Context mContext;
    private IPrintCallBack mCallBack;
    /**
     * Set only by observer state 1, so it is null on a first connect. In every case connectWifi
     * then installs its own interface.
     */
    private PrinterInterface curPrinterInterface = null;
    /**
     * Never assigned, so printTest always passes null as the font type.
     */
    private ESCFontTypeEnum curESCFontType = null;
    /**
     * Port kept as stored text and parsed in the constructor.
     */
    private String sort = "0";
    /**
     * Set by connectWifi and by observer state 1. Cleared on disconnect and by observer state 0.
     */
    private boolean connected = false;
    //打印机工厂
    private PrinterFactory printerFactory;
    //文本相关设置：字体、字体大小等
    private TextSetting textSetting;

    public PrintWifi(Context mContext, IPrintCallBack mCallBack) {
        this.mContext = mContext;
        this.mCallBack = mCallBack;
        ip = PrintSharedPreferencesUtils.getParam(mContext, "editTextIps", "");
        sort = PrintSharedPreferencesUtils.getParam(this.mContext,"editTextPorts", "0");

        // Registers with the shared observer manager, so printerObserverCallback receives
        // connection state changes until disConnectPrinter.
        PrinterObserverManager.getInstance().add(this);
        // A stored port that is not numeric falls back to the default port 0.
        int port = 0;
        try {
            port = Integer.parseInt(sort);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        wiFiConfigBean = new WiFiConfigBean(ip, port);
    }

    @Override
    public void connectPrinter() {
        if (rtPrinter != null) {
            if (rtPrinter.getPrinterInterface() != null) {
                Log.d("tag","disConnectPrinter: wifi");
                // 如果连着其他设备,先断开
                rtPrinter.disConnect();
            }
        }
        try {
            // A short pause between dropping the old link and building the new printer.
            Thread.sleep(100);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        printerFactory = new ThermalPrinterFactory();
        rtPrinter = printerFactory.create();
        rtPrinter.setPrinterInterface(curPrinterInterface);
        textSetting = new TextSetting();
        connectWifi();
    }

    @Override
    public void disConnectPrinter() {
        connected = false;
        if (rtPrinter!=null){
            if (rtPrinter.getPrinterInterface() != null) {
                Log.d("tag","disConnectPrinter: wifi");
                // 如果连着其他设备,先断开
                rtPrinter.disConnect();
            }
        }
        // Leaves the shared observer manager, so a disconnected printer keeps no listener there.
        PrinterObserverManager.getInstance().remove(this);
    }

    @Override
    public void blueConnect(String address) {

    }

    @Override
    public void disBlueConnect() {

    }

    @Override
    public void openMoneyBox() {

    }

    @Override
    public boolean isConnected() {
        // True while the printer exists and the link is reported as connected.
        if (rtPrinter != null && connected) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void printTest(List<String> strList) {
        // Runs on the caller's thread, not the print pool.
        textSetting.setEscFontType(curESCFontType);
        try {
            Cmd escCmd = new EscFactory().create();
            escCmd.append(escCmd.getHeaderCmd()); // 初始化
            escCmd.setChartsetName(mChartsetName); // 设置打印格式, 处理中文乱码的情况
            //设置行间距
            CommonSetting commonSetting = new CommonSetting();
            commonSetting.setEscLineSpacing(3); // 行间距设置3个点阵
            escCmd.append(escCmd.getCommonSettingCmd(commonSetting));
            // Each entry becomes its own line through the appended newline.
            for (int i = 0; i < strList.size(); i++) {
                escCmd.append(escCmd.getTextCmd(textSetting, strList.get(i) + "\n"));
            }
            // Five line feeds, a reset and one more feed move the last line forward before the cut
            // that is sent below.
            escCmd.append(escCmd.getLFCRCmd());
            escCmd.append(escCmd.getLFCRCmd());
            escCmd.append(escCmd.getLFCRCmd());
            escCmd.append(escCmd.getLFCRCmd());
            escCmd.append(escCmd.getLFCRCmd());
            escCmd.append(escCmd.getHeaderCmd()); // 初始化
            escCmd.append(escCmd.getLFCRCmd());

            rtPrinter.writeMsgAsync(escCmd.getAppendCmds());
            if (rtPrinter != null) {
                // The cut goes in a separate asynchronous write after the text buffer.
                Cmd escCmd2 = new EscFactory().create();
                //切纸
                escCmd2.append(escCmd2.getAllCutCmd());
                rtPrinter.writeMsgAsync(escCmd2.getAppendCmds());
            }
            // Reports success once both writes are queued, without waiting for the printer. Only
            // an encoding exception reports false.
            mCallBack.onPrintResult(true);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            mCallBack.onPrintResult(false);
        }
    }

    @Override
    public void printString(List<AttributeBean> testList) {

    }

    @Override
    public void printString(List<AttributeBean> testList, int num) {

    }

    @Override
    public void printStringAndBitmap(List<String> testList, LinkedHashMap<Integer, Bitmap> bitmapHashMap) {
        //图片暂不处理，只打印文字
        printTest(testList);
    }

    private void connectWifi() {
        //初始化打印对象
        PrinterInterface connectWifi = new WiFiFactory().create();
        connectWifi.setConfigObject(wiFiConfigBean);
        rtPrinter.setPrinterInterface(connectWifi);
        try {
            // onConnect is reported when connect returns. Observer state 1 reports it again. On
            // failure the stack trace is printed and onConnect reports false.
            rtPrinter.connect(wiFiConfigBean);
            connected = true;
            mCallBack.onConnect("连接成功",true);
        } catch (Exception e) {
            e.printStackTrace();
            connected = false;
            mCallBack.onConnect("连接失败",false);
        }
    }

    @Override
    public void printerObserverCallback(PrinterInterface printerInterface, int state) {
        // Only states 0 and 1 are handled. Any other value leaves connected unchanged.
        switch (state) {
            case 0:
                connected = false;
                mCallBack.onDisConnect("断开成功",true);
                break;
            case 1:
                // Saving the interface lets a later connectPrinter hand it to the new printer
                // before connectWifi replaces it.
                curPrinterInterface = printerInterface;
                connected = true;
                rtPrinter.setPrinterInterface(curPrinterInterface);
                mCallBack.onConnect("连接成功",true);
                break;
        }
    }

    @Override
    public void printerReadMsgCallback(PrinterInterface printerInterface, byte[] bytes) {

    }
}
