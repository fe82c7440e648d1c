/*
 * Reads two booleans from the playbacksignal config together, the first time either getter runs,
 * and returns the stored values after that.
 */
package com.tencent.k12.kernel.csc.config;

import com.tencent.k12.common.core.AppMgrBase;
import com.tencent.k12.kernel.csc.CSCMgr;

public class PlaybackSignalCscMgr extends AppMgrBase {
    private boolean loaded;
    private boolean enabled;
    private boolean showSwitchButtonEnabled;

    public PlaybackSignalCscMgr() {
        loaded = false;
        enabled = false;
        showSwitchButtonEnabled = false;
    }

    public static PlaybackSignalCscMgr getInstance() {
        return getAppCore().getAppMgr(PlaybackSignalCscMgr.class);
    }

    @Override
    protected void onTerminate() {

    }

    private void loadSwitches() {
        // Both switches load together, so whichever getter runs first also fills the other's value
        // and no second query happens.
        loaded = true;
        enabled = CSCMgr.getInstance().queryBoolean(CSC.PlaybackSignal.CONFIG_NAME, CSC.PlaybackSignal.ENABLE_KEY);
        showSwitchButtonEnabled = CSCMgr.getInstance().queryBoolean(CSC.PlaybackSignal.CONFIG_NAME, CSC.PlaybackSignal.SHOW_SWITCH_BUTTON_KEY);
    }

    public boolean enable() {
        if (!loaded) {
            loadSwitches();
        }
        return enabled;
    }

    public boolean showSwitchButton() {
        if (!loaded) {
            loadSwitches();
        }
        return showSwitchButtonEnabled;
    }
}
