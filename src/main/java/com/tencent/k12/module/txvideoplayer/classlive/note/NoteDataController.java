/*
 * Delivers course notes to a listener as playback reaches their time. Notes are ordered by an
 * effective time: the stamp is scaled down for type 3 and shifted by timeOffset for upload source
 * 1. Progress and stop events call dispatchNotes, and lastNotifiedIndex keeps each note from being
 * sent twice. A placeholder note with state 51 is sent when no note is due or when playback is
 * behind the last delivered note.
 */
package com.tencent.k12.module.txvideoplayer.classlive.note;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.module.note.CourseNoteDataMgr;
import com.tencent.k12.module.txvideoplayer.classlive.common.BaseController;

import java.util.ArrayList;
import java.util.List;

public class NoteDataController extends BaseController {

    private static final String TAG = "NoteDataController";
    private int timeOffset;
    private List<CourseNoteDataMgr.NoteData> noteList;

    private INoteDataListener noteDataListener;

    /**
     * Stores the list as given, without sorting it or resetting the delivery index. addNoteDate
     * later inserts into this same list.
     */
    public void setNoteInfo(int timeOffset, List<CourseNoteDataMgr.NoteData> noteList) {
        this.timeOffset = timeOffset;
        this.noteList = noteList;
    }

    /**
     * The new list may lack notes before the last delivered one, so lastNotifiedIndex moves to the
     * last note not later than it: later notes are still sent and earlier ones not again.
     */
    public void setNoteInfo(List<CourseNoteDataMgr.NoteData> noteList) {
        this.noteList = noteList;
        lastNotifiedIndex = -1;
        // With lastNotifiedTs 20 and new effective times 10, 20, 30, the index ends at 1, so only
        // the 30 note is still to come. An empty list leaves it at -1.
        for (CourseNoteDataMgr.NoteData item : noteList) {
            if (effectiveTs(item) > lastNotifiedTs) {
                break;
            }
            lastNotifiedIndex++;
        }
    }

    public void addNoteDate(CourseNoteDataMgr.NoteData data) {
        if (noteList == null) {
            noteList = new ArrayList<>();
        }
        // Inserts after every note with an equal or earlier effective time, keeping ascending order
        // with ties in arrival order. For times 10, 20, 20, 30, adding 20 lands at index 3.
        int idx = 0;
        for (CourseNoteDataMgr.NoteData item : noteList) {
            long currentTs = effectiveTs(data);
            long oldTs = effectiveTs(item);
            if (currentTs < oldTs) {
                break;
            }
            idx++;
        }
        noteList.add(idx, data);
    }

    /**
     * For type 3 the stamp is divided by 1000 before the offset is added. Stamp 125000 with source
     * 1 and offset 30 gives 125 + 30 = 155.
     */
    private long effectiveTs(CourseNoteDataMgr.NoteData item) {
        long ts = item.getTimeStamp();
        if (item.getNoteType() == 3) {
            ts /= 1000;
        }
        if (item.getUploadSource() == 1) {
            ts += timeOffset;
        }
        return ts;
    }

    public void setNotegDataListener(INoteDataListener listener) {
        this.noteDataListener = listener;
    }


    public void onFirstTimePlayVideo() {
        if (playVideoHelper == null) {
            LogUtils.e(TAG, "mPlayVideoHelper is null");
            return;
        }
    }

    @Override
    protected void onPlay() {

    }

    @Override
    protected void onShow() {

        LogUtils.i(TAG, "PlayStatePreparing");
    }

    @Override
    protected void onHide() {

    }

    @Override
    protected void onPause() {
        LogUtils.i(TAG, "PlayStateStopped");
    }

    /**
     * Highest index already delivered, and that note's effective time. Only setNoteInfo(List) moves
     * the index, to the same time in the new list, so each note is sent at most once, even after
     * seeking back.
     */
    private int lastNotifiedIndex = -1;
    private long lastNotifiedTs = Long.MIN_VALUE;

    @Override
    protected void onProgressChanged(int timeStampMs) {
        dispatchNotes(timeStampMs + timeOffset);
    }

    @Override
    protected void onStop() {
        // Divides the player position by 1000 and adds timeOffset, as onProgressChanged does, so a
        // stop sends any note due at the final position.
        dispatchNotes(player.getCurrentPosition() / 1000L + timeOffset);
    }

    private void dispatchNotes(long timeStampMs) {
        if (noteList == null || noteList.size() == 0) {
            LogUtils.i(TAG, "pushDataByTimeStamp mNoteInfoList is null");
            return;
        }
        boolean inRange = false;
        int i = 0;
        for (; i < noteList.size(); i++) {
            CourseNoteDataMgr.NoteData item = noteList.get(i);
            if (item == null) {
                continue;
            }
            long localTs = item.getTimeStamp();
            if (item.getNoteType() == 3) {// 该类型的时间戳是ms，转成s
                localTs /= 1000;
            }
            // 综合计算出的观看点
            long watchTs = timeStampMs - localTs;
            if (item.getUploadSource() == 1) {
                watchTs -= timeOffset;
            }
            // watchTs equals timeStampMs minus effectiveTs(item). With progress 100 and offset 30,
            // a source 1 note stamped 110 gives 130 - 110 - 30 = -10, so it is not due. This break
            // relies on the list being in ascending order.
            if (watchTs < 0) {
                // 当前笔记没有到时间
                break;
            }
            // Each note above the last delivered index is sent once, with the current video's
            // courseId as the first argument.
            if (noteDataListener != null && i > lastNotifiedIndex) {// 笔记未通知过
                noteDataListener.onNoteCome(playVideoHelper.getCurrentPlayVideoInfo().courseId, item);
                lastNotifiedIndex = i;
                lastNotifiedTs = effectiveTs(item);
            }
            inRange = true;
        }
        // No note is due, for example before the first note or when every entry is null, so a
        // placeholder with a zero timestamp is sent.
        if (!inRange) {
            if (noteDataListener != null) {
                CourseNoteDataMgr.NoteData data = new CourseNoteDataMgr.NoteData(0, 0L, 0L,
                        playVideoHelper.getCurrentPlayVideoInfo().courseMode);
                data.setNoteState(51);
                noteDataListener.onNoteCome(playVideoHelper.getCurrentPlayVideoInfo().courseId, data);
            }
        } else {
            // 在范围内
            if (lastNotifiedIndex >= i && noteDataListener != null) {// 已有笔记显示
                CourseNoteDataMgr.NoteData data = new CourseNoteDataMgr.NoteData(0, 0L,
                        noteList.get(i - 1).getTimeStamp(),
                        playVideoHelper.getCurrentPlayVideoInfo().courseMode);
                data.setNoteState(51);
                noteDataListener.onNoteCome(playVideoHelper.getCurrentPlayVideoInfo().courseId, data);
            }
        }
    }


    public interface INoteDataListener {
        void onNoteCome(int updateType, CourseNoteDataMgr.NoteData noteData);
    }
}
