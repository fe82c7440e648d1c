package com.tencent.httpproxy.aidl;

import android.os.RemoteException;

/**
 * Stand-in for the play service's AIDL prepare callback.
 */
public interface PrepareCallback {
    void onPrepare(int playId) throws RemoteException;
}
