/*
 * Handles the reply to the opening slice: success queues the read loop on the recorder's
 * single-thread executor, while failure reports the error, sends a finished volume event and stops
 * recording.
 */
package com.tencent.k12.module.speaking;

import com.tencent.GetCommonFlowSentenceScore.GetCommonFlowSentenceScore;

class RecordUploadListener implements FlowSentenceScoreRequester.IUploadSliceListener
{
    final AudioRecorder rec;

    RecordUploadListener(AudioRecorder rec)
    {
        this.rec = rec;
    }

    @Override
    public void onSuccess(GetCommonFlowSentenceScore.SentenceScore rsp)
    {
        rec.executor.execute(new ReadLoopTask(this));
    }

    @Override
    public void onFail(int errorCode)
    {
        rec.dispatchErrorCode(errorCode);
        rec.dispatchDecibel(0, true);
        rec.stopRecordingAndReleaseAudio();
    }
}
