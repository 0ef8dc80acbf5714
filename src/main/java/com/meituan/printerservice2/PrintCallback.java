/*
 * Defines a Binder callback with two outcomes: success, or failure with an int code and a message.
 * Stub is the receiving side. It checks the interface token on each incoming transaction and calls
 * onSuccess for code 1 or onFailure for code 2. Proxy is the sending side. It writes the token and
 * the arguments into a Parcel, then calls transact with the same codes. Both sides must agree on
 * the descriptor string, the codes and the order of arguments.
 */
package com.meituan.printerservice2;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface PrintCallback extends IInterface {
    void onFailure(int errorCode, String errorMsg) throws RemoteException;

    void onSuccess() throws RemoteException;

    public abstract static class Stub extends Binder implements PrintCallback {
        private static final String DESCRIPTOR = "com.meituan.printerservice2.PrintCallback";
        /**
         * These codes must match the literal 1 and 2 that Proxy passes to transact and the cases
         * in onTransact, or calls will reach the wrong method or fall through to super.
         */
        static final int TRANSACTION_onFailure = 2;
        static final int TRANSACTION_onSuccess = 1;

        public Stub() {
            // Registering this object under the descriptor lets queryLocalInterface in asInterface
            // find it when the caller is in the same process.
            this.attachInterface(this, "com.meituan.printerservice2.PrintCallback");
        }

        public static PrintCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                IInterface iin = obj.queryLocalInterface("com.meituan.printerservice2.PrintCallback");
                // If the binder belongs to this process, the local object is returned and calls
                // skip marshalling; otherwise each call goes through a new Proxy.
                return iin != null && iin instanceof PrintCallback ? (PrintCallback) iin : new PrintCallback.Stub.Proxy(obj);
            }
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case 1:
                    // Rejects the transaction unless the caller first wrote the same descriptor as
                    // its interface token, which Proxy does before any argument.
                    data.enforceInterface("com.meituan.printerservice2.PrintCallback");
                    this.onSuccess();
                    reply.writeNoException();
                    return true;
                case 2:
                    data.enforceInterface("com.meituan.printerservice2.PrintCallback");
                    // The int is read before the string, matching Proxy.onFailure's write order;
                    // swapping either side would misread the parcel.
                    this.onFailure(data.readInt(), data.readString());
                    reply.writeNoException();
                    return true;
                // This code is answered only with the descriptor string and no exception header,
                // so a caller can ask which interface the binder implements.
                case 1598968902:
                    reply.writeString("com.meituan.printerservice2.PrintCallback");
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements PrintCallback {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return "com.meituan.printerservice2.PrintCallback";
            }

            public void onSuccess() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.meituan.printerservice2.PrintCallback");
                    // Flag 0 makes the call wait for the reply, and readException rethrows any
                    // exception the other side recorded in it.
                    this.mRemote.transact(1, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

            }

            public void onFailure(int errorCode, String errorMsg) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.meituan.printerservice2.PrintCallback");
                    _data.writeInt(errorCode);
                    _data.writeString(errorMsg);
                    this.mRemote.transact(2, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

            }
        }
    }
}
