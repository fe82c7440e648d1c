/*
 * Delivers the exam message that applies at the current playback time to a listener, and keeps
 * exam content and answers looked up by exam id. Progress ticks call dispatchExamMsg, which finds
 * the latest examMsgList record at or before now and passes its examData to
 * IExamDataListener.onMsgCome. showSeekComplete runs the same search and also sends null when no
 * record is due yet. setPlaybackBody and onFirstTimePlayVideo both fill the two maps from
 * examInfoList through loadExamData, and getExamContent and getExamAnswer read from them.
 */
package com.tencent.k12.module.txvideoplayer.classlive;

import android.text.TextUtils;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.module.txvideoplayer.datacenter.PlaybackInfoMgr;
import com.tencent.pbplaybackinfo.PbPlaybackInfo;

import java.util.HashMap;
import java.util.Map;

public class ExamDataController extends BaseController
{
    private static final String TAG = "ExamDataController";

    public interface IExamDataListener {
        void onMsgCome(byte[] examData);
    }

    private byte[] examData;

    private PlaybackInfoMgr.PlaybackBody playbackBody;
    private IExamDataListener examDataListener;
    /**
     * Both maps are keyed by exam id and only receive entries whose id, content and answer are all
     * non-empty; a later load with the same id overwrites the value.
     */
    private Map<String, String> examContentMap = new HashMap<>();
    private Map<String, String> examAnswerMap = new HashMap<>();

    public void setPlaybackBody(PlaybackInfoMgr.PlaybackBody playbackBody)
    {
        this.playbackBody = playbackBody;
        loadExamData();
    }

    public void setExamDataListener(IExamDataListener listener) {
        this.examDataListener = listener;
    }

    @Override
    protected void showLoading()
    {

    }

    @Override
    protected void showPlaying()
    {

    }

    @Override
    protected void showPaused()
    {

    }

    @Override
    protected void showFinished()
    {

    }

    @Override
    protected void onProgressChanged(int timeSec)
    {
        if (this.playbackBody != null) {
            long timestamp = this.playbackBody.baseTimestamp + timeSec; // 单位：秒
            dispatchExamMsg(timestamp);
        }
    }

    @Override
    protected void showSeekComplete()
    {
        if (this.playbackBody == null || this.playbackBody.examMsgList == null) {
            return;
        }

        //看拖动后的时间戳 应该有那个考试消息
        int i;
        for (i = this.playbackBody.examMsgList.size() - 1; i >= 0; --i)
        {
            PlaybackInfoMgr.PlaybackInfo info = this.playbackBody.examMsgList.get(i);

            // Dividing by 1000D keeps fractions of a second. For example, 12500 ms with a base of
            // 100 gives 112.5, so a record at 112 counts but one at 113 does not.
            if (info != null && info.relativeTimestamp <= (this.player.getCurrentPosition() / 1000D + this.playbackBody.baseTimestamp))
            {
                if (this.examDataListener != null) {
                    this.examDataListener.onMsgCome(info.examData);
                }

                break;
            }
        }

        // A negative i means no record is due at the new position, so the listener receives null.
        // This only happens after a seek; progress ticks send nothing in that case.
        if (i < 0 && this.examDataListener != null) {
            this.examDataListener.onMsgCome(null);
        }
    }

    public void onFirstTimePlayVideo()
    {
        // Without playVideoHelper, the reload is skipped and only an error is logged.
        if (this.playVideoHelper == null)
        {
            LogUtils.e(TAG, "mPlayVideoHelper is null");
            return;
        }

        loadExamData();
    }

    private void loadExamData() {
        if (this.playbackBody == null || this.playbackBody.examInfoList == null) {
            return;
        }

        for (PbPlaybackInfo.ExamInfo examInfo : this.playbackBody.examInfoList) {
            // Entries missing an id, content or answer are skipped, so the maps hold only complete
            // exams.
            if (examInfo == null ||
                    TextUtils.isEmpty(examInfo.string_exam_id.get()) ||
                    TextUtils.isEmpty(examInfo.string_exam_content.get()) ||
                    TextUtils.isEmpty(examInfo.string_exam_answer.get())) {
                continue;
            }

            this.examContentMap.put(examInfo.string_exam_id.get(), examInfo.string_exam_content.get());
            this.examAnswerMap.put(examInfo.string_exam_id.get(), examInfo.string_exam_answer.get());
        }
    }

    public String getExamContent(String examId) {
        // An empty or null id returns null, as does an id with no entry in the map.
        return TextUtils.isEmpty(examId) ? null : this.examContentMap.get(examId);
    }

    public String getExamAnswer(String examId) {
        return TextUtils.isEmpty(examId) ? null : this.examAnswerMap.get(examId);
    }

    private void dispatchExamMsg(long currentTimeStamp) {
        //按当前时间戳找出应下发的考试消息
        if (this.playbackBody == null || this.playbackBody.examMsgList == null) {
            return;
        }

        // The backward scan makes the first hit the latest due record. The listener is called on
        // every tick while a record is due, so it receives the same data again and again.
        for (int i = this.playbackBody.examMsgList.size() - 1; i >= 0; --i)
        {
            PlaybackInfoMgr.PlaybackInfo info = this.playbackBody.examMsgList.get(i);
            if (info != null && ((currentTimeStamp - info.relativeTimestamp) >= 0))
            {
                if (this.examDataListener != null) {
                    this.examDataListener.onMsgCome(info.examData);
                }
                break;
            }
        }
    }
}
