/*
 * Base for playback exam annex controllers. A Builder picks the single- or multi-annex subclass
 * from the provider type. Exam contents and answers are cached by exam id from the provider's exam
 * list so Cocos pages can look them up. Player progress is shifted by the provider's time offset
 * and passed to the subclass's updateExams.
 */
package com.tencent.k12.module.txvideoplayer.classlive.exam;

import android.text.TextUtils;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.module.txvideoplayer.classlive.annex.AnnexProvider;
import com.tencent.k12.module.txvideoplayer.classlive.annex.IAnnexController;
import com.tencent.k12.module.txvideoplayer.classlive.annex.MultiAnnexProvider;
import com.tencent.k12.module.txvideoplayer.classlive.annex.SingleAnnexProvider;
import com.tencent.k12.module.txvideoplayer.widget.PlayerGestureController;
import com.tencent.pbplaybackinfo.PbPlaybackInfo;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class ExamAnnexController implements IAnnexController {
    protected static final String TAG = "ExamDataController";
    protected AnnexProvider annexProvider;
    protected IExamDataListener examDataListener;

    /**
     * Concurrent maps keyed by exam id, so lookups may run while loading fills them.
     */
    protected Map<String, String> examContents = new ConcurrentHashMap<>();
    protected Map<String, String> examAnswers = new ConcurrentHashMap<>();

    /**
     * Callback receiving raw exam message bytes from subclasses.
     */
    public interface IExamDataListener {
        void onMsgCome(byte[] bytes);
    }

    protected PlayerGestureController gestureController;
    protected int timeOffset;


    public static class Builder {
        /**
         * Any other provider type, or null, yields null, so callers must check the result.
         */
        public static ExamAnnexController build(AnnexProvider examData) {
            if (examData instanceof SingleAnnexProvider) {
                return new ExamSingleAnnexController(examData);
            } else if (examData instanceof MultiAnnexProvider) {
                return new ExamMultiAnnexController(examData);
            }
            return null;
        }
    }

    public ExamAnnexController(AnnexProvider provider) {
        this.annexProvider = provider;
        // The provider must be non-null; it is read here at construction, and the offset is fixed
        // from then on.
        timeOffset = annexProvider.getTimeOffset();
        LogUtils.i(TAG, "ExamAnnexController");
    }

    public void setExamDataListener(IExamDataListener listener) {
        this.examDataListener = listener;
    }

    /** 获取当前考试的内容，用于Cocos课程 */
    public String getExamContent(String examId) {
        // Empty or null ids return null, the same as an uncached exam.
        if (TextUtils.isEmpty(examId)) {
            return null;
        }
        return examContents.get(examId);
    }

    /** 获取某个考试的答案,用于cocos */
    public String getExamAnswer(String examId){
        if (TextUtils.isEmpty(examId)) {
            return null;
        }
        return examAnswers.get(examId);
    }

    @Override
    public void updatePlayVideoProgress(int ms, boolean fromSeek) {
        // Progress 5000 ms with offset 2000 gives videoMs 7000.
        updateExams(ms + timeOffset, fromSeek);
    }

    /** 从视频0毫秒处加载考试 */
    protected void loadExamsFromStart(){
        loadExamsAt(0);
    }

    /**
     *  根据视频ms获取考试列表，缓存每个考试的内容和答案
     * @param ms 视频毫秒数
     */

    protected void loadExamsAt(long ms){
        // A null provider loads nothing and leaves the caches unchanged.
        if (annexProvider == null) {
            return;
        }

        //通过视频ms获取所有考试列表
        List<PbPlaybackInfo.ExamInfo> examInfos = annexProvider.getExamInfoList(ms);


        if (examInfos == null || examInfos.isEmpty()) {
            return;
        }

        for (PbPlaybackInfo.ExamInfo examInfo : examInfos) {
            if (examInfo == null) {
                continue;
            }
            // Exams missing an id, content or answer are skipped; a repeated id overwrites the
            // earlier entry, and nothing is ever removed.
            if(TextUtils.isEmpty(examInfo.string_exam_id.get()) ||
                    TextUtils.isEmpty(examInfo.string_exam_content.get()) ||
                    TextUtils.isEmpty(examInfo.string_exam_answer.get()) ){
                continue;
            }
            examContents.put(examInfo.string_exam_id.get(), examInfo.string_exam_content.get());
            examAnswers.put(examInfo.string_exam_id.get(), examInfo.string_exam_answer.get());
        }
    }

    /** 更新视频播放进度，加载下面的考试 */
    protected abstract void updateExams(long videoMs, boolean fromSeek);


    /**
     * Stored for subclasses; it is not used here.
     */
    public void setGestureController(PlayerGestureController controller) {
        this.gestureController = controller;
    }



}
