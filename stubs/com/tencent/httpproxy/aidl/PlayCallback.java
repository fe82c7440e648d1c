/*
 * Declares the play listener's callback calls without extending android.os.IInterface, so unlike a
 * generated AIDL interface it has no asBinder().
 */
package com.tencent.httpproxy.aidl;

import android.os.RemoteException;

import java.util.List;

/**
 * Stand-in for the play service's AIDL play callback (in-process here): the play listener's calls.
 */
public interface PlayCallback {
    long getDuration() throws RemoteException;

    int getState() throws RemoteException;

    void onErrorMessage(int type, int code, String message) throws RemoteException;

    void onMessage(int type, String message) throws RemoteException;

    void onBufferEnd() throws RemoteException;

    void onCompleted(int playId) throws RemoteException;

    void onInfo(String key, String value) throws RemoteException;

    void onNotice(String notice) throws RemoteException;

    void onReport(int type, List values) throws RemoteException;

    void onStateChanged(int playId, int state) throws RemoteException;

    void onStatusChanged(int playId, int status, int extra) throws RemoteException;

    void onStat(String key, int value) throws RemoteException;

    void onStopped(int playId) throws RemoteException;

    void onPlayEvent(int event) throws RemoteException;

    void onProgress(long current, long total) throws RemoteException;

    long getPosition() throws RemoteException;

    void onUrlChanged(String url) throws RemoteException;
}
