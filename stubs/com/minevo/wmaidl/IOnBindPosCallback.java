// Stand-in for the 元芒 AI-scale service SDK (AIDL of the service app com.minevo.wmaidl, not served): called members only.
package com.minevo.wmaidl;

import android.os.RemoteException;

public interface IOnBindPosCallback extends android.os.IInterface {
    abstract class Stub extends android.os.Binder implements IOnBindPosCallback {
        @Override
        public android.os.IBinder asBinder() {
            return this;
        }
    }
}
