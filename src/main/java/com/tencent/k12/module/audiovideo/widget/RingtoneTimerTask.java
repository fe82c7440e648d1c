/*
 * Timer callback that runs off the UI thread, so it only posts a RingtoneShowRunnable to the UI
 * handler, which makes the view changes.
 */
package com.tencent.k12.module.audiovideo.widget;

import com.tencent.k12.common.core.ThreadMgr;

import java.util.TimerTask;

class RingtoneTimerTask extends TimerTask {
    final AVVideoView videoView;

    RingtoneTimerTask(AVVideoView videoView1) {
        this.videoView = videoView1;
    }

    @Override
    public void run() {
        ThreadMgr.getInstance().getUIThreadHandler().post(new RingtoneShowRunnable(this));
    }
}
