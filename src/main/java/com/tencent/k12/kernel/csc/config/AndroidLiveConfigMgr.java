/*
 * Reads one live-room switch from the CSC config store the first time it is asked for and serves
 * the stored answer from memory after that. The answer starts as true.
 */
package com.tencent.k12.kernel.csc.config;

import com.tencent.k12.common.core.AppMgrBase;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.csc.CSCMgr;

public class AndroidLiveConfigMgr extends AppMgrBase {
    private static final String TAG = "AndroidLiveConfigMgr";
    public static final String CONFIG_NAME = "android_live_config";
    public static final String SWITCH_TO_PREPARING_VIEW_KEY = "enable_stateChange_switchToPreparingView";

    /**
     * Set before the query runs, so only the first call to shouldSwitchToPreparingView reaches
     * CSCMgr, and later calls return the same value.
     */
    private boolean queried;
    private boolean switchToPreparingView;

    public AndroidLiveConfigMgr() {
        queried = false;
        switchToPreparingView = true;
    }

    public static AndroidLiveConfigMgr getInstance() {
        return getAppCore().getAppMgr(AndroidLiveConfigMgr.class);
    }

    @Override
    protected void onTerminate() {

    }

    public boolean shouldSwitchToPreparingView() {
        if (queried) {
            return switchToPreparingView;
        }
        queried = true;
        // The third argument is true, the same value the constructor gives the field.
        switchToPreparingView = CSCMgr.getInstance().queryBoolean(CONFIG_NAME, SWITCH_TO_PREPARING_VIEW_KEY, true);
        LogUtils.i(TAG, "shouldSwitchToPreparingView:%s", switchToPreparingView);
        return switchToPreparingView;
    }
}
