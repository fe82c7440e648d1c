/*
 * Runs AudioRecorder.readAndUpload on the recorder's executor once the opening slice is accepted.
 */
package com.tencent.k12.module.speaking;

class ReadLoopTask implements Runnable
{
    final RecordUploadListener ls;

    ReadLoopTask(RecordUploadListener ls)
    {
        this.ls = ls;
    }

    @Override
    public void run()
    {
        ls.rec.readAndUpload();
    }
}
