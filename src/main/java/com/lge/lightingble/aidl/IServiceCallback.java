/*
 * Defines a binder callback with three one-way methods, plus the code that carries them between
 * processes. Stub is the receiving side, and asInterface hands back the local object when the
 * binder lives in the same process and otherwise wraps it in Proxy. Proxy writes an interface
 * token and the arguments into a Parcel and sends them with a transaction code. Stub.onTransact
 * checks the token, reads the arguments back in the same order and calls the matching method on
 * the implementation. The transaction codes and the argument order form the contract between both
 * sides and must change together.
 */
package com.lge.lightingble.aidl;

import android.os.IBinder;

public interface IServiceCallback extends android.os.IInterface {
    public void basicTypes(int anInt, long aLong, boolean aBoolean, float aFloat,
                           double aDouble, String aString) throws android.os.RemoteException;

    public void changeSoundValue(int status) throws android.os.RemoteException;

    public void changeBTDeviceStatus(int status) throws android.os.RemoteException;

    public static abstract class Stub extends android.os.Binder implements IServiceCallback {
        private static final String DESCRIPTOR = "com.lge.lightingble.aidl.IServiceCallback";

        /**
         * Construct the stub and attach it to the interface.
         */
        public Stub() {
            // Registers this object under DESCRIPTOR so that queryLocalInterface, as used by
            // asInterface, finds the local implementation.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an com.lge.lightingble.aidl.IServiceCallback interface,
         * generating a proxy if needed.
         */
        public static IServiceCallback asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            // A non-null result means the binder is in this process, so calls go straight to the
            // object with no parceling.
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IServiceCallback))) {
                return ((IServiceCallback) iin);
            }
            // Remote binder: every call through the returned Proxy is marshalled into a Parcel.
            return new Proxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply,
                                  int flags) throws android.os.RemoteException {
            switch (code) {
                // Answers the framework's descriptor query by writing DESCRIPTOR into the reply.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_basicTypes: {
                    // Throws SecurityException if the token that Proxy wrote with
                    // writeInterfaceToken is not DESCRIPTOR.
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0;
                    _arg0 = data.readInt();
                    long _arg1;
                    _arg1 = data.readLong();
                    boolean _arg2;
                    // Booleans travel as ints: Proxy writes 1 or 0, and any nonzero value reads
                    // back as true.
                    _arg2 = (0 != data.readInt());
                    float _arg3;
                    _arg3 = data.readFloat();
                    double _arg4;
                    _arg4 = data.readDouble();
                    String _arg5;
                    _arg5 = data.readString();
                    // Nothing is written to reply because every Proxy call is one-way and passes a
                    // null reply Parcel.
                    this.basicTypes(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5);
                    return true;
                }

                case TRANSACTION_changeSoundValue: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0;
                    _arg0 = data.readInt();
                    this.changeSoundValue(_arg0);
                    return true;
                }

                case TRANSACTION_changeBTDeviceStatus: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0;
                    _arg0 = data.readInt();
                    this.changeBTDeviceStatus(_arg0);
                    return true;
                }
            }
            // Unknown codes fall back to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IServiceCallback {
            private android.os.IBinder mRemote;

            Proxy(android.os.IBinder remote) {
                mRemote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void basicTypes(int anInt, long aLong, boolean aBoolean, float aFloat,
                                   double aDouble, String aString) throws android.os.RemoteException {
                // The Parcel comes from a shared pool, and the finally block recycles it even when
                // transact throws.
                android.os.Parcel _data = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(anInt);
                    _data.writeLong(aLong);
                    int _i;
                    _i = ((aBoolean) ? (1) : (0));
                    _data.writeInt(_i);
                    _data.writeFloat(aFloat);
                    _data.writeDouble(aDouble);
                    _data.writeString(aString);
                    // FLAG_ONEWAY makes transact return without waiting for the remote method to
                    // run, so no result or remote exception comes back.
                    mRemote.transact(Stub.TRANSACTION_basicTypes, _data, null, android.os.IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            @Override
            public void changeSoundValue(int status) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(status);
                    mRemote.transact(Stub.TRANSACTION_changeSoundValue, _data, null, android.os.IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            @Override
            public void changeBTDeviceStatus(int status) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(status);
                    mRemote.transact(Stub.TRANSACTION_changeBTDeviceStatus, _data, null, android.os.IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }
        }

        /**
         * Codes are offsets from FIRST_CALL_TRANSACTION, so both processes must number each method
         * identically or dispatch reaches the wrong method.
         */
        static final int TRANSACTION_basicTypes = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_changeSoundValue = (IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_changeBTDeviceStatus = (IBinder.FIRST_CALL_TRANSACTION + 2);
    }

}
