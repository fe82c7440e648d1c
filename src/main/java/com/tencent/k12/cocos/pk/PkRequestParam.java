/*
 * Mutable request for a PK fetch, with chainable setters that each return this. PKPolling reads
 * every field when it calls GroupRequester.fetchPKInfo, and it may raise timeInterval in place.
 */
package com.tencent.k12.cocos.pk;

import androidx.annotation.NonNull;

/**
 * pk 请求参数类
 */

public class PkRequestParam {
    public int courseId;
    public int lessonId;
    public int roomId;
    public int examId;
    /**
     * PKPolling.startPolling raises lower values to 400; setTimeInterval itself does no check.
     */
    public int timeInterval;// 轮询的时间间隔，不小于400ms

    /**
     * The answer fields stay 0 unless set. This holds on the push path, which sets only room ids,
     * exam id and interval.
     */
    public int pkStatus;
    public int answerScore;
    public int answerCost;
    public String answerVoiceUrl = "";

    public PkRequestParam setCourseId(int courseId) {
        this.courseId = courseId;
        return this;
    }

    public PkRequestParam setLessonId(int lessonId) {
        this.lessonId = lessonId;
        return this;
    }

    public PkRequestParam setRoomId(int roomId) {
        this.roomId = roomId;
        return this;
    }

    public PkRequestParam setExamId(int examId) {
        this.examId = examId;
        return this;
    }

    public PkRequestParam setTimeInterval(int timeInterval) {
        this.timeInterval = timeInterval;
        return this;
    }

    public PkRequestParam setPkStatus(int pkStatus) {
        this.pkStatus = pkStatus;
        return this;
    }

    public PkRequestParam setAnswerScore(int answerScore) {
        this.answerScore = answerScore;
        return this;
    }

    public PkRequestParam setAnswerCost(int answerCost) {
        this.answerCost = answerCost;
        return this;
    }

    public PkRequestParam setAnswerVoiceUrl(String answerVoiceUrl) {
        this.answerVoiceUrl = answerVoiceUrl;
        return this;
    }

    @NonNull
    @Override
    public String toString() {
        // Lists all nine fields as "name = value" pairs for logging.
        return
                "courseId = " + courseId +
                " lessonId = " + lessonId +
                " roomId = " + roomId +
                " examId = " + examId +
                " timeInterval = " + timeInterval +
                " pkStatus = " + pkStatus +
                " answerScore = " + answerScore +
                " answerCost = " + answerCost +
                " answerVoiceUrl = " + answerVoiceUrl;

    }
}
