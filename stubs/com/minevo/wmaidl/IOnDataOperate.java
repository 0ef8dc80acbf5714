// Stand-in for the 元芒 AI-scale service SDK (AIDL of the service app com.minevo.wmaidl, not served): called members only.
package com.minevo.wmaidl;

import android.os.RemoteException;

public interface IOnDataOperate extends android.os.IInterface {
    abstract class Stub extends android.os.Binder implements IOnDataOperate {
        @Override
        public android.os.IBinder asBinder() {
            return this;
        }
    }

    void onSuccess() throws RemoteException;

    void onFail(int code) throws RemoteException;
}
