/*
 * Unlike a generated AIDL interface, this lacks IInterface's asBinder().
 */
package com.tencent.httpproxy.aidl;

import android.os.RemoteException;

/**
 * Stand-in for the play service's AIDL time cost report.
 */
public interface TimecostReportCallback {
    int getOpenCost() throws RemoteException;

    int getPrepareCost() throws RemoteException;

    int getPlayCost() throws RemoteException;

    int getTotalCost() throws RemoteException;

    int getStageCost(int stage) throws RemoteException;

    int getStageCount(int stage) throws RemoteException;

    int getStageRetry(int stage) throws RemoteException;

    int getStageSize(int stage) throws RemoteException;

    int getStageStatus(int stage) throws RemoteException;

    String getReportUrl() throws RemoteException;

    String getReportJson() throws RemoteException;
}
