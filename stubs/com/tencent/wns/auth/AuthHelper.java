package com.tencent.wns.auth;

import android.os.RemoteException;

import com.tencent.wns.debug.WnsLog;
import com.tencent.wns.ipc.IRemoteCallback;
import com.tencent.wns.ipc.RemoteData;

/** Stand-in for the WNS SDK's AuthHelper: the base of the service's sign-in helpers. */
public abstract class AuthHelper {

    public abstract int auth(RemoteData.AuthArgs args, IRemoteCallback callback) throws RemoteException;

    /** A stable id for a sign-in code. */
    public static long generateCodeId(String code) {
        return code.hashCode() & 0xffffffffL;
    }

    protected void uploadFailLog(long uin) {
        WnsLog.w("AuthHelper", "auth failed, uin=" + uin);
    }
}
