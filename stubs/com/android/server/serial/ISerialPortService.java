// Stands in for the E-Sum terminal's serial-port printer service AIDL (com.android.server.serial, a vendor
// system service no registry serves).
package com.android.server.serial;

import android.os.IBinder;
import android.os.RemoteException;

public interface ISerialPortService {
    void turnOnPrinter() throws RemoteException;

    void turnOffPrinter() throws RemoteException;

    void openSerialPort() throws RemoteException;

    void closeSerialPort() throws RemoteException;

    void setPrinterMargin(int margin) throws RemoteException;

    void setPrinterFont(int font) throws RemoteException;

    void setPrinterLayout(int layout) throws RemoteException;

    void printUnicodeString(String text) throws RemoteException;

    class Stub {
        public static ISerialPortService asInterface(IBinder binder) {
            return (ISerialPortService) binder;
        }
    }
}
