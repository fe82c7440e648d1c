package com.tencent.wns.session;

import android.os.Handler;
import android.os.HandlerThread;

import com.tencent.wns.data.CustomizeServer;
import com.tencent.wns.data.protocol.HeartBeatReqeust;
import com.tencent.wns.data.protocol.PushRegisterRequest;
import com.tencent.wns.data.protocol.Request;
import com.tencent.wns.debug.WnsLog;
import com.tencent.wns.service.WnsGlobal;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the WNS SDK's SessionManager, joined to the first commit's tasks and listeners
 * of this package (SessionRequestTask, TryTcpTask, ...): it opens one in-process session,
 * queues requests on its handler thread and caches them while the session is not open.
 * There is no TCP/HTTP switch: the session is always "TCP".
 */
public class SessionManager {

    public interface SessionManagerListener {
        void onHeartBeatResult(long requestId, int resultCode, byte[] data, byte scene, HeartBeatReqeust request);

        void onPushRegister(long requestId, int resultCode, byte[] data, PushRegisterRequest request);

        void onPingFailed(int resultCode);
    }

    static class ServerManager {
        boolean isNeedReset() {
            return false;
        }
    }

    SessionManagerListener mListener;
    final List<Request> mCacheRequest = new ArrayList<>();
    final Handler mHandler;
    final ServerManager mServerManager = new ServerManager();
    final Session mMasterSession = new Session();
    Session mSlaverSession;
    WnsGlobal.RuntimeState mRunTimeState = WnsGlobal.RuntimeState.Foreground;
    CustomizeServer mCustomServer;
    volatile int mState = 0;
    long mRequestNum;
    long lastTryTcpTime;
    boolean mIsNeedBackGroudReset;
    boolean mNeedReopenSession;
    boolean needWifiAuth;
    private int sessionNo;

    public SessionManager() {
        HandlerThread thread = new HandlerThread("Tencent_Wns.SessionManager");
        thread.start();
        mHandler = new Handler(thread.getLooper());
        WnsGlobal.addListener(new SessionRuntimeStateListener(this));
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                internalOpen();
            }
        });
    }

    public void handleRequest(Request request) {
        mHandler.post(new CurrentSessionRequestTask(this, request));
    }

    Session getSession() {
        return mMasterSession;
    }

    /** Opens the session and sends the requests cached while it was closed. */
    void internalOpen() {
        mState = 4;
        sessionNo++;
        mMasterSession.open();
        WnsLog.i("SessionManager", "session open, cached requests=" + mCacheRequest.size());
        List<Request> cached = new ArrayList<>(mCacheRequest);
        mCacheRequest.clear();
        for (Request request : cached) {
            mHandler.post(new SessionRequestTask(this, mMasterSession, request));
        }
    }

    void onHeartBeatResult(int resultCode, int sessionNo) {
        WnsLog.i("SessionManager", "heartbeat session=" + sessionNo + " code=" + resultCode);
    }

    void try2StartSlaveSession() {
    }

    void enterPowerSavingMode() {
        WnsLog.i("SessionManager", "enter power saving");
    }

    void exitPowerSavingMode() {
        WnsLog.i("SessionManager", "exit power saving");
    }

    void detectWifiAuth() {
        new WifiAuthDetectClockListener(this).onClockArrived(null);
    }

    void checkAndTryTcp(long delay) {
        checkAndTryTcp(1, delay);
    }

    void checkAndTryTcp(int time, long delay) {
        mHandler.postDelayed(new TryTcpTask(this, time), delay);
    }

    boolean isHttpMode() {
        return false;
    }

    boolean tryTcpWithHttpProfile(Session session) {
        return false;
    }
}
