/*
 * Reads the push switch only once, when the lazily created singleton is first built, from the CSC
 * entry "push"/"oedpush" parsed as a JSON object, and reports it through isEnable; a later change
 * to that entry does not affect the existing instance.
 */
package com.tencent.k12.module.push.OEDPush;

import android.text.TextUtils;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.Utils;
import com.tencent.k12.kernel.csc.CSCMgr;

import org.json.JSONObject;

public class OEDPushController {
    private static final String TAG = "OEDPushController";
    private static OEDPushController instance = null;

    private  final int reserved = 0;
    private boolean enabled = false;
    private OEDPushController() {
        loadEnableConfig();
    }

    public static OEDPushController getInstance() {
        if (instance == null) {
            synchronized (OEDPushController.class) {
                if (instance == null) {
                    instance = new OEDPushController();
                }
            }
        }
        return instance;
    }

    private void loadEnableConfig() {
        String oedPushEnableString = CSCMgr.getInstance().queryString("push", "oedpush");
        String isEnableFromCSC = null;
        if (oedPushEnableString != null) {
            try {
                JSONObject object = new JSONObject(oedPushEnableString);
                isEnableFromCSC = object.optString("enable");
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The switch stays false when the entry is missing, is not valid JSON or has an empty
            // "enable" field; otherwise it is on when the value parses to a non-zero int with 0 as
            // the parse default, e.g. "1" gives true and "0" gives false.
            if( !TextUtils.isEmpty(isEnableFromCSC) ) {
                int enableInt = Utils.parseInt(isEnableFromCSC, 0);
                enabled = (enableInt != 0);
                LogUtils.d(TAG, "control webSocket %s", enabled ? "open" : "close");
            }
        }
    }

    public boolean isEnable() {
        return enabled;
    }
}
