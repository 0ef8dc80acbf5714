// Stands in for the Lakala cloud-POS device service AIDL (com.lkl.cloudpos.aidl, a vendor SDK no registry serves).
package com.lkl.cloudpos.aidl;

import android.os.IBinder;
import android.os.RemoteException;

public interface AidlDeviceService {
    IBinder getPrinter() throws RemoteException;

    IBinder getCasher() throws RemoteException;

    class Stub {
        public static AidlDeviceService asInterface(IBinder binder) {
            return (AidlDeviceService) binder;
        }
    }
}
