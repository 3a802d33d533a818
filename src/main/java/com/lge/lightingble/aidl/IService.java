/*
 * Defines a cross-process call contract and both of its ends: the Stub, which a service subclasses
 * to receive calls, and the Proxy, which a client receives from asInterface to make them. Each
 * Proxy method writes the interface token and its arguments into a Parcel in a fixed order. It
 * sends them under a numbered transaction code, then reads an exception marker and, for boolean
 * methods, an int result. Stub.onTransact matches the code, checks the token, reads the arguments
 * in the same order and calls the subclass's implementation. Both ends share DESCRIPTOR and the
 * TRANSACTION_ constants, so changing the order of methods, arguments or codes on one side alone
 * breaks every call after the change.
 */
package com.lge.lightingble.aidl;

import android.os.IBinder;

/**
 * Binder interface of LightingService, bound with LightingService.INTENT_ACTION: mode control for
 * the Bluetooth LE bulbs, firmware update and the status callbacks.
 */
public interface IService extends android.os.IInterface {
    /**
     * Carries one value of each primitive kind plus a String; the boolean crosses the boundary as
     * an int, 1 for true and 0 for false, and is read back as true for any non-zero value.
     */
    public void basicTypes(int anInt, long aLong, boolean aBoolean, float aFloat, double aDouble, String aString) throws android.os.RemoteException;

    /**
     * The callback crosses as its binder and is wrapped again by IServiceCallback.Stub.asInterface
     * on the service side; the boolean returned is whatever the service implementation decides,
     * sent back as 1 or 0.
     */
    public boolean registerCallback(IServiceCallback cb) throws android.os.RemoteException;

    /**
     * Sent the same way as registerCallback, as the callback's binder, so the service sees the
     * binder the client registered with.
     */
    public boolean unregisterCallback(IServiceCallback cb) throws android.os.RemoteException;

    /**
     * Returns nothing, so the reply holds only the exception marker; the caller still blocks until
     * the service has run the method.
     */
    public void setSelectedBulbID(int id) throws android.os.RemoteException;

    /**
     * The bulb id, the ids array and the data bytes are written in that order and read back in the
     * same order in onTransact; either array may be null and then arrives as null.
     */
    public boolean startPlayMode(int id, String[] ids, byte[] data) throws android.os.RemoteException;

    /**
     * Takes only the id, so stopping a mode sends no bulb list or data.
     */
    public boolean stopPlayMode(int id) throws android.os.RemoteException;

    /**
     * Same argument layout as startPlayMode: int, string array, byte array.
     */
    public boolean startCandleMode(int id, String[] ids, byte[] data) throws android.os.RemoteException;

    public boolean stopCandleMode(int id) throws android.os.RemoteException;

    /**
     * Same argument layout as startPlayMode, under its own transaction code.
     */
    public boolean startCurtesyMode(int id, String[] ids, byte[] data) throws android.os.RemoteException;

    public boolean stopCurtesyMode(int id) throws android.os.RemoteException;

    /**
     * Same argument layout as startPlayMode, under its own transaction code.
     */
    public boolean startNotiMode(int id, String[] ids, byte[] data) throws android.os.RemoteException;

    public boolean stopNotiMode(int id) throws android.os.RemoteException;

    /**
     * The url array is written before the version string; swapping them on one side would make the
     * other read a string as an array.
     */
    public boolean updateBulbs(String[] url, String version) throws android.os.RemoteException;

    /**
     * Takes no arguments; the request carries only the interface token and the answer comes back
     * as 1 or 0.
     */
    public boolean isUpdating() throws android.os.RemoteException;

    public boolean isUseing() throws android.os.RemoteException;

    /**
     * Carries the same int, string array and byte array layout as the start methods.
     */
    public boolean deleteCurtesyModeBulb(int id, String[] ids, byte[] data) throws android.os.RemoteException;

    public boolean deleteNotiModeBulb(int id, String[] ids, byte[] data) throws android.os.RemoteException;

    public boolean getPauseByCall() throws android.os.RemoteException;

    /**
     * The calibration value travels as a plain int with no range check on either end of the
     * transaction.
     */
    public void setCandleCalibrationValue(int value) throws android.os.RemoteException;

    public void setMotionCalibrationValue(int value) throws android.os.RemoteException;

    /**
     * Service side of the contract; a subclass implements the IService methods and hands this
     * object out as its binder, and onTransact turns each incoming Parcel into a direct call on
     * those methods.
     */
    public static abstract class Stub extends android.os.Binder implements IService {
        /**
         * Interface token written first into every request Parcel and checked by enforceInterface
         * before any argument is read; a client and service with different descriptors reject each
         * other's calls.
         */
        private static final String DESCRIPTOR = "com.lge.lightingble.aidl.IService";

        public Stub() {
            // Registers this object under DESCRIPTOR so queryLocalInterface in asInterface can
            // find it and skip parceling for callers in the same process.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * A binder living in this process is returned as is; any other one is wrapped in a Proxy.
         */
        public static IService asInterface(android.os.IBinder obj) {
            // A null binder, for example from a failed bind, yields null rather than a Proxy, so
            // callers must check the result.
            if ((obj == null)) {
                return null;
            }
            // Non-null only when the binder was created in this process and attached under the
            // same descriptor.
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IService))) {
                // Same-process case: the caller gets the Stub itself and its calls run directly on
                // the calling thread with no Parcel at all.
                return ((IService) iin);
            }
            // Remote case: every call on the returned Proxy is marshalled into a Parcel and sent
            // through transact.
            return new Proxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            // The Stub is itself the Binder, so it returns itself.
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply,
                                  int flags) throws android.os.RemoteException {
            // Each case reads exactly what the matching Proxy method wrote; codes not listed here
            // fall through to super.onTransact at the end.
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    // Answers the framework's interface query with the descriptor; this case alone
                    // runs without enforceInterface, since the request carries no token to check.
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_basicTypes: {
                    // Reads and checks the token that the Proxy wrote first; on a mismatch Parcel
                    // throws SecurityException and the method is never called.
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    long _arg1 = data.readLong();
                    // Booleans travel as ints; any non-zero value reads as true, matching the 1 or
                    // 0 the Proxy writes.
                    boolean _arg2 = (0 != data.readInt());
                    float _arg3 = data.readFloat();
                    double _arg4 = data.readDouble();
                    String _arg5 = data.readString();
                    // Runs on a binder thread of the service process, not on its main thread, when
                    // the caller is remote.
                    this.basicTypes(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5);
                    // The success marker must come before any result, because the Proxy calls
                    // readException before readInt; writing the result first would make
                    // readException misread the reply.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_registerCallback: {
                    data.enforceInterface(DESCRIPTOR);
                    // The callback arrives as a raw binder and is wrapped again so the service can
                    // call it back across the process boundary.
                    IServiceCallback _arg0 = IServiceCallback.Stub.asInterface(data.readStrongBinder());
                    boolean _result = this.registerCallback(_arg0);
                    reply.writeNoException();
                    // Encodes the boolean result as 1 or 0 for the Proxy's non-zero test.
                    reply.writeInt(((_result) ? (1) : (0)));
                    return true;
                }
                case TRANSACTION_unregisterCallback: {
                    data.enforceInterface(DESCRIPTOR);
                    IServiceCallback _arg0 = IServiceCallback.Stub.asInterface(data.readStrongBinder());
                    boolean _result = this.unregisterCallback(_arg0);
                    reply.writeNoException();
                    reply.writeInt(((_result) ? (1) : (0)));
                    return true;
                }
                case TRANSACTION_setSelectedBulbID: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    this.setSelectedBulbID(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_startPlayMode: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    // createStringArray builds a new array from the Parcel, returning null when
                    // the Proxy wrote a null array, so implementations must accept a null ids
                    // argument.
                    String[] _arg1 = data.createStringArray();
                    // Likewise a new byte array, or null when the caller passed null data.
                    byte[] _arg2 = data.createByteArray();
                    boolean _result = this.startPlayMode(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    reply.writeInt(((_result) ? (1) : (0)));
                    return true;
                }
                case TRANSACTION_stopPlayMode: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    boolean _result = this.stopPlayMode(_arg0);
                    reply.writeNoException();
                    reply.writeInt(((_result) ? (1) : (0)));
                    return true;
                }
                case TRANSACTION_startCandleMode: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    String[] _arg1 = data.createStringArray();
                    byte[] _arg2 = data.createByteArray();
                    boolean _result = this.startCandleMode(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    reply.writeInt(((_result) ? (1) : (0)));
                    return true;
                }
                case TRANSACTION_stopCandleMode: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    boolean _result = this.stopCandleMode(_arg0);
                    reply.writeNoException();
                    reply.writeInt(((_result) ? (1) : (0)));
                    return true;
                }
                case TRANSACTION_startCurtesyMode: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    String[] _arg1 = data.createStringArray();
                    byte[] _arg2 = data.createByteArray();
                    boolean _result = this.startCurtesyMode(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    reply.writeInt(((_result) ? (1) : (0)));
                    return true;
                }
                case TRANSACTION_stopCurtesyMode: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    boolean _result = this.stopCurtesyMode(_arg0);
                    reply.writeNoException();
                    reply.writeInt(((_result) ? (1) : (0)));
                    return true;
                }
                case TRANSACTION_startNotiMode: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    String[] _arg1 = data.createStringArray();
                    byte[] _arg2 = data.createByteArray();
                    boolean _result = this.startNotiMode(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    reply.writeInt(((_result) ? (1) : (0)));
                    return true;
                }
                case TRANSACTION_stopNotiMode: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    boolean _result = this.stopNotiMode(_arg0);
                    reply.writeNoException();
                    reply.writeInt(((_result) ? (1) : (0)));
                    return true;
                }
                case TRANSACTION_updateBulbs: {
                    data.enforceInterface(DESCRIPTOR);
                    // The url array is read first and the version string second, mirroring
                    // writeStringArray then writeString in the Proxy.
                    String[] _arg0 = data.createStringArray();
                    String _arg1 = data.readString();
                    boolean _result = this.updateBulbs(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(((_result) ? (1) : (0)));
                    return true;
                }
                case TRANSACTION_isUpdating: {
                    data.enforceInterface(DESCRIPTOR);
                    // No arguments follow the token, so the result is computed and written
                    // straight away.
                    boolean _result = this.isUpdating();
                    reply.writeNoException();
                    reply.writeInt(((_result) ? (1) : (0)));
                    return true;
                }
                case TRANSACTION_isUseing: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.isUseing();
                    reply.writeNoException();
                    reply.writeInt(((_result) ? (1) : (0)));
                    return true;
                }
                case TRANSACTION_deleteCurtesyModeBulb: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    String[] _arg1 = data.createStringArray();
                    byte[] _arg2 = data.createByteArray();
                    boolean _result = this.deleteCurtesyModeBulb(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    reply.writeInt(((_result) ? (1) : (0)));
                    return true;
                }
                case TRANSACTION_deleteNotiModeBulb: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    String[] _arg1 = data.createStringArray();
                    byte[] _arg2 = data.createByteArray();
                    boolean _result = this.deleteNotiModeBulb(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    reply.writeInt(((_result) ? (1) : (0)));
                    return true;
                }
                case TRANSACTION_getPauseByCall: {
                    data.enforceInterface(DESCRIPTOR);
                    // Answer-only query; like isUpdating it reads nothing beyond the token.
                    boolean _result = this.getPauseByCall();
                    reply.writeNoException();
                    reply.writeInt(((_result) ? (1) : (0)));
                    return true;
                }
                case TRANSACTION_setCandleCalibrationValue: {
                    data.enforceInterface(DESCRIPTOR);
                    // Plain int with no range check before it reaches the implementation.
                    int _arg0 = data.readInt();
                    this.setCandleCalibrationValue(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setMotionCalibrationValue: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    this.setMotionCalibrationValue(_arg0);
                    reply.writeNoException();
                    return true;
                }
            }
            // Unknown codes are left to Binder, which returns false for codes it does not handle.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Client side of the contract, returned by asInterface for a binder from another process;
         * each method packs its arguments, makes one blocking transact and unpacks the reply.
         */
        private static class Proxy implements IService {
            private android.os.IBinder mRemote;

            Proxy(android.os.IBinder remote) {
                // Keeps the remote binder for every transact made through this Proxy.
                mRemote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                // Returns the wrapped remote binder, not this Proxy, so passing it on keeps
                // pointing at the service.
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                // Exposes the same token that every request writes first.
                return DESCRIPTOR;
            }

            @Override
            public void basicTypes(int anInt, long aLong, boolean aBoolean, float aFloat, double aDouble, String aString) throws android.os.RemoteException {
                // Parcels come from a shared pool and are recycled in finally, so they go back
                // even when transact or readException throws.
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    // Token must be first, because onTransact calls enforceInterface before
                    // reading any argument.
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(anInt);
                    _data.writeLong(aLong);
                    // Booleans cross as ints; the Stub reads any non-zero value back as true.
                    _data.writeInt(((aBoolean) ? (1) : (0)));
                    _data.writeFloat(aFloat);
                    _data.writeDouble(aDouble);
                    _data.writeString(aString);
                    // Flag 0 makes the call two-way: the thread blocks until the service's
                    // onTransact returns and the reply is filled in.
                    mRemote.transact(Stub.TRANSACTION_basicTypes, _data, _reply, 0);
                    // Rethrows in the caller an exception recorded in the reply; on success it
                    // only consumes the marker, leaving the reply positioned at the result.
                    _reply.readException();
                } finally {
                    // The reply is recycled before the data Parcel; neither may be touched after
                    // this.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean registerCallback(IServiceCallback cb) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // A null callback is sent as a null binder instead of failing here with a
                    // NullPointerException.
                    _data.writeStrongBinder((((cb) != null)) ? ((cb).asBinder()) : (null));
                    mRemote.transact(Stub.TRANSACTION_registerCallback, _data, _reply, 0);
                    _reply.readException();
                    // The result is read only after readException, since the marker comes first in
                    // the reply.
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                // The result was copied into a local before the Parcels were recycled, so
                // returning it after finally is valid.
                return _result;
            }

            @Override
            public boolean unregisterCallback(IServiceCallback cb) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder((((cb) != null)) ? ((cb).asBinder()) : (null));
                    mRemote.transact(Stub.TRANSACTION_unregisterCallback, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Void methods still read the reply, so an exception on the service side reaches the
             * caller.
             */
            @Override
            public void setSelectedBulbID(int id) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(id);
                    mRemote.transact(Stub.TRANSACTION_setSelectedBulbID, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean startPlayMode(int id, String[] ids, byte[] data) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(id);
                    // Write order id, ids, data must match the read order in the
                    // TRANSACTION_startPlayMode case.
                    _data.writeStringArray(ids);
                    _data.writeByteArray(data);
                    mRemote.transact(Stub.TRANSACTION_startPlayMode, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean stopPlayMode(int id) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(id);
                    mRemote.transact(Stub.TRANSACTION_stopPlayMode, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean startCandleMode(int id, String[] ids, byte[] data) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(id);
                    // Same order as in startPlayMode: id, ids, then data.
                    _data.writeStringArray(ids);
                    _data.writeByteArray(data);
                    mRemote.transact(Stub.TRANSACTION_startCandleMode, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean stopCandleMode(int id) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(id);
                    mRemote.transact(Stub.TRANSACTION_stopCandleMode, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean startCurtesyMode(int id, String[] ids, byte[] data) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(id);
                    // Same layout again, read back by the TRANSACTION_startCurtesyMode case.
                    _data.writeStringArray(ids);
                    _data.writeByteArray(data);
                    mRemote.transact(Stub.TRANSACTION_startCurtesyMode, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean stopCurtesyMode(int id) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(id);
                    mRemote.transact(Stub.TRANSACTION_stopCurtesyMode, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean startNotiMode(int id, String[] ids, byte[] data) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(id);
                    // Same layout, read back by the TRANSACTION_startNotiMode case.
                    _data.writeStringArray(ids);
                    _data.writeByteArray(data);
                    mRemote.transact(Stub.TRANSACTION_startNotiMode, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean stopNotiMode(int id) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(id);
                    mRemote.transact(Stub.TRANSACTION_stopNotiMode, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean updateBulbs(String[] url, String version) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Array first, then the version string, in the order the
                    // TRANSACTION_updateBulbs case reads them.
                    _data.writeStringArray(url);
                    _data.writeString(version);
                    mRemote.transact(Stub.TRANSACTION_updateBulbs, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean isUpdating() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Only the token is sent; the answer is the single int in the reply.
                    mRemote.transact(Stub.TRANSACTION_isUpdating, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean isUseing() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_isUseing, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean deleteCurtesyModeBulb(int id, String[] ids, byte[] data) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(id);
                    // Same id, ids, data order as the start methods, read back by the
                    // TRANSACTION_deleteCurtesyModeBulb case.
                    _data.writeStringArray(ids);
                    _data.writeByteArray(data);
                    mRemote.transact(Stub.TRANSACTION_deleteCurtesyModeBulb, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean deleteNotiModeBulb(int id, String[] ids, byte[] data) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(id);
                    _data.writeStringArray(ids);
                    _data.writeByteArray(data);
                    mRemote.transact(Stub.TRANSACTION_deleteNotiModeBulb, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean getPauseByCall() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // No arguments besides the token; the boolean comes back as an int.
                    mRemote.transact(Stub.TRANSACTION_getPauseByCall, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void setCandleCalibrationValue(int value) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(value);
                    // Only the exception marker is read back, as the method returns nothing.
                    mRemote.transact(Stub.TRANSACTION_setCandleCalibrationValue, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setMotionCalibrationValue(int value) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(value);
                    mRemote.transact(Stub.TRANSACTION_setMotionCalibrationValue, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

        }

        /**
         * Codes count up from FIRST_CALL_TRANSACTION, which is 1, so basicTypes is 1, updateBulbs
         * is 13 and setMotionCalibrationValue is 20; inserting a method in the middle shifts every
         * later code, so client and service must be built from the same list.
         */
        static final int TRANSACTION_basicTypes = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_registerCallback = (IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_unregisterCallback = (IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_setSelectedBulbID = (IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_startPlayMode = (IBinder.FIRST_CALL_TRANSACTION + 4);
        static final int TRANSACTION_stopPlayMode = (IBinder.FIRST_CALL_TRANSACTION + 5);
        static final int TRANSACTION_startCandleMode = (IBinder.FIRST_CALL_TRANSACTION + 6);
        static final int TRANSACTION_stopCandleMode = (IBinder.FIRST_CALL_TRANSACTION + 7);
        static final int TRANSACTION_startCurtesyMode = (IBinder.FIRST_CALL_TRANSACTION + 8);
        static final int TRANSACTION_stopCurtesyMode = (IBinder.FIRST_CALL_TRANSACTION + 9);
        static final int TRANSACTION_startNotiMode = (IBinder.FIRST_CALL_TRANSACTION + 10);
        static final int TRANSACTION_stopNotiMode = (IBinder.FIRST_CALL_TRANSACTION + 11);
        static final int TRANSACTION_updateBulbs = (IBinder.FIRST_CALL_TRANSACTION + 12);
        static final int TRANSACTION_isUpdating = (IBinder.FIRST_CALL_TRANSACTION + 13);
        static final int TRANSACTION_isUseing = (IBinder.FIRST_CALL_TRANSACTION + 14);
        static final int TRANSACTION_deleteCurtesyModeBulb = (IBinder.FIRST_CALL_TRANSACTION + 15);
        static final int TRANSACTION_deleteNotiModeBulb = (IBinder.FIRST_CALL_TRANSACTION + 16);
        static final int TRANSACTION_getPauseByCall = (IBinder.FIRST_CALL_TRANSACTION + 17);
        static final int TRANSACTION_setCandleCalibrationValue = (IBinder.FIRST_CALL_TRANSACTION + 18);
        static final int TRANSACTION_setMotionCalibrationValue = (IBinder.FIRST_CALL_TRANSACTION + 19);
    }
}
