/*
 * Declares the calls for a network printer: setting its address and port, and setting a default
 * buzzer.
 */
package com.lorrelin.printlibrary.printConnector;

/**
 * 网络打印机：IP 和端口
 */
public interface netWorkInterface extends IPrinterControl {
    void setIpAndPort(String ip, String port);

    void setDefaultBuzzer(boolean buzzing, int num, int time);
}
