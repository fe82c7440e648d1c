/*
 * Tracks which timed notes playback has reached and reports them to one listener. Notes are kept
 * in a list in ascending time order. Progress updates and seek completion each turn the player
 * position plus offset into a time and pass it to notifyNotesAt. notifyNotesAt reports each newly
 * reached note once, in list order. If no note is due yet, or playback has moved back before notes
 * already reported, the listener instead gets a placeholder note with state 51.
 */
package com.tencent.k12.module.txvideoplayer.classlive;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.module.note.CourseNoteDataMgr;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述： 笔记控制相关类
 *
 */
public class NoteDataController extends BaseController {
    private static final String TAG = "NoteDataController";

    public interface INoteDataListener {
        public void onNoteCome(int curTermId, CourseNoteDataMgr.NoteData noteData);
    }

    /**
     * Highest list index already passed to the listener; -1 means none. Nothing here lowers it,
     * and setNoteInfo does not reset it, so each index is reported at most once.
     */
    private int lastNotifiedIndex = -1;
    private int offset;                    // 播放进度的时间偏移值
    private List<CourseNoteDataMgr.NoteData> noteList;
    private INoteDataListener listener;

    /**
     * Keeps the caller's list object itself, so later additions the caller makes are seen here.
     */
    public void setNoteInfo(int offset, List<CourseNoteDataMgr.NoteData> list) {
        this.offset = offset;
        this.noteList = list;
    }

    public void setNoteInfo(List<CourseNoteDataMgr.NoteData> list) {
        this.noteList = list;
    }

    /**
     * Keeps noteList ascending by timestamp in seconds, with equal times placed after existing ones. For
     * example, adding 20 to [10, 20, 30] inserts it at index 2.
     */
    public void addNoteDate(CourseNoteDataMgr.NoteData data) {
        if (noteList == null) {
            noteList = new ArrayList<>();
        }
        int index = 0;
        for (CourseNoteDataMgr.NoteData noteData : noteList) {
            if (timeInSeconds(data) < timeInSeconds(noteData)) {
                break;
            }
            index++;
        }
        noteList.add(index, data);
    }

    /**
     * For note type 3 the stored time is divided by 1000, so 12500 becomes 12; every other type is
     * returned unchanged.
     */
    private static long timeInSeconds(CourseNoteDataMgr.NoteData noteData) {
        long time = noteData.getTimeStamp();
        return noteData.getNoteType() == 3 ? time / 1000 : time;
    }

    public void setNotegDataListener(INoteDataListener listener) {
        this.listener = listener;
    }

    /**
     * Only logs when the helper is missing; otherwise it does nothing.
     */
    public void onFirstTimePlayVideo() {
        if (playVideoHelper == null) {
            LogUtils.e(TAG, "mPlayVideoHelper is null");
            return;
        }
    }

    @Override
    protected void showLoading() {
        LogUtils.i(TAG, "PlayStatePreparing");
    }

    @Override
    protected void showPlaying() {

    }

    @Override
    protected void showPaused() {

    }

    @Override
    protected void showFinished() {
        LogUtils.i(TAG, "PlayStateStopped");
    }


    @Override
    protected void onProgressChanged(int progress) {
        // For example, offset 30 and progress 45 give a play time of 75.
        long playTime = (long) (offset + progress);
        notifyNotesAt(playTime);
    }

    @Override
    protected void showSeekComplete() {
        // The position is divided by 1000 before the offset is added, so a position of 65000 with
        // offset 30 gives 95.
        long seekTime = player.getCurrentPosition()/1000L + offset;
        notifyNotesAt(seekTime);
    }


    /**
     * Walks the list from the start and stops at the first note still in the future. Every earlier
     * non-null note counts as due. For notes at 10, 20 and 30 with time 25, notes 0 and 1 are due
     * and the loop stops at i = 2.
     */
    private void notifyNotesAt(long curTimeStamp) {
        if (noteList == null || noteList.size() == 0) {
            LogUtils.i(TAG, "pushDataByTimeStamp mNoteInfoList is null");
            return;
        }

        boolean isSeekBack = false;
        int i = 0;
        for (; i < noteList.size(); i++) {
            CourseNoteDataMgr.NoteData NoteData = noteList.get(i);
            if (NoteData != null) {
                long noteTimeStamp = NoteData.getTimeStamp();
                if (NoteData.getNoteType() == 3) {
                    // 该类型笔记的时间为毫秒，需要转为秒
                    noteTimeStamp /= 1000;
                }
                long detaTime = curTimeStamp - noteTimeStamp;

                // For upload source 1 the offset is also subtracted. With time 100, offset 30 and
                // a note at 80, detaTime is 20 - 30 = -10, so the note is not yet due.
                if (NoteData.getUploadSource() == 1) {
                    detaTime = detaTime - offset;
                }
                if (detaTime < 0) {
                    break;
                } else {
                    isSeekBack = true;
                }
                // Only due notes past lastNotifiedIndex are reported, so repeated progress ticks
                // do not resend a note.
                if (listener != null && i > lastNotifiedIndex) {
                    listener.onNoteCome(playVideoHelper.getCurrentPlayVideoInfo().termId, NoteData);
                    lastNotifiedIndex = i;
                }
            }
        }

        // No note is due, for example when the first note is still ahead or every entry is null.
        // The listener then gets a placeholder with timestamp 0.
        if (!isSeekBack) {
            if (listener != null) {
                CourseNoteDataMgr.NoteData noteData = new CourseNoteDataMgr.NoteData(0, 0L, 0L);
                noteData.setNoteState(51);
                listener.onNoteCome(playVideoHelper.getCurrentPlayVideoInfo().termId, noteData);
            }
            return;
        }

        // lastNotifiedIndex at or beyond i means playback went back before notes already sent. The
        // placeholder then carries the timestamp of the last note still due. i is at least 1 here,
        // since some note was due.
        if (lastNotifiedIndex >= i && listener != null) {
            CourseNoteDataMgr.NoteData noteData = new CourseNoteDataMgr.NoteData(0, 0L, noteList.get(i - 1).getTimeStamp());
            noteData.setNoteState(51);
            listener.onNoteCome(playVideoHelper.getCurrentPlayVideoInfo().termId, noteData);
            return;
        }
    }
}
