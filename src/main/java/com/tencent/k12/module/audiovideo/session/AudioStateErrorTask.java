/*
 * Runnable that, when run, broadcasts the ev_audio_state_error event through the EventMgr
 * singleton with a null argument, so callers can post the notification as a task.
 */
package com.tencent.k12.module.audiovideo.session;

import com.tencent.k12.common.event.EventMgr;

class AudioStateErrorTask implements Runnable {
    final AudioVideoBroadCastReceiver receiver;
    AudioStateErrorTask(AudioVideoBroadCastReceiver receiver){
        this.receiver= receiver;
    }
    @Override
    public void run() {
        EventMgr.getInstance().notify("ev_audio_state_error", null);
    }
}
