/*
 * Holds two reliable-push feature flags read from the CSC config group "push": newReliableEnabled
 * from key "newreliable" and tinyReliableEnabled from key "newtinyreliableforandroid". Reading the
 * tiny flag also opens the matching TinyPush channel. The constructor reads both keys. The add and
 * remove methods attach or detach a CscPushUpdateListener built around this instance, and CSPush
 * reads the getters for each push.
 */
package com.tencent.k12.kernel.push;

import android.text.TextUtils;

import com.tencent.k12.common.utils.Utils;
import com.tencent.k12.kernel.csc.CSCMgr;

import org.json.JSONObject;

public class IsNewReliablePush {
    private boolean newReliableEnabled = false;
    private boolean tinyReliableEnabled = false;
    /**
     * Created when the class loads, so both CSC reads and the first TinyPush channel choice happen
     * on the first use of this class.
     */
    private static volatile IsNewReliablePush instance = new IsNewReliablePush();
    /**
     * Bound to this instance; it receives CSC updates only between
     * addReliablePushUpdateCscListener and removeReliablePushUpdateCscListener.
     */
    public CSCMgr.OnCSCUpdateListener updateListener = new CscPushUpdateListener(this);

    public IsNewReliablePush() {
        readReliablePushCsc();
        readPushNewCsc();
    }

    public static IsNewReliablePush getInstance() {
        if (instance == null) {
            synchronized (IsNewReliablePush.class) {
                instance = new IsNewReliablePush();
            }
        }
        return instance;
    }

    public void addReliablePushUpdateCscListener() {
        CSCMgr.getInstance().addUpdateListener("push", updateListener);
    }

    public void removeReliablePushUpdateCscListener() {
        CSCMgr.getInstance().removeUpdateListener("push", updateListener);
    }

    public boolean getIsNewReliablePush() {
        return this.newReliableEnabled;
    }

    public boolean getIsTinyReliablePush() {
        return tinyReliableEnabled;
    }

    /**
     * Any non-zero integer in "enable" turns the flag on and opens the tiny channel, e.g.
     * {"enable":"1"}. An absent config, invalid JSON (enable stays null), a missing field
     * (optString gives "") or "0" turn it off and open the up reliable channel.
     */
    public void readPushNewCsc() {
        String json = CSCMgr.getInstance().queryString("push", "newtinyreliableforandroid");
        if (json == null) {
            this.tinyReliableEnabled = false;
            TinyPush.openUpReliableChannel();
            return;
        }
        String enable = null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            enable = jsonObject.optString("enable");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(enable)) {
            if (Utils.parseInt(enable, 0) == 0) {
                this.tinyReliableEnabled = false;
                TinyPush.openUpReliableChannel();
            } else {
                this.tinyReliableEnabled = true;
                TinyPush.openTinyReliableChannel();
            }
        } else {
            TinyPush.openUpReliableChannel();
            this.tinyReliableEnabled = false;
        }
    }

    /**
     * Uses the same rules on field "newenable" but changes no channel; e.g. {"newenable":"2"}
     * enables and {"newenable":"0"} disables.
     */
    public void readReliablePushCsc() {
        String json = CSCMgr.getInstance().queryString("push", "newreliable");
        if (json == null) {
            this.newReliableEnabled = false;
            return;
        }
        String enable = null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            enable = jsonObject.optString("newenable");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(enable)) {
            if (Utils.parseInt(enable, 0) == 0) {
                this.newReliableEnabled = false;
            } else {
                this.newReliableEnabled = true;
            }
        } else {
            this.newReliableEnabled = false;
        }
    }

    /**
     * Changes only the flag; no TinyPush channel is opened or switched.
     */
    public void setTinyReliablePush(boolean tinyReliablePush) {
        this.tinyReliableEnabled = tinyReliablePush;
    }
}
