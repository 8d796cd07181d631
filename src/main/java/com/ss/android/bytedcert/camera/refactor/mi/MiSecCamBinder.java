/*
 * Defines the Binder interface for the secure camera service: attachListener hands the service a
 * callback binder and returns an int, and release ends the session. Stub follows the usual AIDL
 * layout. asInterface returns an in-process implementation when one is registered under the
 * descriptor and otherwise wraps the binder in Proxy. Proxy writes the interface token and
 * arguments into a Parcel and transacts, and onTransact on the receiving side checks the token,
 * reads the arguments and writes the reply in the same order. Both sides must agree on the
 * descriptor and the two transaction codes.
 */
package com.ss.android.bytedcert.camera.refactor.mi;

import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;

/**
 * MIUI security camera service binder interface
 */
public interface MiSecCamBinder extends IInterface {
  int attachListener(MiSecCamCallback callback) throws RemoteException;

  void release() throws RemoteException;

  abstract class Stub extends Binder implements MiSecCamBinder {
    private static final String DESCRIPTOR = "com.xiaomi.trustservice.secmedia.IMiSecCamService";
    public static ChangeQuickRedirect patchRedirect;

    public static MiSecCamBinder asInterface(IBinder obj) {
      PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, null,
          patchRedirect, true, 11144);
      if (proxy.isSupported) {
        return (MiSecCamBinder) proxy.result;
      }
      // A null binder gives null rather than a Proxy around nothing.
      if (obj == null) {
        return null;
      }
      // An implementation living in this process is returned directly, so same-process calls skip
      // parceling; the instanceof check stops an unrelated local interface under the same
      // descriptor from being cast.
      IInterface iInterface = obj.queryLocalInterface(DESCRIPTOR);
      if (iInterface != null && iInterface instanceof MiSecCamBinder) {
        return (MiSecCamBinder) iInterface;
      }
      return new Proxy(obj);
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(code), data, reply, new Integer(flags)}, this, patchRedirect,
          false, 11145);
      if (proxy.isSupported) {
        return (boolean) proxy.result;
      }

      if (code >= IBinder.FIRST_CALL_TRANSACTION && code <= IBinder.LAST_CALL_TRANSACTION) {
        // 针对高于FIRST_CALL_TRANSACTION地址的调用，进行descriptor检测
        data.enforceInterface(DESCRIPTOR);
      }
      switch (code) {
        // Answers an interface query with the descriptor so a caller can confirm which interface
        // it reached.
        case INTERFACE_TRANSACTION: {
          reply.writeString(DESCRIPTOR);
          return true;
        }
        case TRANSACTION_attachListener: {
          // Reads the callback binder in the order Proxy.attachListener wrote it, and writes the
          // no-exception marker before the int so the proxy's readException followed by readInt
          // line up.
          int result = this.attachListener(MiSecCamCallback.Stub.asInterface(data.readStrongBinder()));
          reply.writeNoException();
          reply.writeInt(result);
          return true;
        }
        case TRANSACTION_release: {
          this.release();
          reply.writeNoException();
          return true;
        }
      }

      // Unrecognized codes fall through to Binder's default handling.
      return super.onTransact(code, data, reply, flags);
    }

    private static class Proxy implements MiSecCamBinder {
      private final IBinder remote;
      public static ChangeQuickRedirect patchRedirect;

      Proxy(IBinder obj) {
        remote = obj;
      }

      @Override
      public IBinder asBinder() {
        return remote;
      }

      @Override
      public int attachListener(MiSecCamCallback callback) throws RemoteException {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{callback}, this, patchRedirect, false,
            11142);
        if (proxy.isSupported) {
          return (int) proxy.result;
        }
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          // writeStrongInterface exists only from API level 29; earlier versions write the
          // callback's binder directly.
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            _data.writeStrongInterface(callback);
          } else {
            _data.writeStrongBinder(callback.asBinder());
          }
          remote.transact(TRANSACTION_attachListener, _data, _reply, 0);
          // readException rethrows any exception the service recorded before the int result is
          // read.
          _reply.readException();
          int result = _reply.readInt();
          return result;
        } finally {
          _reply.recycle();
          _data.recycle();
        }
      }

      @Override
      public void release() throws RemoteException {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, patchRedirect,
            false, 11143);
        if (proxy.isSupported) {
          return;
        }
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          remote.transact(TRANSACTION_release, _data, _reply, 0);
          _reply.readException();
        } finally {
          _reply.recycle();
          _data.recycle();
        }
      }
    }

    /**
     * Codes are offsets from FIRST_CALL_TRANSACTION, attachListener first and release second, and
     * both Stub and Proxy rely on the same values.
     */
    static final int TRANSACTION_attachListener = (IBinder.FIRST_CALL_TRANSACTION);
    static final int TRANSACTION_release = (IBinder.FIRST_CALL_TRANSACTION + 1);
  }
}
