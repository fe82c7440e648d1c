/*
 * Inner prepared callback: it marks the wrapper STATE_PREPARED (2), tells the app's listener, then
 * starts playback if start() was requested earlier (target 3, STATE_PLAYING).
 */
package com.tencent.edu.arm.player;

import com.tencent.edu.arm.common.log.ARMLog;

class AsyncArmPlayerPreparedListener implements IMediaPlayer.OnPreparedListener {
    final AsyncArmPlayer outerPlayer;

    AsyncArmPlayerPreparedListener(AsyncArmPlayer parent) {
        outerPlayer = parent;
    }

    @Override
    public void onPrepared(IMediaPlayer mp) {
        ARMLog.d("AsyncArmPlayer", "onPrepared mp:%s, targetState:%s", mp, outerPlayer.mTargetState);
        // prepared
        outerPlayer.mCurrentState = 2;

        if (outerPlayer.mOutOnPreparedListener != null)
          outerPlayer.mOutOnPreparedListener.onPrepared(mp);

        // target state is playing
        if (outerPlayer.mTargetState == 3)
            outerPlayer.start();
    }
}
