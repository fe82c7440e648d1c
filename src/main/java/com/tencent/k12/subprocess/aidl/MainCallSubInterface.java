/*
 * This file is auto-generated.  DO NOT MODIFY.
 * Original file: com/tencent/k12/subprocess/aidl/MainCallSubInterface.aidl
 */
package com.tencent.k12.subprocess.aidl;

/**
 * 主进程调用 Cocos 子进程的接口
 */
public interface MainCallSubInterface extends android.os.IInterface {
    /** Local-side IPC implementation stub class. */
    public static abstract class Stub extends android.os.Binder implements com.tencent.k12.subprocess.aidl.MainCallSubInterface {
        /**
         * This token is written first by every proxy call and checked by every onTransact case. It
         * must match the string the other process uses, or enforceInterface rejects the call with
         * a SecurityException.
         */
        private static final java.lang.String DESCRIPTOR = "com.tencent.k12.subprocess.aidl.MainCallSubInterface";

        /** Construct the stub at attach it to the interface. */
        public Stub() {
            // Registering under DESCRIPTOR makes queryLocalInterface on this binder return the
            // object itself, which is how asInterface recognises a caller in the same process.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an com.tencent.k12.subprocess.aidl.MainCallSubInterface interface,
         * generating a proxy if needed.
         */
        public static com.tencent.k12.subprocess.aidl.MainCallSubInterface asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            // This is non-null only when obj is a local Binder that attached this descriptor. The
            // object is then returned as is and calls run directly, with no parcelling; otherwise
            // a Proxy wraps the remote binder.
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof com.tencent.k12.subprocess.aidl.MainCallSubInterface))) {
                return ((com.tencent.k12.subprocess.aidl.MainCallSubInterface) iin);
            }
            return new com.tencent.k12.subprocess.aidl.MainCallSubInterface.Stub.Proxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            // The stub is itself the binder handed to the other process, for example through
            // SubCallMainInterface.setMainCallSubInterface.
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            // INTERFACE_TRANSACTION is the code the binder framework reserves for asking a binder
            // its interface name. The reply holds only the descriptor.
            java.lang.String descriptor = DESCRIPTOR;
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(descriptor);
                    return true;
                }
                case TRANSACTION_callCocosMethod: {
                    // Rejects the call unless the data starts with DESCRIPTOR, as written by
                    // writeInterfaceToken in the proxy.
                    data.enforceInterface(descriptor);
                    java.lang.String _arg0;
                    _arg0 = data.readString();
                    this.callCocosMethod(_arg0);
                    // The success header is what readException consumes on the proxy side. It
                    // always comes before any result.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_closeCocos: {
                    data.enforceInterface(descriptor);
                    this.closeCocos();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_passPfd: {
                    data.enforceInterface(descriptor);
                    java.lang.String _arg0;
                    _arg0 = data.readString();
                    android.os.ParcelFileDescriptor _arg1;
                    // An int flag precedes the descriptor: non-zero means a ParcelFileDescriptor
                    // follows, and zero means null was sent. This mirrors the write order in
                    // Proxy.passPfd.
                    if ((0 != data.readInt())) {
                        _arg1 = android.os.ParcelFileDescriptor.CREATOR.createFromParcel(data);
                    } else {
                        _arg1 = null;
                    }
                    this.passPfd(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_hideCocos: {
                    data.enforceInterface(descriptor);
                    this.hideCocos();
                    reply.writeNoException();
                    return true;
                }
                // x is read before y, matching the order in which Proxy.setIconPosition writes
                // them.
                case TRANSACTION_setIconPosition: {
                    data.enforceInterface(descriptor);
                    int _arg0;
                    _arg0 = data.readInt();
                    int _arg1;
                    _arg1 = data.readInt();
                    this.setIconPosition(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                default: {
                    // Codes not listed here go to Binder.onTransact, which handles the framework's
                    // own codes and returns false for the rest.
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        /**
         * Used when the binder lives in another process. Each method packs its arguments into a
         * Parcel, sends them with transact and unpacks the reply.
         */
        private static class Proxy implements com.tencent.k12.subprocess.aidl.MainCallSubInterface {
            private android.os.IBinder mRemote;

            Proxy(android.os.IBinder remote) {
                mRemote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                // Returns the remote binder, so passing a proxy onward hands over the remote
                // object and not this wrapper.
                return mRemote;
            }

            public java.lang.String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void callCocosMethod(java.lang.String string) throws android.os.RemoteException {
                // Both parcels come from a shared pool. The finally block returns them even when
                // transact or readException throws.
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(string);
                    // Flags 0 makes the call synchronous: the calling thread blocks until the
                    // remote callCocosMethod returns. A dead remote process shows up here as a
                    // RemoteException.
                    mRemote.transact(Stub.TRANSACTION_callCocosMethod, _data, _reply, 0);
                    // Rethrows on this side any exception the remote side wrote into the reply.
                    // When there is none, it only consumes the success header.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void closeCocos() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Only the interface token is sent. The reply carries just the exception
                    // header.
                    mRemote.transact(Stub.TRANSACTION_closeCocos, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void passPfd(java.lang.String protocolJson, android.os.ParcelFileDescriptor pfd) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(protocolJson);
                    // pfd is optional: the proxy writes 1 followed by the descriptor, or 0 alone
                    // for null. With flags 0, writeToParcel leaves the caller's descriptor open,
                    // so closing it remains the caller's job.
                    if ((pfd != null)) {
                        _data.writeInt(1);
                        pfd.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_passPfd, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void hideCocos() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Same shape as closeCocos; only the code differs, FIRST_CALL_TRANSACTION + 3.
                    mRemote.transact(Stub.TRANSACTION_hideCocos, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setIconPosition(int x, int y) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Written x then y. The stub reads by position, so swapping these lines would
                    // swap the coordinates on the receiving side.
                    _data.writeInt(x);
                    _data.writeInt(y);
                    mRemote.transact(Stub.TRANSACTION_setIconPosition, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        /**
         * Each code is the method's position counted from FIRST_CALL_TRANSACTION, and both
         * processes must agree on it. Inserting or reordering a method shifts every later code;
         * for example, passPfd is FIRST_CALL_TRANSACTION + 2.
         */
        static final int TRANSACTION_callCocosMethod = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_closeCocos = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_passPfd = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_hideCocos = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_setIconPosition = (android.os.IBinder.FIRST_CALL_TRANSACTION + 4);
    }

    /** 调用 Cocos 中的 JS 方法 */
    public void callCocosMethod(java.lang.String string) throws android.os.RemoteException;

    /** 关闭 Cocos 页面 */
    public void closeCocos() throws android.os.RemoteException;

    /** 传递 PK 视频共享内存的文件描述符 */
    public void passPfd(java.lang.String protocolJson, android.os.ParcelFileDescriptor pfd) throws android.os.RemoteException;

    /** 隐藏 Cocos 页面 */
    public void hideCocos() throws android.os.RemoteException;

    /** 设置最小化图标位置 */
    public void setIconPosition(int x, int y) throws android.os.RemoteException;
}
