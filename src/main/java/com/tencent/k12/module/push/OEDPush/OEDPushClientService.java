/*
 * Bound Android service that owns the websocket channel, opens and closes it through tasks posted
 * to the OED thread, and hands each received binary frame to OEDPush. initSocketClient connects
 * only once the login and cookie checks pass, and otherwise retries every retryDelay ms. The
 * service registers itself as the channel's listener, so onClose, onError and unbinding all stop
 * the heartbeat. The heartbeat flag and interval are static, so HeartBeatTask and every instance
 * share them.
 */
package com.tencent.k12.module.push.OEDPush;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.login2.K12LoginMgr;
import com.tencent.k12.kernel.login2.cookie.K12CookieMgr;
import com.tencent.k12.kernel.push.OEDPush;
import com.tencent.oednetwork.OEDChannel;

public class OEDPushClientService extends Service implements OEDEventListener {
    /**
     * Delay in ms between login checks; SocketInitRetryTask re-enters initSocketClient, so the
     * check repeats every 3 s until it passes.
     */
    private static int retryDelay = 3000;

    public class OEDPushClientBinder extends Binder {
        public OEDPushClientService getService() {
            return OEDPushClientService.this;
        }
    }
    private static final String TAG = "OEDPushClientService";

    private OEDPushClientBinder binder = new OEDPushClientBinder();

    /**
     * Assigned by SocketConnectTask and closed by SocketCloseTask, both on the OED thread; null
     * until the first connect.
     */
    OEDChannel channel;
    static boolean heartBeatEnabled;
    static int heartBeatInterval = 15000;

    /**
     * Sent as the heartbeat text; "2" equals ENGINE_PING in OEDPushSocketIOPack.
     */
    String heartBeatMessage = "2";
    static String appId = "YOUR_APP_ID";
    static String platform = "app";

    Runnable heartBeatTask;

    public OEDPushClientService() {
        heartBeatTask = new HeartBeatTask(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        Log.d(TAG, "bind OEDPushClientService");
        return this.binder;
    }

    @Override
    public void onDestroy() {
        Log.d(TAG, "OEDPushClientService destroy");
        closeConnect();
        super.onDestroy();
    }

    public void initSocketClient(String roomId) {
        LogUtils.i(TAG, "initSocketClient, termId:%s", roomId);
        if (isLoggedIn()) {
            OEDThreadMgr.getOedThread().post(new SocketConnectTask(this, roomId));
        } else {
            OEDThreadMgr.getOedThread().postDelayed(new SocketInitRetryTask(this, roomId), retryDelay);
        }
    }

    public void closeConnect() {
        // The flag is cleared at once, so the heartbeat chain stops even though the close itself
        // runs later on the OED thread.
        endHeartBeat();
        LogUtils.d(TAG, "closeConnect");
        OEDThreadMgr.getOedThread().post(new SocketCloseTask(this));
    }

    public void addEventListener(OEDChannel.OEDChannelListener listener) {
        // Listeners attach only while the channel reports open; on an absent or closed channel the
        // call does nothing.
        if (!(null == channel) && channel.isOpened()) {
            channel.addEventListener(listener);
        }
    }

    public void removeEventListener(OEDChannel.OEDChannelListener listener) {
        if (null != channel) {
            channel.removeEventListener(listener);
        }
    }

    private void processPushMessage(byte[] msg) {
        OEDPush.getInstance().processOEDPush(msg);
    }

    @Override
    public void sendMessage(String msg) {
        if (!(null == channel) && channel.isOpened()) {
            channel.sendText(msg);
        }
    }

    @Override
    public void onOpen() {
        LogUtils.d(TAG, "onOpen WebSocket Channel");
    }

    @Override
    public void onMessage(byte[] bytes) {
        LogUtils.d(TAG, "webSocket onMessage, data.length=" + bytes.length + "\n");
        processPushMessage(bytes);
    }

    @Override
    public void onClose() {
        endHeartBeat();
        LogUtils.d(TAG, "onClose WebSocket Channel");
    }

    @Override
    public void onError(int errorCode) {
        endHeartBeat();
        LogUtils.e(TAG, "WebSocket Channel onError, errorCode=" + errorCode + "\n");
    }

    @Override
    public boolean isOpened() {
        if (channel == null) {
            return false;
        }
        return channel.isOpened();
    }

    @Override
    public boolean onUnbind(Intent data) {
        endHeartBeat();
        Log.d(TAG, "OEDPushClientService onUnbind");
        return super.onUnbind(data);
    }

    public void startHeartBeat(int interval) {
        // An interval of 0 starts nothing, which covers a pingInterval that parses to 0; otherwise
        // the first beat goes out one interval after this call.
        if (interval == 0) {
            return;
        }
        heartBeatEnabled = true;
        heartBeatInterval = interval;
        OEDThreadMgr.getOedThread().postDelayed(heartBeatTask, heartBeatInterval);
    }

    public void endHeartBeat() {
        LogUtils.d(TAG, "end WebSocket HeartBeat");
        // Only clears the flag; an already posted HeartBeatTask still runs once, sees the flag off
        // and does not repost itself.
        heartBeatEnabled = false;
    }

    private boolean isLoggedIn() {
        if (!K12LoginMgr.getInstance().isLogin()) {
            return false;
        }
        return K12CookieMgr.getInstance().isUserLoginStatusValid();
    }
}
