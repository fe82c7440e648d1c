/*
 * Handler callback that maps recorder message codes to AudioWavRecord actions on the handler's
 * thread: 1 start, 2 close, 3 lock, 4 stop and 5 destroy.
 */
package com.tencent.k12.module.studygroup.speech;

import android.os.Handler;
import android.os.Message;

class RecordMessageHandler implements Handler.Callback {
    private final AudioWavRecord recorder;

    RecordMessageHandler(AudioWavRecord recorder) {
        this.recorder = recorder;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Any other code is ignored but still reported as handled through the return of true, so
        // the Handler does nothing more with it.
        switch (msg.what) {
            case 1:
                recorder.handleStart();
                break;
            case 2:
                recorder.handleClose();
                break;
            case 3:
                recorder.handleLock();
                break;
            case 4:
                recorder.handleStop();
                break;
            case 5:
                recorder.handleDestroy();
                break;
        }
        return true;
    }
}
