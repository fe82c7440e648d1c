/*
 * This file is auto-generated.  DO NOT MODIFY.
 * Original file: com/tencent/k12/subprocess/aidl/SubCallMainInterface.aidl
 */
package com.tencent.k12.subprocess.aidl;

/**
 * Cocos 子进程调用主进程的接口
 */
public interface SubCallMainInterface extends android.os.IInterface {
    /** Local-side IPC implementation stub class. */
    public static abstract class Stub extends android.os.Binder implements com.tencent.k12.subprocess.aidl.SubCallMainInterface {
        /**
         * The interface token for calls in this direction. It differs from MainCallSubInterface's,
         * so a binder of one interface fails enforceInterface when called as the other.
         */
        private static final java.lang.String DESCRIPTOR = "com.tencent.k12.subprocess.aidl.SubCallMainInterface";

        /** Construct the stub at attach it to the interface. */
        public Stub() {
            // Attaching under DESCRIPTOR lets asInterface return this object directly to callers
            // in the same process.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an com.tencent.k12.subprocess.aidl.SubCallMainInterface interface,
         * generating a proxy if needed.
         */
        public static com.tencent.k12.subprocess.aidl.SubCallMainInterface asInterface(android.os.IBinder obj) {
            // A null binder gives a null interface. The setMainCallSubInterface case relies on
            // this when the sender passed no binder.
            if ((obj == null)) {
                return null;
            }
            // Finds this object only when obj is a local Binder registered with DESCRIPTOR. Calls
            // then skip parcelling and run on the caller's own thread.
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof com.tencent.k12.subprocess.aidl.SubCallMainInterface))) {
                return ((com.tencent.k12.subprocess.aidl.SubCallMainInterface) iin);
            }
            // Any other binder, such as one received from the other process, is wrapped so that
            // each call becomes a transact.
            return new com.tencent.k12.subprocess.aidl.SubCallMainInterface.Stub.Proxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            // The stub is the binder itself; the other process reaches it through a Proxy built
            // around this object.
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            // For remote calls, onTransact runs on a binder thread of the receiving process. Each
            // case checks the token, reads arguments in the order the proxy wrote them, calls the
            // method, then writes the success header and any result.
            java.lang.String descriptor = DESCRIPTOR;
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    // Answers the framework's reserved interface query with the descriptor alone,
                    // without a token check.
                    reply.writeString(descriptor);
                    return true;
                }
                case TRANSACTION_getExamExtData: {
                    // Rejects data whose leading token is not DESCRIPTOR, so a caller using a
                    // different interface cannot reach this code.
                    data.enforceInterface(descriptor);
                    java.lang.String _result = this.getExamExtData();
                    // The success header goes before the string result, and the proxy reads them
                    // in the same order: readException, then readString.
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_getSubmitInfo: {
                    data.enforceInterface(descriptor);
                    // Same shape as getExamExtData: no arguments and one string back, which is
                    // null if the implementation returns null.
                    java.lang.String _result = this.getSubmitInfo();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_getCookie: {
                    data.enforceInterface(descriptor);
                    // The cookie string crosses to the caller exactly as the implementation
                    // returns it; a null value arrives as null.
                    java.lang.String _result = this.getCookie();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_getAppInfo: {
                    data.enforceInterface(descriptor);
                    // No arguments are read; the token check is the only step before getAppInfo is
                    // called.
                    java.lang.String _result = this.getAppInfo();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_getPkInfo: {
                    data.enforceInterface(descriptor);
                    // getPkInfo and queryPkUserInfo use separate codes, 4 and 11 past
                    // FIRST_CALL_TRANSACTION, and each calls its own method.
                    java.lang.String _result = this.getPkInfo();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                // The three arguments arrive in the order the proxy wrote them: the url string,
                // then handleId, then duration. Reading the two ints in the other order would
                // silently swap them, with no error.
                case TRANSACTION_startRecording: {
                    data.enforceInterface(descriptor);
                    java.lang.String _arg0;
                    _arg0 = data.readString();
                    int _arg1;
                    _arg1 = data.readInt();
                    int _arg2;
                    _arg2 = data.readInt();
                    // The result is written only after startRecording returns, so the calling
                    // thread in the other process waits for the whole call.
                    java.lang.String _result = this.startRecording(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_stopRecording: {
                    data.enforceInterface(descriptor);
                    // stopRecording takes no arguments. Its string result is written after the
                    // header, like startRecording's.
                    java.lang.String _result = this.stopRecording();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_getClassInfo: {
                    data.enforceInterface(descriptor);
                    java.lang.String _result = this.getClassInfo();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                // One string argument, the url, is read, and one string is sent back.
                case TRANSACTION_startPlayAudio: {
                    data.enforceInterface(descriptor);
                    java.lang.String _arg0;
                    _arg0 = data.readString();
                    java.lang.String _result = this.startPlayAudio(_arg0);
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                // Mirrors stopRecording: no arguments and one string back.
                case TRANSACTION_stopPlayAudio: {
                    data.enforceInterface(descriptor);
                    java.lang.String _result = this.stopPlayAudio();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                // Reads a binder rather than a value. asInterface turns it into a Proxy to the
                // sender's MainCallSubInterface, into null if a null binder was sent, or into the
                // local object if both ends share a process. Whatever implementation keeps that
                // reference can later call back into the sender through MainCallSubInterface.
                case TRANSACTION_setMainCallSubInterface: {
                    data.enforceInterface(descriptor);
                    com.tencent.k12.subprocess.aidl.MainCallSubInterface _arg0;
                    _arg0 = com.tencent.k12.subprocess.aidl.MainCallSubInterface.Stub.asInterface(data.readStrongBinder());
                    this.setMainCallSubInterface(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_queryPkUserInfo: {
                    data.enforceInterface(descriptor);
                    java.lang.String _result = this.queryPkUserInfo();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                // The answer is sent back as a string, unlike shouldRunCocos, which uses an
                // int-encoded boolean.
                case TRANSACTION_checkIsLowEnd: {
                    data.enforceInterface(descriptor);
                    java.lang.String _result = this.checkIsLowEnd();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                // A void call: the reply holds only the success header, yet the caller still waits
                // for notifyClose to finish.
                case TRANSACTION_notifyClose: {
                    data.enforceInterface(descriptor);
                    this.notifyClose();
                    reply.writeNoException();
                    return true;
                }
                // Arguments are read as level, tag, msg, the order in which Proxy.log writes them.
                // The level int is passed through unchanged.
                case TRANSACTION_log: {
                    data.enforceInterface(descriptor);
                    int _arg0;
                    _arg0 = data.readInt();
                    java.lang.String _arg1;
                    _arg1 = data.readString();
                    java.lang.String _arg2;
                    _arg2 = data.readString();
                    this.log(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    return true;
                }
                // This case and each later void case (onSceneLoaded, maximizeWindow,
                // reportSceneLoaded, onCocosResume, commitAnswer) reads no arguments and replies
                // with only the success header.
                case TRANSACTION_notifyMinimize: {
                    data.enforceInterface(descriptor);
                    this.notifyMinimize();
                    reply.writeNoException();
                    return true;
                }
                // onSceneLoaded and reportSceneLoaded both take nothing; only the transaction code
                // tells them apart.
                case TRANSACTION_onSceneLoaded: {
                    data.enforceInterface(descriptor);
                    this.onSceneLoaded();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_maximizeWindow: {
                    data.enforceInterface(descriptor);
                    this.maximizeWindow();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_reportSceneLoaded: {
                    data.enforceInterface(descriptor);
                    this.reportSceneLoaded();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onCocosResume: {
                    data.enforceInterface(descriptor);
                    this.onCocosResume();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_shouldRunCocos: {
                    data.enforceInterface(descriptor);
                    // Booleans travel as an int, 1 for true and 0 for false. The proxy treats any
                    // non-zero value as true.
                    boolean _result = this.shouldRunCocos();
                    reply.writeNoException();
                    reply.writeInt(((_result) ? (1) : (0)));
                    return true;
                }
                case TRANSACTION_isBackToBackgroundFromCocos: {
                    data.enforceInterface(descriptor);
                    // Uses the same int encoding as shouldRunCocos.
                    boolean _result = this.isBackToBackgroundFromCocos();
                    reply.writeNoException();
                    reply.writeInt(((_result) ? (1) : (0)));
                    return true;
                }
                case TRANSACTION_commitAnswer: {
                    data.enforceInterface(descriptor);
                    this.commitAnswer();
                    reply.writeNoException();
                    return true;
                }
                // Codes outside this list go to Binder.onTransact. A peer that sends a code beyond
                // commitAnswer's reaches this branch.
                default: {
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        /**
         * Used when the stub lives in the other process. Every method follows one pattern: obtain
         * two parcels, write the token and arguments, transact with flags 0, read the exception
         * header and any result, then recycle both parcels.
         */
        private static class Proxy implements com.tencent.k12.subprocess.aidl.SubCallMainInterface {
            private android.os.IBinder mRemote;

            /**
             * Holds the remote binder for the proxy's lifetime; every call goes through it.
             */
            Proxy(android.os.IBinder remote) {
                mRemote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                // Hands back the remote binder rather than this wrapper, so the same remote object
                // can be passed on or compared.
                return mRemote;
            }

            public java.lang.String getInterfaceDescriptor() {
                // Returns the local constant without querying the remote side.
                return DESCRIPTOR;
            }

            @Override
            public java.lang.String getExamExtData() throws android.os.RemoteException {
                // Parcels come from a pool. The finally block recycles them even when transact
                // throws, for example a RemoteException after the other process has died.
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                java.lang.String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Flags 0 means the call is synchronous: this thread blocks until the remote
                    // getExamExtData returns and the reply is filled.
                    mRemote.transact(Stub.TRANSACTION_getExamExtData, _data, _reply, 0);
                    // If the remote method threw, the exception written into the reply is rethrown
                    // here, before any result is read.
                    _reply.readException();
                    // Read after the header; the string is null if the remote side returned null.
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                // Returned after the finally block has recycled both parcels; the string was
                // already read out of the reply.
                return _result;
            }

            @Override
            public java.lang.String getSubmitInfo() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                java.lang.String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Sends only the token; the code FIRST_CALL_TRANSACTION + 1 alone tells the
                    // stub to run getSubmitInfo.
                    mRemote.transact(Stub.TRANSACTION_getSubmitInfo, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public java.lang.String getCookie() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                java.lang.String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Blocks like every proxy call, so calling it on the main thread waits for the
                    // other process.
                    mRemote.transact(Stub.TRANSACTION_getCookie, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public java.lang.String getAppInfo() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                java.lang.String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Code FIRST_CALL_TRANSACTION + 3; the reply holds the header, then the
                    // string.
                    mRemote.transact(Stub.TRANSACTION_getAppInfo, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public java.lang.String getPkInfo() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                java.lang.String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getPkInfo, _data, _reply, 0);
                    _reply.readException();
                    // A null result from the remote getPkInfo arrives here as null.
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public java.lang.String startRecording(java.lang.String url, int handleId, int duration) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                java.lang.String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Written url, handleId, duration, and the stub reads the same positions.
                    // Changing the parameter order means changing both sides.
                    _data.writeString(url);
                    _data.writeInt(handleId);
                    _data.writeInt(duration);
                    mRemote.transact(Stub.TRANSACTION_startRecording, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public java.lang.String stopRecording() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                java.lang.String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_stopRecording, _data, _reply, 0);
                    _reply.readException();
                    // Whatever the remote stopRecording returns arrives here as the string result.
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public java.lang.String getClassInfo() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                java.lang.String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getClassInfo, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public java.lang.String startPlayAudio(java.lang.String url) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                java.lang.String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The url is the only argument; it is written after the token and read first
                    // by the stub.
                    _data.writeString(url);
                    mRemote.transact(Stub.TRANSACTION_startPlayAudio, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public java.lang.String stopPlayAudio() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                java.lang.String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_stopPlayAudio, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void setMainCallSubInterface(com.tencent.k12.subprocess.aidl.MainCallSubInterface callInt) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Sends the binder of callInt rather than a value; a null interface goes as a
                    // null binder, which the stub turns back into null. A local
                    // MainCallSubInterface.Stub is sent as itself, so the other process gets a
                    // Proxy to it.
                    _data.writeStrongBinder(((((callInt != null)) ? (callInt.asBinder()) : (null))));
                    mRemote.transact(Stub.TRANSACTION_setMainCallSubInterface, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public java.lang.String queryPkUserInfo() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                java.lang.String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Code FIRST_CALL_TRANSACTION + 11; no arguments and one string back.
                    mRemote.transact(Stub.TRANSACTION_queryPkUserInfo, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public java.lang.String checkIsLowEnd() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                java.lang.String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_checkIsLowEnd, _data, _reply, 0);
                    _reply.readException();
                    // The answer is a string read from the reply, not the int-encoded boolean that
                    // shouldRunCocos uses.
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void notifyClose() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_notifyClose, _data, _reply, 0);
                    // Though void, the call is still synchronous: it waits for the reply, and
                    // readException reports any failure thrown by the remote notifyClose.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void log(int level, java.lang.String tag, java.lang.String msg) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Written level, tag, msg, and the stub reads them in the same order. Each log
                    // line is a blocking round trip to the other process.
                    _data.writeInt(level);
                    _data.writeString(tag);
                    _data.writeString(msg);
                    mRemote.transact(Stub.TRANSACTION_log, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void notifyMinimize() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Only the token is sent, under code FIRST_CALL_TRANSACTION + 15.
                    mRemote.transact(Stub.TRANSACTION_notifyMinimize, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onSceneLoaded() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_onSceneLoaded, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void maximizeWindow() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // No data travels either way beyond the token and the exception header.
                    mRemote.transact(Stub.TRANSACTION_maximizeWindow, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void reportSceneLoaded() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Sent with code FIRST_CALL_TRANSACTION + 18, not onSceneLoaded's + 16, so it
                    // reaches a different method.
                    mRemote.transact(Stub.TRANSACTION_reportSceneLoaded, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onCocosResume() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Waits for the remote handler to finish, like every other call here.
                    mRemote.transact(Stub.TRANSACTION_onCocosResume, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean shouldRunCocos() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The reply holds the header, then one int, which the stub writes as 1 or 0.
                    mRemote.transact(Stub.TRANSACTION_shouldRunCocos, _data, _reply, 0);
                    _reply.readException();
                    // Any non-zero int counts as true.
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean isBackToBackgroundFromCocos() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_isBackToBackgroundFromCocos, _data, _reply, 0);
                    _reply.readException();
                    // Decodes the int the same way as shouldRunCocos.
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void commitAnswer() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The last code, FIRST_CALL_TRANSACTION + 22: nothing is sent but the token,
                    // and nothing comes back but the header.
                    mRemote.transact(Stub.TRANSACTION_commitAnswer, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        /**
         * Codes count from FIRST_CALL_TRANSACTION by declaration position, 0 to 22, and both
         * processes must share this list. Adding a method anywhere but the end shifts the codes
         * after it, so a peer built with the old list would run the wrong method.
         */
        static final int TRANSACTION_getExamExtData = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_getSubmitInfo = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_getCookie = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_getAppInfo = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_getPkInfo = (android.os.IBinder.FIRST_CALL_TRANSACTION + 4);
        static final int TRANSACTION_startRecording = (android.os.IBinder.FIRST_CALL_TRANSACTION + 5);
        static final int TRANSACTION_stopRecording = (android.os.IBinder.FIRST_CALL_TRANSACTION + 6);
        static final int TRANSACTION_getClassInfo = (android.os.IBinder.FIRST_CALL_TRANSACTION + 7);
        static final int TRANSACTION_startPlayAudio = (android.os.IBinder.FIRST_CALL_TRANSACTION + 8);
        static final int TRANSACTION_stopPlayAudio = (android.os.IBinder.FIRST_CALL_TRANSACTION + 9);
        /**
         * setMainCallSubInterface is code + 10; its stub case is the only one that reads a binder.
         */
        static final int TRANSACTION_setMainCallSubInterface = (android.os.IBinder.FIRST_CALL_TRANSACTION + 10);
        static final int TRANSACTION_queryPkUserInfo = (android.os.IBinder.FIRST_CALL_TRANSACTION + 11);
        static final int TRANSACTION_checkIsLowEnd = (android.os.IBinder.FIRST_CALL_TRANSACTION + 12);
        static final int TRANSACTION_notifyClose = (android.os.IBinder.FIRST_CALL_TRANSACTION + 13);
        static final int TRANSACTION_log = (android.os.IBinder.FIRST_CALL_TRANSACTION + 14);
        static final int TRANSACTION_notifyMinimize = (android.os.IBinder.FIRST_CALL_TRANSACTION + 15);
        static final int TRANSACTION_onSceneLoaded = (android.os.IBinder.FIRST_CALL_TRANSACTION + 16);
        static final int TRANSACTION_maximizeWindow = (android.os.IBinder.FIRST_CALL_TRANSACTION + 17);
        static final int TRANSACTION_reportSceneLoaded = (android.os.IBinder.FIRST_CALL_TRANSACTION + 18);
        static final int TRANSACTION_onCocosResume = (android.os.IBinder.FIRST_CALL_TRANSACTION + 19);
        static final int TRANSACTION_shouldRunCocos = (android.os.IBinder.FIRST_CALL_TRANSACTION + 20);
        static final int TRANSACTION_isBackToBackgroundFromCocos = (android.os.IBinder.FIRST_CALL_TRANSACTION + 21);
        /**
         * commitAnswer has the highest code; any code above it reaches the default branch of
         * onTransact.
         */
        static final int TRANSACTION_commitAnswer = (android.os.IBinder.FIRST_CALL_TRANSACTION + 22);
    }

    /** 获取考试扩展信息 */
    public java.lang.String getExamExtData() throws android.os.RemoteException;

    /** 获取提交信息 */
    public java.lang.String getSubmitInfo() throws android.os.RemoteException;

    /** 获取Cookie */
    public java.lang.String getCookie() throws android.os.RemoteException;

    /** 获取App信息 */
    public java.lang.String getAppInfo() throws android.os.RemoteException;

    /** 获取PK信息 */
    public java.lang.String getPkInfo() throws android.os.RemoteException;

    /** 开始录音 */
    public java.lang.String startRecording(java.lang.String url, int handleId, int duration) throws android.os.RemoteException;

    /** 停止录音 */
    public java.lang.String stopRecording() throws android.os.RemoteException;

    /** 获取班级信息 */
    public java.lang.String getClassInfo() throws android.os.RemoteException;

    /** 开始播放音频 */
    public java.lang.String startPlayAudio(java.lang.String url) throws android.os.RemoteException;

    /** 停止播放音频 */
    public java.lang.String stopPlayAudio() throws android.os.RemoteException;

    /** 设置主进程调用子进程的接口 */
    public void setMainCallSubInterface(com.tencent.k12.subprocess.aidl.MainCallSubInterface callInt) throws android.os.RemoteException;

    /** pk 人信息 */
    public java.lang.String queryPkUserInfo() throws android.os.RemoteException;

    /** 是否低端机 */
    public java.lang.String checkIsLowEnd() throws android.os.RemoteException;

    /** 通知关闭 清理工作 */
    public void notifyClose() throws android.os.RemoteException;

    /** 日志打印 */
    public void log(int level, java.lang.String tag, java.lang.String msg) throws android.os.RemoteException;

    /** 最小化 */
    public void notifyMinimize() throws android.os.RemoteException;

    /** 场景加载完成 */
    public void onSceneLoaded() throws android.os.RemoteException;

    /** 最大化 */
    public void maximizeWindow() throws android.os.RemoteException;

    /** cocos考试 上报onSceneLoaded */
    public void reportSceneLoaded() throws android.os.RemoteException;

    /** cocos 在resume时主动调用 */
    public void onCocosResume() throws android.os.RemoteException;

    /** 是否运行cocos */
    public boolean shouldRunCocos() throws android.os.RemoteException;

    /** 是否退后台 */
    public boolean isBackToBackgroundFromCocos() throws android.os.RemoteException;

    /** 提交答案 */
    public void commitAnswer() throws android.os.RemoteException;
}
