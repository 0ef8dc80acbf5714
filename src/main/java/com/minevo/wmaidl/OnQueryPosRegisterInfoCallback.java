/*
 * Defines a Binder IPC callback that reports the result of a query, either onSuccess with three
 * strings or onFailed with an int code and a message. A caller holds Proxy, which packs the
 * arguments into a Parcel and sends them through the remote IBinder. On the receiving side,
 * Stub.onTransact unpacks them in the same order and calls the local implementation. asInterface
 * picks between the local object and a new Proxy. A process-wide default implementation can be
 * registered once, and Proxy uses it when transact reports that the remote side did not handle the
 * call.
 */
package com.minevo.wmaidl;

import android.os.RemoteException;

public interface OnQueryPosRegisterInfoCallback extends android.os.IInterface
{
  /** Default implementation for OnQueryPosRegisterInfoCallback. */
  public static class Default implements OnQueryPosRegisterInfoCallback
  {
    @Override public void onSuccess(String msg, String posType, String posModel) throws RemoteException
    {
    }
    @Override public void onFailed(int code, String msg) throws RemoteException
    {
    }
    @Override
    public android.os.IBinder asBinder() {
      return null;
    }
  }
  /** Local-side IPC implementation stub class. */
  public static abstract class Stub extends android.os.Binder implements OnQueryPosRegisterInfoCallback
  {
    /**
     * Interface token that Proxy writes first into every request and Stub checks with
     * enforceInterface, so both sides must use the identical string.
     */
    private static final java.lang.String DESCRIPTOR = "com.minevo.wmaidl.OnQueryPosRegisterInfoCallback";
    /** Construct the stub and attach it to the interface. */
    public Stub()
    {
      // Registering this object under DESCRIPTOR lets queryLocalInterface return it directly when
      // caller and implementation share a process.
      this.attachInterface(this, DESCRIPTOR);
    }
    /**
     * Cast an IBinder object into an com.minevo.wmaidl.OnQueryPosRegisterInfoCallback interface,
     * generating a proxy if needed.
     */
    public static OnQueryPosRegisterInfoCallback asInterface(android.os.IBinder obj)
    {
      if ((obj==null)) {
        return null;
      }
      // In the same process this finds the Stub attached in the constructor and returns it uncast
      // by IPC; otherwise it returns null and a Proxy wraps the remote binder.
      android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      if (((iin!=null)&&(iin instanceof OnQueryPosRegisterInfoCallback))) {
        return ((OnQueryPosRegisterInfoCallback)iin);
      }
      return new OnQueryPosRegisterInfoCallback.Stub.Proxy(obj);
    }
    @Override public android.os.IBinder asBinder()
    {
      return this;
    }
    @Override public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException
    {
      java.lang.String descriptor = DESCRIPTOR;
      switch (code)
      {
        // Answers the standard descriptor query before any enforceInterface check, because that
        // request carries no interface token.
        case INTERFACE_TRANSACTION:
        {
          reply.writeString(descriptor);
          return true;
        }
      }
      switch (code)
      {
        case TRANSACTION_onSuccess:
        {
          // Rejects a Parcel whose leading token differs from DESCRIPTOR; the three strings below
          // must be read in the same order Proxy.onSuccess wrote them.
          data.enforceInterface(descriptor);
          java.lang.String _arg0;
          _arg0 = data.readString();
          java.lang.String _arg1;
          _arg1 = data.readString();
          java.lang.String _arg2;
          _arg2 = data.readString();
          this.onSuccess(_arg0, _arg1, _arg2);
          // Marks the reply as successful so the caller's readException returns normally.
          reply.writeNoException();
          break;
        }
        case TRANSACTION_onFailed:
        {
          data.enforceInterface(descriptor);
          int _arg0;
          _arg0 = data.readInt();
          java.lang.String _arg1;
          _arg1 = data.readString();
          this.onFailed(_arg0, _arg1);
          reply.writeNoException();
          break;
        }
        default:
        {
          // Unknown codes go to Binder, which returns false for them, and Proxy treats that as a
          // cue to try the default implementation.
          return super.onTransact(code, data, reply, flags);
        }
      }
      return true;
    }
    private static class Proxy implements OnQueryPosRegisterInfoCallback
    {
      private android.os.IBinder mRemote;
      Proxy(android.os.IBinder remote)
      {
        mRemote = remote;
      }
      @Override public android.os.IBinder asBinder()
      {
        return mRemote;
      }
      public java.lang.String getInterfaceDescriptor()
      {
        return DESCRIPTOR;
      }
      @Override public void onSuccess(java.lang.String msg, java.lang.String posType, java.lang.String posModel) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(msg);
          _data.writeString(posType);
          _data.writeString(posModel);
          // Flags value 0 makes this a synchronous two-way call, so the thread blocks until the
          // reply Parcel is filled.
          boolean _status = mRemote.transact(Stub.TRANSACTION_onSuccess, _data, _reply, 0);
          // transact returns false when the remote side did not handle the code; only then, and
          // only if a default is registered, the call is served locally instead.
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().onSuccess(msg, posType, posModel);
            return;
          }
          // Rethrows any exception the remote side recorded in the reply, which pairs with
          // writeNoException in onTransact.
          _reply.readException();
        }
        finally {
          // Both Parcels go back to the pool in finally, including on the early return through the
          // default implementation.
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void onFailed(int code, java.lang.String msg) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(code);
          _data.writeString(msg);
          boolean _status = mRemote.transact(Stub.TRANSACTION_onFailed, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().onFailed(code, msg);
            return;
          }
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      /**
       * Shared across all Proxy instances; it is written only through setDefaultImpl.
       */
      public static OnQueryPosRegisterInfoCallback sDefaultImpl;
    }
    /**
     * Transaction codes are offsets from FIRST_CALL_TRANSACTION, so the declaration order of the
     * two methods fixes the codes that both sides must agree on.
     */
    static final int TRANSACTION_onSuccess = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
    static final int TRANSACTION_onFailed = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
    /**
     * Can succeed once per process; a second call throws even with the same object, and a null
     * impl returns false and leaves the slot empty.
     */
    public static boolean setDefaultImpl(OnQueryPosRegisterInfoCallback impl) {
      if (Stub.Proxy.sDefaultImpl != null) {
        throw new IllegalStateException("setDefaultImpl() called twice");
      }
      if (impl != null) {
        Stub.Proxy.sDefaultImpl = impl;
        return true;
      }
      return false;
    }
    public static OnQueryPosRegisterInfoCallback getDefaultImpl() {
      return Stub.Proxy.sDefaultImpl;
    }
  }
  public void onSuccess(java.lang.String msg, java.lang.String posType, java.lang.String posModel) throws android.os.RemoteException;
  public void onFailed(int code, java.lang.String msg) throws android.os.RemoteException;
}
