// Stand-in for the absent librarythree module's USB card-reader control.
package com.lorrelin.librarythree.UsbConnector;

public interface IUsbControl {
    void connectUsb(String psw);
    void disConnectUsb();
    void readCardData(String sector, String block, String psw);
    void writeCardData(String sector, String block, String data, String psw);
}
