/*
 * Declares the report calls of the live SDK: generic abnormal, custom and elapsed-time reports,
 * plus typed reports for entering a room, connect timeouts, stutter, video requests, quitting
 * without video, first frame and stream-url failures. Most typed reports also carry the room's
 * ILiveConfig.
 */
package com.tencent.edulivesdk.adapt;

import com.tencent.edulivesdk.event.EduLiveEvent;

import java.util.Map;

/**
 * Reports of the live SDK, sent through the app's report channels.
 */
public interface IEduLiveReport {
    void abnormalReport(int type, int code, String message, int stopState, int term_id, String ext, int ext2);

    void reportCustomData(String eventName, boolean result, long elapse, Map<String, String> param, boolean isRealTime);

    void reportElapse(String eventName, Map<String, String> param, long elapse);

    void reportEnterRoomRequest(ILiveConfig config);

    void reportEnterRoomSuccess(ILiveConfig config);

    void reportEnterRoomFail(EduLiveEvent.RoomCreateError error, ILiveConfig config);

    void reportRoomConnectTimeout(EduLiveEvent.TimeoutEvent error, ILiveConfig config);

    void reportStuck(EduLiveEvent.StuckReportEvent error, ILiveConfig config);

    void reportRequestVideo(boolean result, int code, ILiveConfig config);

    void reportQuitWithoutVideo(String courseId, long duration);

    void reportFirstFrame(String term_id, long interval, int icon_cnt);

    void reportLebGetLiveStreamUrlFail(EduLiveEvent.RoomCreateError error, ILiveConfig config);
}
