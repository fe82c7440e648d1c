/*
 * Process-wide singleton holding two push switches, read once at the first getInstance from the
 * "push" section of CSCMgr config under "oedpush" and "tinypush". Each value is a JSON object
 * whose "enable" field turns its switch on when it parses to a non-zero int. Config changes made
 * after that are not read by the existing instance.
 */
package com.tencent.k12.module.push.OEDPush;

import android.text.TextUtils;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.Utils;
import com.tencent.k12.kernel.csc.CSCMgr;

import org.json.JSONObject;

public class PushSwitchController {
    private static final String TAG = "OEDPushController";
    private static PushSwitchController instance;

    /**
     * Defaults used when config is missing or unparsable: OED push off, tiny push on.
     */
    private boolean oedPushEnabled = false;
    private boolean tinyPushEnabled = true;
    private final int pushMode = 0;

    private PushSwitchController() {
        loadSwitches();
    }

    public static PushSwitchController getInstance() {
        if (null == instance) {
            synchronized (PushSwitchController.class) {
                if (null == instance) {
                    instance = new PushSwitchController();
                }
            }
        }
        return instance;
    }

    private void loadSwitches() {
        LogUtils.d(TAG, "queryEnabled");
        String oedPushEnableString = CSCMgr.getInstance().queryString("push", "oedpush");
        String tinyPushEnableString = CSCMgr.getInstance().queryString("push", "tinypush");
        // If either entry is missing, both switches keep their defaults, even when the other entry
        // is present.
        if (oedPushEnableString == null || tinyPushEnableString == null) {
            LogUtils.d(TAG, "oedPushEnableString == null || tinyPushEnableString == null");
            return;
        }
        String strOEDPushEnableValue = null;
        String strTinyPushEnableValue = null;
        // If the oedpush JSON fails to parse, both values stay null; if only the tinypush JSON
        // fails, the oedpush value already read is still applied.
        try {
            JSONObject oedObj = new JSONObject(oedPushEnableString);
            strOEDPushEnableValue = oedObj.optString("enable");
            JSONObject tinyObj = new JSONObject(tinyPushEnableString);
            strTinyPushEnableValue = tinyObj.optString("enable");
        } catch (Exception e) {
            LogUtils.e(TAG, e.getMessage());
        }

        if (!TextUtils.isEmpty(strOEDPushEnableValue)) {
            // For example, {"enable":"1"} turns the switch on and {"enable":"0"} turns it off; an
            // empty enable field leaves the default.
            oedPushEnabled = Utils.parseInt(strOEDPushEnableValue, 0) != 0;
            LogUtils.d(TAG, "control webSocket %s", oedPushEnabled ? "open" : "close");
        }

        if (!TextUtils.isEmpty(strTinyPushEnableValue)) {
            tinyPushEnabled = Utils.parseInt(strTinyPushEnableValue, 0) != 0;
            LogUtils.d(TAG, "control tinyPush %s", tinyPushEnabled ? "open" : "close");
        }
    }

    public boolean isOEDPushEnable() {
        return oedPushEnabled;
    }

    public boolean isTinyPushEnable() {
        return tinyPushEnabled;
    }
}
