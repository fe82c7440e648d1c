/*
 * Inner error callback: it logs both codes, sets the wrapper's current and target state to
 * STATE_ERROR (-1), then offers the error to the app's error listener if one is set.
 */
package com.tencent.edu.arm.player;

import com.tencent.edu.arm.common.log.ARMLog;

class AsyncArmPlayerErrorListener implements IMediaPlayer.OnErrorListener {
    final AsyncArmPlayer outerPlayer;

    AsyncArmPlayerErrorListener(AsyncArmPlayer parent) {
        outerPlayer = parent;
    }

    @Override
    public boolean onError(IMediaPlayer mp, int framework_err, int impl_err) {
        ARMLog.e("AsyncArmPlayer", "Error: " + framework_err + "," + impl_err);
        // error state
        outerPlayer.mCurrentState = -1;
        outerPlayer.setTargetState(-1);

        // Whatever the app listener returns, onError reports true.
        if (outerPlayer.mOutOnErrorListener == null || !outerPlayer.mOutOnErrorListener.onError(mp, framework_err, impl_err)) {
            return true;
        }
        return true;
    }
}
