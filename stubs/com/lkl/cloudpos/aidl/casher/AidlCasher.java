// Stands in for the Lakala cloud-POS casher AIDL (com.lkl.cloudpos.aidl, a vendor SDK no registry serves).
package com.lkl.cloudpos.aidl.casher;

import android.os.IBinder;
import android.os.RemoteException;

public interface AidlCasher {
    IBinder getCashbox() throws RemoteException;

    void autoCutPaper() throws RemoteException;

    class Stub {
        public static AidlCasher asInterface(IBinder binder) {
            return (AidlCasher) binder;
        }
    }
}
