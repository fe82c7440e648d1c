/*
 * Handles the reply to the end slice: success forwards the sentence score to the web page, and
 * failure, unless an earlier failure already set stopped, reports the error, sends a finished
 * volume event and stops recording.
 */
package com.tencent.k12.module.speaking;

import com.tencent.GetCommonFlowSentenceScore.GetCommonFlowSentenceScore;

class FinalSliceListener implements FlowSentenceScoreRequester.IUploadSliceListener
{
    final AudioRecorder rec;

    FinalSliceListener(AudioRecorder rec)
    {
        this.rec = rec;
    }

    @Override
    public void onSuccess(GetCommonFlowSentenceScore.SentenceScore sentenceScore)
    {
        rec.dispatchScore(sentenceScore);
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
