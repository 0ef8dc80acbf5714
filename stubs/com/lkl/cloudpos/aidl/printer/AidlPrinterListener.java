// Stands in for the Lakala cloud-POS print listener AIDL (com.lkl.cloudpos.aidl, a vendor SDK no registry serves).
package com.lkl.cloudpos.aidl.printer;

import android.os.Binder;
import android.os.RemoteException;

public interface AidlPrinterListener {
    void onPrintFinish() throws RemoteException;

    void onError(int code) throws RemoteException;

    abstract class Stub extends Binder implements AidlPrinterListener {
    }
}
