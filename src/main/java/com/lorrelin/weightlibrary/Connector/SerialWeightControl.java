/*
 * Drives a serial scale: bleConnect opens the port from WeightData, getWeight reads lines on a new
 * thread and reports each frame the pattern matches, and stopWeight or bleDisconnect end reading.
 * The reading flag is shared with that thread, and tare and zero write commands to the same open
 * port.
 */
package com.lorrelin.weightlibrary.Connector;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import android_serialport_api.SerialPort;

/**
 * 串口电子秤：读连续输出的重量帧 "ST,GS,+ 1.250kg"（ST 稳定 / US 不稳），去皮发 "T"，置零发 "Z"
 */
class SerialWeightControl implements IBleControl {
    /**
     * Example: "ST,GS,+ 1.250kg" gives groups ST, + and 1.250, reported as "1.250" and stable;
     * "US,GS,- 0.5kg" gives "-0.5", not stable.
     */
    private static final Pattern FRAME = Pattern.compile("(ST|US),\\w+,([+-]?)\\s*([0-9.]+)");
    private final IinfoCallback callback;
    private final WeightData data;
    private SerialPort port;
    /**
     * volatile so a stop from another thread is seen by the reading loop, which checks it before
     * each line.
     */
    private volatile boolean reading;

    SerialWeightControl(IinfoCallback callback, WeightData data) {
        this.callback = callback;
        this.data = data;
    }

    @Override
    public void bleConnect() {
        try {
            String path = data.getPort() == null ? "" : data.getPort();
            // "ttyS1" becomes "/dev/ttyS1", and an absolute path is used as given.
            port = new SerialPort(new File(path.startsWith("/") ? path : "/dev/" + path), data.getBaudrate(), 0);
            callback.onConnect("连接成功", true);
        } catch (Exception e) {
            // On failure port stays null, so getWeight, tare and zero do nothing.
            port = null;
            callback.onConnect("连接失败：" + e.getMessage(), false);
        }
    }

    @Override
    public void bleDisconnect() {
        reading = false;
        if (port != null) {
            port.close();
            port = null;
        }
        callback.onDisconnect("已断开", true);
    }

    @Override
    public void getWeight() {
        // Prevents a second reading thread.
        if (port == null || reading) return;
        reading = true;
        // The thread keeps its own port reference, so bleDisconnect clearing the field doesn't
        // affect it.
        final SerialPort p = port;
        new Thread(() -> {
            try {
                BufferedReader reader = new BufferedReader(new InputStreamReader(p.getInputStream()));
                String line;
                while (reading && (line = reader.readLine()) != null) {
                    Matcher m = FRAME.matcher(line);
                    if (m.find()) {
                        // Weight callbacks arrive on this worker thread.
                        callback.onGetWeight(("-".equals(m.group(2)) ? "-" : "") + m.group(3), "ST".equals(m.group(1)));
                    }
                }
            } catch (Exception e) {
                // A read error ends reading, so getWeight can start again.
                reading = false;
            }
        }).start();
    }

    @Override
    public void stopWeight() {
        // Takes effect when the loop next checks the flag, after the next line arrives.
        reading = false;
    }

    @Override
    public void tare() {
        send("T\r\n");
    }

    @Override
    public void zero() {
        send("Z\r\n");
    }

    private void send(String cmd) {
        // When not connected, or on a write error, nothing is sent and no error is raised.
        if (port == null) return;
        try {
            port.getOutputStream().write(cmd.getBytes());
            port.getOutputStream().flush();
        } catch (Exception ignored) {
        }
    }
}
