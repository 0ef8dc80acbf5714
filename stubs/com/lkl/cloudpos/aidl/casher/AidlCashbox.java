// Stands in for the Lakala cloud-POS cash box AIDL (com.lkl.cloudpos.aidl, a vendor SDK no registry serves).
package com.lkl.cloudpos.aidl.casher;

import android.os.IBinder;
import android.os.RemoteException;

public interface AidlCashbox {
    void open() throws RemoteException;

    class Stub {
        public static AidlCashbox asInterface(IBinder binder) {
            return (AidlCashbox) binder;
        }
    }
}
