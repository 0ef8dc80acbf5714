/*
 * Prints receipts to a network printer by building each job as one ESC/POS byte buffer in memory
 * and sending it over a new TCP socket to ip:port. setIpAndPort and setDefaultBuzzer store the
 * address and buzzer bytes that later jobs read. printString, printTest and printStringAndBitmap
 * fill a buffer, and finish appends the buzzer and cut bytes and hands the buffer to send. send
 * runs on the shared single print thread and reports each job's outcome through the callback. No
 * connection is kept between jobs, so connectPrinter and disConnectPrinter only report through the
 * callback.
 */
package com.lorrelin.printlibrary.printSub;

import android.graphics.Bitmap;

import com.lorrelin.printlibrary.bean.AttributeBean;
import com.lorrelin.printlibrary.printConnector.IPrintCallBack;
import com.lorrelin.printlibrary.printConnector.PrinterControlCommon;
import com.lorrelin.printlibrary.printConnector.netWorkInterface;
import com.lorrelin.printlibrary.util.BitmapUtil;
import com.lorrelin.printlibrary.util.PrintThreadPoolManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 网络打印机（厨打）：每次打印连接 IP:端口，发送 ESC/POS 数据
 */
public class PrintNet extends PrinterControlCommon implements netWorkInterface {
    /**
     * Receives onPrintResult from the print thread, and onConnect and onDisConnect on the caller's
     * thread.
     */
    private final IPrintCallBack mCallBack;
    /**
     * An empty string means no printer is set; isConnected and connectPrinter both test for it.
     */
    private String ip = "";
    /**
     * Stays 9100 until setIpAndPort parses another value.
     */
    private int port = 9100;
    /**
     * Empty by default, so finish adds no buzzer bytes until setDefaultBuzzer turns the buzzer on.
     */
    private byte[] buzzer = new byte[0];

    public PrintNet(IPrintCallBack callBack) {
        mCallBack = callBack;
    }

    @Override
    public void setIpAndPort(String ip, String port) {
        // ip is assigned before the port is parsed, so a non-numeric or empty port throws
        // NumberFormatException after ip has already changed, and the old port is kept.
        this.ip = ip;
        this.port = Integer.parseInt(port);
    }

    @Override
    public void setDefaultBuzzer(boolean buzzing, int num, int time) {
        // num and time keep only their low 8 bits, for example 300 becomes 44 and 200 is sent as
        // 0xC8.
        buzzer = buzzing ? new byte[]{0x1b, 0x42, (byte) num, (byte) time} : new byte[0];
    }

    /**
     * Every job goes through the one single-thread executor, so jobs are sent one at a time in the
     * order they were submitted. Each job opens its own socket, which try-with-resources closes
     * after the flush.
     */
    private void send(byte[] data) {
        PrintThreadPoolManager.getInstance().executeTask(() -> {
            try (Socket socket = new Socket()) {
                // Only the connect has a 3000 ms timeout. An unresolvable host or refused
                // connection raises an IOException, which reports false. A port outside 0 to 65535
                // makes InetSocketAddress throw IllegalArgumentException, which is not caught
                // here, so no callback fires.
                socket.connect(new InetSocketAddress(ip, port), 3000);
                OutputStream out = socket.getOutputStream();
                out.write(data);
                out.flush();
                // true means the bytes were written and flushed to the socket. It does not mean
                // the printer printed them.
                mCallBack.onPrintResult(true);
            } catch (IOException e) {
                e.printStackTrace();
                mCallBack.onPrintResult(false);
            }
        });
    }

    /**
     * Appends a newline and encodes the text as GBK. The try exists because write(byte[]) is
     * declared on OutputStream to throw IOException, and a missing GBK charset is rethrown as
     * IllegalStateException.
     */
    private static void text(ByteArrayOutputStream out, String s) {
        try {
            out.write((s + "\n").getBytes("GBK"));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Order matters: the content is followed by the buzzer bytes and then the fixed cut bytes, and
     * only then is the buffer sent.
     */
    private void finish(ByteArrayOutputStream out) {
        out.write(buzzer, 0, buzzer.length);
        byte[] cut = {0x0a, 0x0a, 0x0a, 0x1d, 0x56, 0x42, 0x00};
        out.write(cut, 0, cut.length);
        send(out.toByteArray());
    }

    @Override
    public void printString(List<AttributeBean> list) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (AttributeBean bean : list) {
            // For each bean the size bytes come first, then the alignment bytes, then the content,
            // so the settings apply to that bean's content.
            byte[] size = BitmapUtil.setTextSize(bean.getFont_size());
            out.write(size, 0, size.length);
            // font_gray chooses the alignment: 1 centres, 2 aligns right, and any other value
            // aligns left.
            byte[] align = bean.getFont_gray() == 1 ? BitmapUtil.alignCenter() : bean.getFont_gray() == 2 ? BitmapUtil.alignRight() : BitmapUtil.alignLeft();
            out.write(align, 0, align.length);
            // A bean with context_type 1 but no bitmap falls through to the text branch and prints
            // getContext.
            if (bean.getContext_type() == 1 && bean.getBitmap() != null) {
                byte[] bmp = BitmapUtil.genBitmapCode(bean.getBitmap());
                out.write(bmp, 0, bmp.length);
            } else {
                text(out, bean.getContext());
            }
        }
        // The whole list becomes one job. An empty list still sends the buzzer and cut bytes.
        finish(out);
    }

    @Override
    public void printString(List<AttributeBean> list, int num) {
        // Each copy is a separate job on its own socket, so the callback fires once per copy. A
        // num of 0 or less prints nothing.
        for (int i = 0; i < num; i++) {
            printString(list);
        }
    }

    @Override
    public void printTest(List<String> list) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (String s : list) {
            text(out, s);
        }
        finish(out);
    }

    @Override
    public void printStringAndBitmap(List<String> list, LinkedHashMap<Integer, Bitmap> map) {
        // Sends only the text lines, through printTest.
        printTest(list);
    }

    @Override
    public boolean isConnected() {
        // Tests only whether an address is set. No socket is checked.
        return !ip.isEmpty();
    }

    @Override
    public void connectPrinter() {
        // No socket is opened here; success is reported whenever ip is non-empty.
        mCallBack.onConnect(ip.isEmpty() ? "连接失败" : "连接成功", !ip.isEmpty());
    }

    @Override
    public void disConnectPrinter() {
        // Always reports success, because each job already closes its own socket.
        mCallBack.onDisConnect("断开成功", true);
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
}
