package com.tencent.httpproxy.aidl;

import android.os.RemoteException;

/**
 * Stand-in for the play service's AIDL advert download callback.
 */
public interface AdvDownloadCallback {
    void onAdvDownload() throws RemoteException;
}
