/*
 * report() only writes to the log, and only after setLogAble(true), where Beacon uploads events;
 * the QIMEI is made on the device at the first start() from the Android id, or from the package
 * name if no Android id was set.
 */
package com.tencent.beacon.event.open;

import android.content.Context;
import android.util.Log;

import com.tencent.beacon.qimei.IAsyncQimeiListener;
import com.tencent.beacon.qimei.Qimei;

import java.util.UUID;

/**
 * Stand-in for Beacon analytics reporting. Nothing is sent: events go to the log. The device id
 * (QIMEI) is derived from the Android id given before start().
 */
public class BeaconReport {
    private static final BeaconReport INSTANCE = new BeaconReport();

    private boolean logAble;
    private String androidId;
    private Qimei qimei;

    public static BeaconReport getInstance() {
        return INSTANCE;
    }

    public void setLogAble(boolean logAble) {
        this.logAble = logAble;
    }

    public void setChannelID(String channelId) {
    }

    public void setAndroidID(String androidId) {
        this.androidId = androidId;
    }

    public void setUserID(String userId) {
    }

    public void setQQ(String qq) {
    }

    public synchronized void start(Context context, String appKey, BeaconConfig config) {
        if (qimei == null) {
            String seed = androidId != null ? androidId : context.getPackageName();
            String id = UUID.nameUUIDFromBytes(seed.getBytes()).toString().replace("-", "");
            qimei = new Qimei(id);
        }
    }

    /** Null until start() has run. */
    public synchronized Qimei getQimei() {
        return qimei;
    }

    public void getQimei(IAsyncQimeiListener listener) {
        Qimei q = getQimei();
        if (q != null && listener != null) {
            listener.onQimeiDispatch(q);
        }
    }

    public void report(BeaconEvent event) {
        if (logAble) {
            Log.d("BeaconReport", event.code + " succeed=" + event.succeed + " " + event.params);
        }
    }
}
