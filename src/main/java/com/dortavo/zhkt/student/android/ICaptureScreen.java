/*
 * Defines a single Binder call that returns a screenshot result as a string, together with the
 * usual stub and proxy pair. A service subclasses Stub and implements getScreenShot; a client
 * passes the IBinder it received to asInterface and calls the object it gets back. Across
 * processes, the call travels as a parcel that starts with the interface token and is dispatched
 * by onTransact under TRANSACTION_getScreenShot. The reply carries an exception marker and then
 * the string, and the proxy reads them back in that same order.
 */
package com.dortavo.zhkt.student.android;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * 截屏服务接口
 */
public interface ICaptureScreen extends IInterface {

    String getScreenShot() throws RemoteException;


    abstract class Stub extends Binder implements ICaptureScreen {
        private static final String DESCRIPTOR = "com.dortavo.zhkt.student.android.ICaptureScreen";

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns the service object itself when the binder lives in this process, so calls become
         * plain method calls; only a binder from another process is wrapped in a Proxy. A null
         * binder gives null.
         */
        public static ICaptureScreen asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof ICaptureScreen))) {
                return ((ICaptureScreen) iin);
            }
            return new Stub.Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_getScreenShot:
                    // Rejects parcels whose leading token is not this descriptor, so a caller
                    // built against a different interface cannot reach getScreenShot.
                    data.enforceInterface(DESCRIPTOR);
                    String _result = this.getScreenShot();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements ICaptureScreen {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return Stub.DESCRIPTOR;
            }

            @Override
            public String getScreenShot() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getScreenShot, _data, _reply, 0);
                    // Rethrows any exception the service side wrote in place of writeNoException,
                    // before the string is read.
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
        }

        /**
         * Both Proxy and onTransact use this code, so the two sides agree as long as both are
         * built from this interface.
         */
        static final int TRANSACTION_getScreenShot = (IBinder.FIRST_CALL_TRANSACTION + 0);
    }
}
