// Stand-in for the absent librarythree module's USB card-reader callback.
package com.lorrelin.librarythree.UsbConnector;

public interface IUsbCallBack {
    void onConnect(Object message);
    void onDisConnect(Object message);
    void onFindCard(Object message);
    void onWriteCardData(Object message);
    void onReadCardData(Object message);
}
