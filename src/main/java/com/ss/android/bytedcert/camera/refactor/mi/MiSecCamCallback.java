/*
 * Defines a Binder callback with one method, onData, that passes a byte array between processes. A
 * local implementation subclasses Stub and hands its binder to another process, whose calls arrive
 * in onTransact and are unpacked into onData. asInterface goes the other way: it turns a received
 * IBinder into either the local object or a Proxy2 that packs each onData call into a Parcel for
 * transact. Both sides rely on the same descriptor string and on TRANSACTION_onData. The methods
 * with a PatchProxy check return its result instead when it is supported.
 */
package com.ss.android.bytedcert.camera.refactor.mi;

import android.os.IBinder;
import android.os.Parcel;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;

public interface MiSecCamCallback extends android.os.IInterface {
    void onData(byte[] data) throws android.os.RemoteException;

    public abstract static class Stub extends android.os.Binder implements MiSecCamCallback {


        /**
         * Registering under the descriptor makes queryLocalInterface on this binder return this
         * object, so asInterface can skip the proxy when both sides share a process.
         */
        public Stub() {
            this.attachInterface(this,
                    "com.xiaomi.trustservice.secmedia.IMiSecCamCallback");
        }

        /**
         * A null binder gives null, a binder whose local interface is a MiSecCamCallback is
         * returned as is, and any other binder is wrapped in a new Proxy2 on each call.
         */
        public static MiSecCamCallback asInterface(final android.os.IBinder obj) {
            final PatchProxyResult patchProxyResult =
                    PatchProxy.proxy(new Object[] {obj}, null, changeQuickRedirect, true, 11141);
            if (patchProxyResult.isSupported) {
                return (MiSecCamCallback) patchProxyResult.result;
            }
            if ((obj == null)) {
                return null;
            }
            final android.os.IInterface iin =
                    obj.queryLocalInterface("com.xiaomi.trustservice.secmedia.IMiSecCamCallback");
            if (((iin != null) && (iin instanceof MiSecCamCallback))) {
                return ((MiSecCamCallback) iin);
            }
            return new MiSecCamCallback.Stub.Proxy2(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(final int code, final android.os.Parcel data,
                final android.os.Parcel reply, final int flags) throws android.os.RemoteException {
            final PatchProxyResult patchProxyResult = PatchProxy.proxy(
                    new Object[] {code, data, reply, flags}, this, changeQuickRedirect, false,
                    11140);
            if (patchProxyResult.isSupported) {
                return (boolean) patchProxyResult.result;
            }
            // Only user transaction codes carry an interface token, and enforceInterface throws a
            // SecurityException when the token is not this descriptor.
            if (((code >= android.os.IBinder.FIRST_CALL_TRANSACTION)
                    && (code <= android.os.IBinder.LAST_CALL_TRANSACTION))) {
                data.enforceInterface("com.xiaomi.trustservice.secmedia.IMiSecCamCallback");
            }
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString("com.xiaomi.trustservice.secmedia.IMiSecCamCallback");
                    return true;
                }
                case TRANSACTION_onData: {
                    final byte[] _arg0;
                    _arg0 = data.createByteArray();
                    this.onData(_arg0);
                    // The exception header goes first because Proxy2 reads in that order, and the
                    // array is written back after onData so changes made to it reach the caller.
                    reply.writeNoException();
                    reply.writeByteArray(_arg0);
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy2 implements MiSecCamCallback {
            public static ChangeQuickRedirect changeQuickRedirect;
            private final IBinder remote;

            Proxy2(final IBinder remote) {
                this.remote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return remote;
            }

            @Override
            public void onData(final byte[] data) throws android.os.RemoteException {
                final PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[] {data},
                        this, changeQuickRedirect, false, 11139);
                if ((!patchProxyResult.isSupported)) {
                    final Parcel _data = Parcel.obtain();
                    final android.os.Parcel _reply = Parcel.obtain();
                    try {
                        _data.writeInterfaceToken("com.xiaomi.trustservice.secmedia.IMiSecCamCallback");
                        _data.writeByteArray(data);
                        // Flags 0 make this a blocking two-way call; readException rethrows a
                        // remote failure, and readByteArray then copies the returned bytes into
                        // the caller's array in place.
                        remote.transact(Stub.TRANSACTION_onData, _data, _reply, 0);
                        _reply.readException();
                        _reply.readByteArray(data);
                    } finally {
                        // Recycling in finally returns both pooled parcels even when transact or
                        // readException throws.
                        _reply.recycle();
                        _data.recycle();
                    }
                }
            }
        }

        /**
         * Stub and Proxy2 must agree on this code for the only method.
         */
        static final int TRANSACTION_onData =
                (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
        public static ChangeQuickRedirect changeQuickRedirect;
    }
}
