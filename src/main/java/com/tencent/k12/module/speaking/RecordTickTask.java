/*
 * Reposted every 100 ms to drive AudioRecorder.onRecordTick.
 */
package com.tencent.k12.module.speaking;

class RecordTickTask implements Runnable
{
    final AudioRecorder rec;

    RecordTickTask(AudioRecorder rec)
    {
        this.rec = rec;
    }

    @Override
    public void run()
    {
        rec.onRecordTick();
    }
}
