// Stands in for the Lakala cloud-POS printer AIDL (com.lkl.cloudpos.aidl, a vendor SDK no registry serves).
package com.lkl.cloudpos.aidl.printer;

import android.os.IBinder;
import android.os.RemoteException;

import java.util.List;

public interface AidlPrinter {
    void printText(List<PrintItemObj> items, AidlPrinterListener listener) throws RemoteException;

    class Stub {
        public static AidlPrinter asInterface(IBinder binder) {
            return (AidlPrinter) binder;
        }
    }
}
