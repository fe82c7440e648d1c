package com.tencent.wns.ipc;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.tencent.wns.data.A2Ticket;
import com.tencent.wns.data.B2Ticket;
import com.tencent.wns.service.WnsBinder;

import java.util.Map;

/**
 * Stand-in for the WNS SDK's IWnsService AIDL interface. The service runs in this process:
 * asInterface hands back WnsBinder.Instance whatever binder the connection brought.
 */
public interface IWnsService extends IInterface {

    int setClientInfo(Bundle bundle) throws RemoteException;

    boolean ping() throws RemoteException;

    int invoke(int cmd, Bundle args, IRemoteCallback callback) throws RemoteException;

    int getWifiOperator() throws RemoteException;

    Map<Long, String> getLoginedAccounts() throws RemoteException;

    A2Ticket getA2Ticket(String nameUin) throws RemoteException;

    Map getA2TicketList(String[] nameUins) throws RemoteException;

    B2Ticket getB2Ticket(long uin) throws RemoteException;

    void setPushState(long uin, boolean enable, int state) throws RemoteException;

    void setExtraInfos(String key, Bundle bundle) throws RemoteException;

    void setExtraParams(String key, String val) throws RemoteException;

    void setExtraParamsMemKV(String type, String key, String val) throws RemoteException;

    void updateDeviceInfos() throws RemoteException;

    void setGuestMode(long uin, boolean enabled) throws RemoteException;

    int getServerState() throws RemoteException;

    Map<String, Map<String, Object>> getConfig() throws RemoteException;

    boolean setTimer(String id, long start, long end, boolean wifiOnly) throws RemoteException;

    boolean removeTimer(String id) throws RemoteException;

    boolean checkTimer(String id) throws RemoteException;

    boolean setOppoId(long uin, String id) throws RemoteException;

    boolean setXiaoMiId(long uin, String id) throws RemoteException;

    boolean setVivoId(long uin, String id) throws RemoteException;

    boolean setHuaweiId(long uin, String id) throws RemoteException;

    boolean setPushEnable(long uin, boolean enable) throws RemoteException;

    Map<String, Object> getServiceInfos(String key) throws RemoteException;

    void ackPush(long uin, long uid) throws RemoteException;

    abstract class Stub extends Binder implements IWnsService {
        /**
         * A binder that is not itself an IWnsService, null included, gives WnsBinder.Instance in
         * this stub, unlike AIDL-generated code, which returns null for null, the local object
         * queryLocalInterface finds, or else a proxy forwarding calls through transact.
         */
        public static IWnsService asInterface(IBinder binder) {
            return binder instanceof IWnsService ? (IWnsService) binder : WnsBinder.Instance;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
