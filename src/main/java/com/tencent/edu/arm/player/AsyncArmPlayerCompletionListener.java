/*
 * Inner completion callback that AsyncArmPlayer attaches to its ARMPlayer: it marks the wrapper as
 * completed and then forwards the event to the listener set through setOnCompletionListener.
 */
package com.tencent.edu.arm.player;

import com.tencent.edu.arm.common.log.ARMLog;

class AsyncArmPlayerCompletionListener implements IMediaPlayer.OnCompletionListener {
    final AsyncArmPlayer outerPlayer;

    AsyncArmPlayerCompletionListener(AsyncArmPlayer parent) {
        outerPlayer = parent;
    }

    @Override
    public void onCompletion(IMediaPlayer mp) {
        ARMLog.d("AsyncArmPlayer", "onCompletion" + mp);
        // playback completed
        outerPlayer.mCurrentState = 5;
        outerPlayer.setTargetState(5);

        if (outerPlayer.mOutOnCompletionListener != null)
          outerPlayer.mOutOnCompletionListener.onCompletion(mp);
    }
}
