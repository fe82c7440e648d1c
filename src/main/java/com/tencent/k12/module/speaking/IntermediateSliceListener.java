/*
 * Handles replies to mid-recording slices: success is ignored, and the first failure sets stopped,
 * which ends the read loop and suppresses the end slice, then reports the error, sends a finished
 * volume event and stops recording.
 */
package com.tencent.k12.module.speaking;

import com.tencent.GetCommonFlowSentenceScore.GetCommonFlowSentenceScore;

class IntermediateSliceListener implements FlowSentenceScoreRequester.IUploadSliceListener
{
    final AudioRecorder rec;

    IntermediateSliceListener(AudioRecorder rec)
    {
        this.rec = rec;
    }

    @Override
    public void onSuccess(GetCommonFlowSentenceScore.SentenceScore sentenceScore)
    {
    }

    @Override
    public void onFail(int errorCode)
    {
        if (rec.stopped)
        {
            return;
        }
        rec.stopped = true;
        rec.dispatchErrorCode(errorCode);
        rec.dispatchDecibel(0, true);
        rec.stopRecordingAndReleaseAudio();
    }
}
