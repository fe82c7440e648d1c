/*
 * Receives calls from the main process through the AIDL stub and forwards each one to the Cocos
 * side of this process. Method strings go to CocosCoreBridge, and close requests go to
 * K12CocosActivity. Hide and icon-position requests go to the current activity instance.
 * Shared-memory descriptors are passed to ProcessDataMgr. Incoming AIDL calls run on binder
 * threads, and every target here is reached through a static member.
 */
package com.tencent.k12.subprocess.java;

import android.os.ParcelFileDescriptor;
import android.os.RemoteException;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.subprocess.aidl.MainCallSubInterface;
import com.tencent.k12.subprocess.java.pk.ProcessDataMgr;

/**
 * Cocos 子进程的 IPC 桥接，用来处理【主进程】Call【子进程】的接口
 * 接口的具体说明请查看 MainCallSubInterface
 */
final class MainProcessCallHandler extends MainCallSubInterface.Stub {
    @Override
    public void callCocosMethod(String string) throws RemoteException {
        LogUtils.d("SubProcessBridge", "Cocos Server call Client: callCocosMethod. string = " + string);
        CocosCoreBridge.callCocosMethod(string);
    }

    @Override
    public void closeCocos() throws RemoteException {
        LogUtils.d("SubProcessBridge", "Cocos Server call Client: closeCocos");
        K12CocosActivity.finishSelf();
    }

    @Override
    public void passPfd(String protocolJson, ParcelFileDescriptor pfd) throws RemoteException {
        // This is the only call here that is not logged. The protocol JSON and the descriptor are
        // handed to ProcessDataMgr as they are.
        ProcessDataMgr.registerMemoryFile(protocolJson, pfd);
    }

    @Override
    public void hideCocos() throws RemoteException {
        LogUtils.d("SubProcessBridge", "Cocos Server call Client: hideCocos");
        // If the static instance is null, the request is dropped and not queued. The same applies
        // to setIconPosition below.
        if (K12CocosActivity.instance != null) {
            K12CocosActivity.instance.hideCocos();
        }
    }

    @Override
    public void setIconPosition(int x, int y) throws RemoteException {
        LogUtils.d("SubProcessBridge", "Cocos Server call Client: setIconPosition, x = " + x + "; y = " + y);
        if (K12CocosActivity.instance != null) {
            K12CocosActivity.instance.setIconPosition(x, y);
        }
    }
}
