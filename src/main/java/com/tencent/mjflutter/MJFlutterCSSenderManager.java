/*
 * Carries CS packets toward Dart over the CS sender channel of a named engine. bindEngine installs
 * a CSSenderMessageHandler, built with this manager and the engine name, and needs the engine host
 * to exist first. sendMJFlutterCSData packs a packet into a map and pushes it out through the
 * channel manager.
 */
package com.tencent.mjflutter;

import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class MJFlutterCSSenderManager {
    private static MJFlutterCSSenderManager instance;
    private static final String TAG = "MJFlutterCSSender";
    private int seqNo = 0;
    Map<String, MJFlutter.IMJFlutterCSListener> listeners = new HashMap<String, MJFlutter.IMJFlutterCSListener>();

    private MJFlutterCSSenderManager() {
    }

    public static MJFlutterCSSenderManager getInstance() {
        if (instance == null) instance = new MJFlutterCSSenderManager();
        return instance;
    }

    void bindEngine(String engineName) {
        MJFlutterChannelManager.getInstance().setCSSenderHandler(engineName, new CSSenderMessageHandler(this, engineName));
    }

    /**
     * Synchronized so concurrent callers get distinct numbers; the first call returns 1, the next
     * returns 2.
     */
    final synchronized int nextSeqNo() {
        this.seqNo += 1;
        return seqNo;
    }

    /**
     * When data is null, the data key is left out of the map rather than set to null.
     */
    public void sendMJFlutterCSData(String engineName, int result, String cmd, byte[] data, int seqno) {
        Map<String, Object> map = new HashMap<String, Object>();

        map.put("result", result);
        map.put("cmd", cmd);
        map.put("seqNo", seqno);
        if (data != null) {
            map.put("data", data);
        } else {
            Log.d(TAG, "data is null");
        }

        MJFlutterChannelManager.getInstance().sendCSData(engineName, map);
    }

    /**
     * Keeps one listener per engine name; a later put replaces the earlier listener.
     */
    void putListener(String engineName, MJFlutter.IMJFlutterCSListener listener) {
        if (TextUtils.isEmpty(engineName)) {
            Log.d(TAG, "engineName is null");
            return;
        }

        listeners.put(engineName, listener);
    }
}
