/*
 * Stops and releases the microphone on a background thread while holding the recorder's lock, so
 * the release cannot fall between a read loop's checks and its read. A recorder already released
 * leaves nothing to do; otherwise it tells the web page recording finished, then stops and
 * releases it.
 */
package com.tencent.k12.module.speaking;

import android.media.AudioRecord;

import com.tencent.k12.common.utils.LogUtils;

class StopRecordingTask implements Runnable
{
    final AudioRecorder rec;

    StopRecordingTask(AudioRecorder rec)
    {
        this.rec = rec;
    }

    @Override
    public void run()
    {

        //
        // 释放
        //
        rec.lock.lock();
        LogUtils.d(AudioRecorder.TAG, "stopRecordingAndReleaseAudio lock");
        if (null == rec.audioRecord)
        {
            LogUtils.d(AudioRecorder.TAG, "AudioRecord is null, no need to stop");
            LogUtils.d(AudioRecorder.TAG, "stopRecordingAndReleaseAudio unlock");
            rec.lock.unlock();
            return;
        }
        //通知 recording暂停
        rec.dispatchDecibel(0, true);

        // stop is only called on an initialized recorder; release and the reset of state to 0
        // happen either way.
        if (rec.audioRecord.getState() == AudioRecord.STATE_INITIALIZED)
        {
            LogUtils.d(AudioRecorder.TAG, "AudioRecord stop %s", rec.audioRecord);
            rec.audioRecord.stop();
        }

        rec.releaseAudioRecord();
        LogUtils.d(AudioRecorder.TAG, "stopRecordingAndReleaseAudio unlock");
        rec.lock.unlock();
    }
}
