package com.tencent.wns.ipc;

import android.os.Binder;
import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

/** Stand-in for the WNS SDK's IRemoteCallback AIDL interface: the service answers through it. */
public interface IRemoteCallback extends IInterface {

    void onRemoteCallback(Bundle bundle) throws RemoteException;

    abstract class Stub extends Binder implements IRemoteCallback {
        @Override
        public android.os.IBinder asBinder() {
            return this;
        }
    }
}
