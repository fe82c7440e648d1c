/*
 * Static entry point to the dual-SIM SDK. init starts the SDK with the app's credentials and a
 * KingCardInitCallback. checkKingCard runs an automatic order check whose answer reaches the
 * listener through KingCardCheckCallback.
 */
package com.tencent.k12.module.kingcard;

import android.content.Context;

import com.tencent.k12.common.BuildDef;

import dualsim.common.DualSimManager;

import tmsdk.common.TMDUALSDKContext;

public class KingCardMgr {
    private static final String TAG = "KingCardMgr";

    private static final String appId = "YOUR_APP_ID";
    private static final String appKey = "YOUR_APP_KEY";

    private static boolean initialized = false;

    public static void init(Context context) {
        // SDK logging is turned on only in debug builds.
        if (BuildDef.debug) {
            TMDUALSDKContext.setTMSDKLogEnable(true);
        }

        TMDUALSDKContext.init(context, appId, appKey, new KingCardInitCallback());
    }

    /**
     * The listener may be null; KingCardCheckCallback checks it before each call.
     */
    public static void checkKingCard(Context context, IFetchKingCardListener listener) {
        DualSimManager.getSinglgInstance().checkOrderAuto(context, new KingCardCheckCallback(listener));
    }

    public interface IFetchKingCardListener {
        public void onFetched(int errCode, boolean isKingCard);
    }
}
