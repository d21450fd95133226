/*
 * Defines a Binder interface with two argument-less calls, startService and stopService, laid out
 * like AIDL-generated code. Stub is the receiving side: a subclass implements both calls, and
 * onTransact maps incoming transaction codes to them. Proxy is the calling side: asInterface wraps
 * a remote IBinder in it, and each call writes the interface token and sends its code across the
 * Binder. If the remote side does not handle the code and a fallback was registered through
 * setDefaultImpl, Proxy calls that fallback instead. Default is a no-op implementation that can
 * serve as that fallback.
 */
package com.meltavio.sdk.library.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * aidl接口定义
 */
public interface StrongService extends IInterface {
    abstract class Stub extends Binder implements StrongService {
        /**
         * Written as the interface token on every outgoing call and checked by enforceInterface on
         * receipt; both ends must use the same string or the check throws a SecurityException.
         */
        private static final String DESCRIPTOR = "com.meltavio.sdk.library.aidl.StrongService";
        /**
         * Transaction codes shared by Proxy and onTransact; a call only reaches the right method
         * if both ends agree on these numbers.
         */
        static final int TRANSACTION_startService = 1;
        static final int TRANSACTION_stopService = 2;

        /**
         * Returns null for a null binder, the Stub itself when queryLocalInterface finds it
         * registered in this process, and otherwise a new Proxy that sends each call across the
         * Binder.
         */
        public static StrongService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iInterface = obj.queryLocalInterface(DESCRIPTOR);
            if (iInterface != null && (iInterface instanceof StrongService)) {
                return (StrongService) iInterface;
            }
            return new Proxy(obj);
        }

        public Stub() {
            // Registers this object under the descriptor, so asInterface in the same process gets
            // the object back directly instead of a Proxy.
            attachInterface(this, DESCRIPTOR);
        }

        public IBinder asBinder() {
            return this;
        }

        /**
         * Returning true marks the code as handled; INTERFACE_TRANSACTION answers descriptor
         * queries, and any other code falls through to Binder.onTransact.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case TRANSACTION_startService:
                    data.enforceInterface(DESCRIPTOR);
                    this.startService();
                    // Writes the no-exception header that Proxy reads with readException.
                    reply.writeNoException();
                    return true;
                case TRANSACTION_stopService:
                    data.enforceInterface(DESCRIPTOR);
                    this.stopService();
                    reply.writeNoException();
                    return true;
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements StrongService {
            /**
             * Static fallback shared by every proxy; setDefaultImpl lets it be set once.
             */
            public static StrongService sDefaultImpl;
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            public void startService() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // transact returns false when the remote side did not handle the code; only
                    // then, and only if a default is registered, is the call routed to that
                    // default instead of reading the reply.
                    if (mRemote.transact(Stub.TRANSACTION_startService, data, reply, 0)
                            || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().startService();
                    }
                } finally {
                    // Both parcels come from a pool via obtain and are returned in finally, even
                    // when transact or readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            public void stopService() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (mRemote.transact(Stub.TRANSACTION_stopService, data, reply, 0)
                            || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().stopService();
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }

        /**
         * Allows a single registration: a second non-null or null call after one succeeded throws,
         * and a null argument on the first call returns false and leaves nothing set.
         */
        public static boolean setDefaultImpl(StrongService impl) {
            if (Stub.Proxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            } else if (impl != null) {
                Stub.Proxy.sDefaultImpl = impl;
                return true;
            } else {
                return false;
            }
        }

        public static StrongService getDefaultImpl() {
            return Stub.Proxy.sDefaultImpl;
        }
    }

    void startService() throws RemoteException;
    void stopService() throws RemoteException;

    class Default implements StrongService {
        public void startService() throws RemoteException {
        }
        public void stopService() throws RemoteException {
        }
        public IBinder asBinder() {
            return null;
        }
    }
}
