/*
 * Stores the latency level from a finished network check into the view's defaultState, where the
 * polling task later reads it for display.
 */
package com.tencent.k12.module.devicecheck.checkview;

import com.tencent.k12.common.utils.LogUtils;

class NetworkCheckOverListener implements NetworkCheckMgr.NetworkCheckStateListener {

    final NetworkCheckView view;

    @Override
    public void checkOver(int level) {
        LogUtils.i("NetworkCheckView", "check network result is" + level);
        this.view.defaultState = level;
    }

    NetworkCheckOverListener(NetworkCheckView view) {
        this.view = view;
    }

}
