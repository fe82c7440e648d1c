/*
 * Drives a horizontal strip of note thumbnails for video playback and the note markers on the
 * player's timeline. The setNoteInfo and setNoteInfo1 overloads add notes by dropping negative
 * stamps and appending the rest to noteList. Each then posts a task one second later that passes
 * the list to NoteDataController and rebuilds the adapter. The adapter holds only the first
 * displayCount notes, and NoteScrollListener calls loadMore to add up to 20 more when the last
 * item is visible. Notes from the controller, and new ones from addNoteData, scroll the strip by
 * time. uninit releases the controller and the delete-event observer.
 */
package com.tencent.k12.module.txvideoplayer.classlive.note;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.edu.eduvodsdk.player.EduVodPlayer;
import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.event.EventMgr;
import com.tencent.k12.common.event.EventObserver;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.Utils;
import com.tencent.k12.module.audiovideo.session.EduCourseMode;
import com.tencent.k12.module.courselesson.HackyLinearLayoutManager;
import com.tencent.k12.module.note.CourseNoteDataMgr;
import com.tencent.k12.module.txvideoplayer.player.TXPlayVideoHelper;
import com.tencent.k12.module.txvideoplayer.widget.TXPlayerControlView;
import com.tencent.pbnoteupload.PbNoteUpload;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class NoteHelper {
    private static final String TAG = "NoteHelper";
    private Context context;
    RecyclerView recyclerView;
    TXPlayerControlView controlView;
    /**
     * Set by NoteDataListener from a marker note that has no course context.
     */
    long currentTimeStamp = 0L;

    /**
     * Starts as a CopyOnWriteArrayList, whose iterators work on a snapshot. The delete observer
     * may swap in the event's own ArrayList. Only addNoteData inserts by time; the setNoteInfo
     * overloads append.
     */
    List<CourseNoteDataMgr.NoteData> noteList = new CopyOnWriteArrayList<>();
    NoteAdapter adapter;
    /**
     * Time of the last scrollToTime request, where -1 means none yet; a repeat of the same time is
     * ignored.
     */
    private long lastSeekTime = -1;
    /**
     * Number of leading noteList entries the adapter holds. It starts at one page of 20, is
     * clamped to the list size by refreshAdapter, and grows through loadMore and addNoteData.
     */
    private int displayCount = 20;

    public NoteHelper(Context context, RecyclerView recyclerView) {
        this.context = context;
        this.recyclerView = recyclerView;
        setupViews();
    }

    NoteDataController dataController;

    /**
     * The data controller is built here before any listener can reach it. deleteObserver is a
     * field initializer, so it already exists when it is registered below.
     */
    private void setupViews() {
        LinearLayoutManager layoutManager = new HackyLinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new NoteAdapter.SpacesItemDecoration(Utils.dp2px(8.0f)));
        adapter = new NoteAdapter();
        adapter.setIsLive(false);
        recyclerView.setAdapter(adapter);
        initDataController();
        EventMgr.getInstance().addEventObserver("ev_delete_note", deleteObserver);
        recyclerView.addOnScrollListener(new NoteScrollListener(this));
    }

    public void setPlayer(EduVodPlayer eduVodPlayer) {
        dataController.setPlayer(eduVodPlayer);
    }

    public void setPlayVideoHelper(TXPlayVideoHelper hepler) {
        dataController.setPlayVideoHelper(hepler);
    }

    public void setTXPlayControlView(TXPlayerControlView txPlayControlView) {
        this.controlView = txPlayControlView;
    }

    public void onFirstTimePlayVideo() {
        dataController.onFirstTimePlayVideo();
    }

    /**
     * Notes are appended as given, with no sorting and no duplicate check, so passing the same
     * list twice adds it twice. The controller and adapter see them only when the posted task runs
     * on the UI thread one second later, with termId passed along.
     */
    public void setNoteInfo(int termId, List<CourseNoteDataMgr.NoteData> data) {
        if (data == null || data.isEmpty()) {
            return;
        }
        for (CourseNoteDataMgr.NoteData note : data) {
            if (note.getTimeStamp() < 0) {
                continue;
            }
            noteList.add(note);
        }
        ThreadMgr.getInstance().getUIThreadHandler().postDelayed(new NoteInfoDelayTask(this, termId), 1000);
    }

    /**
     * Rebuilds the adapter from the first displayCount notes, or returns without clearing it when
     * the list is empty. The clamp stays in force afterwards: with 5 notes displayCount becomes 5,
     * so a later batch still shows 5 until loadMore extends it.
     */
    void refreshAdapter() {
        if (noteList == null || noteList.isEmpty()) return;
        adapter.clear();

        if (displayCount > noteList.size()) {
            displayCount = noteList.size();
        }

        for (int i = 0; i < displayCount; i++) {
            CourseNoteDataMgr.NoteData noteData = noteList.get(i);
            addToAdapter(noteData);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Appends the next page of at most 20 notes after the ones shown. With 45 notes and 40 shown,
     * loadCount becomes 5 and displayCount becomes 45. When every note is already shown it does
     * nothing.
     */
    void loadMore() {
        if (displayCount >= noteList.size())
            return;
        int loadCount = 20;
        if (loadCount > noteList.size() - displayCount) {
            loadCount = noteList.size() - displayCount;
        }
        for (int i = displayCount; i < displayCount + loadCount; i++) {
            CourseNoteDataMgr.NoteData noteData = noteList.get(i);
            addToAdapter(noteData);
        }
        displayCount += loadCount;
        adapter.notifyDataSetChanged();
    }

    private void addToAdapter(CourseNoteDataMgr.NoteData noteData) {
        if (noteData == null) return;
        adapter.add(noteData);
    }

    /**
     * Decides whether a note gets a timeline pointer; type 1 stamps are multiplied by 1000 first
     * so both are on one scale. The note is refused if a neighbour within 15 units (distance 0
     * excluded) is already marked mEnabled, or if the note itself is marked and any such neighbour
     * exists. Example: with stamps 100 and 110, the first call for 100 returns true and marks it,
     * so 110 is then refused.
     */
    public boolean needDrawPoint(CourseNoteDataMgr.NoteData noteData) {
        if (noteData == null) return false;
        if (noteList == null || noteList.isEmpty())
            return true;
        for (CourseNoteDataMgr.NoteData note : noteList) {
            long timeStamp = note.getTimeStamp();
            long timeStamp1 = noteData.getTimeStamp();
            if (note.getNoteType() == 1) timeStamp = timeStamp * 1000;
            if (noteData.getNoteType() == 1) timeStamp1 = timeStamp1 * 1000;
            long distance = Math.abs(timeStamp - (timeStamp1));
            if (distance <= 15 && distance > 0) {
                // 有一个已经被画到时间轴上，那么这个就不画
                if (note.mEnabled || noteData.mEnabled) {
                    return false;
                }
            }
        }

        // Marking goes through contains and indexOf, which match by equals. Later calls therefore
        // see this note as already drawn. An empty list returns true above without marking
        // anything.
        if (noteList.contains(noteData)) {
            noteList.get(noteList.indexOf(noteData)).mEnabled = true;
        }
        return true;
    }


    /**
     * Counterpart to setupViews: stops the controller and removes the observer registered there.
     */
    public void uninit() {
        dataController.uninit();
        EventMgr.getInstance().delEventObserver("ev_delete_note", deleteObserver);
    }

    private void initDataController() {
        dataController = new NoteDataController();
        dataController.init();
        // Note callbacks from the controller go to NoteDataListener, which scrolls this strip.
        dataController.setNotegDataListener(new NoteDataListener(this));
    }

    /**
     * Inserts before the first note whose scaled stamp is larger, so a note with an equal stamp
     * goes after the existing ones. With stamps 10 and 30, a new 20 lands at index 1. displayCount
     * grows to cover the new note's position so it is shown, and the strip then scrolls to it.
     */
    public void addNoteData(CourseNoteDataMgr.NoteData noteData) {
        if (noteData == null) return;
        if (noteList != null) {
            int i = 0;
            for (CourseNoteDataMgr.NoteData noteData1 : noteList) {
                long timeStamp = noteData.getTimeStamp();
                long timeStamp1 = noteData1.getTimeStamp();
                if (noteData.getNoteType() == 1) {
                    timeStamp = timeStamp * 1000;
                }
                if (noteData1.getNoteType() == 1) {
                    timeStamp1 = timeStamp1 * 1000;
                }
                if (timeStamp < timeStamp1)
                    break;
                i++;
            }
            noteList.add(i, noteData);
            // Together with the increment below, this makes displayCount reach at least i + 1, so
            // the inserted note falls inside the shown prefix.
            displayCount = Math.max(displayCount, i);

        } else {
            noteList = new ArrayList<>();
            noteList.add(noteData);
        }
        displayCount++;

        refreshAdapter();
        // Type 3 stamps are divided by 1000 for the scroll target, the same scaling scrollToTime
        // applies to shown notes; other types pass through unchanged.
        long timeStamp = noteData.getTimeStamp();
        if (noteData.getNoteType() == 3)
            timeStamp = timeStamp / 1000;

        scrollToTime(timeStamp);
    }

    /**
     * Scrolls to the last shown note whose time is at or before timeStamp, searching the adapter
     * backwards and dividing type 3 stamps by 1000. With shown times 5, 12 and 30 and a request of
     * 20, index 1 is chosen. A time before every note goes to index 0. Notes not yet loaded into
     * the adapter are never candidates.
     */
    void scrollToTime(long timeStamp) {
        if (timeStamp == lastSeekTime) {
            return;
        }
        // Recorded before the view checks, so a repeat of this time is dropped even if this call
        // could not scroll.
        lastSeekTime = timeStamp;
        if (recyclerView == null || adapter == null) return;
        int index = adapter.getItemCount();
        if (index == 0) {
            return;
        }

        index--;
        for (; index >= 0; index--) {
            CourseNoteDataMgr.NoteData noteData = adapter.getItem(index);
            if (noteData == null)
                continue;
            long noteTimeStamp = noteData.getTimeStamp();
            if (noteData.getNoteType() == 3)
                noteTimeStamp = noteTimeStamp / 1000;
            if (noteTimeStamp <= timeStamp)
                break;
        }
        if (index < 0) {
            index = 0;
        }
        recyclerView.scrollToPosition(index);
    }

    /**
     * Field initializers run before the constructor body, so this exists when setupViews registers
     * it. The EventObserver host is null.
     */
    private EventObserver deleteObserver = new NoteDeleteObserver(this, null);


    /**
     * Merges the local and fetched lists by time and appends the result to any notes already held,
     * so order holds only within this batch. Unlike the two-argument form, an empty but non-null
     * merge result still posts the task.
     */
    public void setNoteInfo(int termId, List<CourseNoteDataMgr.NoteData> localDatas, List<CourseNoteDataMgr.NoteData> data) {
        data = mergeList(localDatas, data);
        if (data == null) {
            return;
        }
        {
            for (CourseNoteDataMgr.NoteData note : data) {
                if (note.getTimeStamp() < 0) {
                    continue;
                }
                noteList.add(note);
            }
        }
        ThreadMgr.getInstance().getUIThreadHandler().postDelayed(new MergedNoteInfoDelayTask(this, termId), 1000);
    }

    /**
     * Each protobuf entry is converted, and saved to the database by parseUploadInfo2Data, before
     * the negative-stamp check. Notes that are skipped here have therefore already been saved.
     */
    public void setNoteInfo1(int termId, List<PbNoteUpload.NoteInfo> data, @EduCourseMode int mode) {
        if (data == null || data.isEmpty()) {
            return;
        }

        for (PbNoteUpload.NoteInfo note : data) {
            CourseNoteDataMgr.NoteData noteData = parseUploadInfo2Data(note, mode);
            if (noteData.getTimeStamp() < 0) {
                continue;
            }
            noteList.add(noteData);
        }
        ThreadMgr.getInstance().getUIThreadHandler().postDelayed(new UploadNoteInfoDelayTask(this, termId), 1000);
    }

    /**
     * Local notes are kept as the same objects, and remote ones are converted and saved as the
     * merge takes them. A null or empty merge returns before anything is appended or posted.
     */
    public void setNoteInfo1(int termId, List<CourseNoteDataMgr.NoteData> localDatas, List<PbNoteUpload.NoteInfo> data, @EduCourseMode int mode) {
        List<CourseNoteDataMgr.NoteData> mergedList = mergeList1(localDatas, data, mode);
        if (mergedList == null || mergedList.isEmpty()) {
            return;
        }

        for (CourseNoteDataMgr.NoteData note : mergedList) {
            if (note.getTimeStamp() < 0) {
                continue;
            }
            noteList.add(note);
        }
        ThreadMgr.getInstance().getUIThreadHandler().postDelayed(new MergedUploadNoteInfoDelayTask(this, termId), 1000);
    }


    /**
     * Returns the live list rather than a copy, so changes made by a caller reach the strip.
     */
    public List<CourseNoteDataMgr.NoteData> getNoteInfo() {
        return noteList;
    }

    public void updatePlayVideoProgress(int progress) {
        dataController.updateProgress(progress);
    }

    /**
     * Every converted note gets state 17 and is saved to the database before it is returned. A
     * null or empty input gives null rather than an empty list.
     */
    public List<CourseNoteDataMgr.NoteData> parseUploadInfo2Data(List<PbNoteUpload.NoteInfo> noteInfoList, @EduCourseMode int mode) {
        LogUtils.d(TAG, "parseUploadInfo2Data noteInfoList %s", mode);
        if (noteInfoList == null || noteInfoList.isEmpty()) {
            return null;
        }

        List<CourseNoteDataMgr.NoteData> result = new ArrayList<>(noteInfoList.size());

        for (PbNoteUpload.NoteInfo info : noteInfoList) {
            long relTimeStamp = info.int64_relative_timestamp.get();
            CourseNoteDataMgr.NoteData noteData = new CourseNoteDataMgr.NoteData(info.uint32_course_id.get(), info.uint64_lesson_id.get(), (relTimeStamp), mode);
            noteData.setNoteState(17);
            noteData.setTermId(info.uint32_term_id.get());
            noteData.setUploadSource(info.uint32_upload_type.get());
            noteData.setNoteType(info.uint32_note_type.get());
            noteData.setDownloadUrl(info.note_screen_shot.string_note_url.get());
            noteData.saveInfo2DB();
            result.add(noteData);
        }

        return result;
    }

    /**
     * Single-entry form of the conversion above. It returns null for null input.
     */
    public static CourseNoteDataMgr.NoteData parseUploadInfo2Data(PbNoteUpload.NoteInfo info, @EduCourseMode int mode) {
        LogUtils.d(TAG, "parseUploadInfo2Data info %s", mode);
        if (info == null) {
            return null;
        }

        long relTimeStamp = info.int64_relative_timestamp.get();
        CourseNoteDataMgr.NoteData noteData = new CourseNoteDataMgr.NoteData(info.uint32_course_id.get(), info.uint64_lesson_id.get(), (relTimeStamp), mode);
        noteData.setNoteState(17);
        noteData.setTermId(info.uint32_term_id.get());
        noteData.setUploadSource(info.uint32_upload_type.get());
        noteData.setNoteType(info.uint32_note_type.get());
        noteData.setDownloadUrl(info.note_screen_shot.string_note_url.get());
        noteData.saveInfo2DB();
        return noteData;
    }


    /**
     * Two-pointer merge of two lists, each taken to be sorted by time; type 1 stamps are
     * multiplied by 1000 for comparison, and on equal times list1's note goes first. For example,
     * times [1,4] and [2,3] give [1,2,3,4]. If one list is null or empty, the other is returned as
     * the same object.
     */
    public List<CourseNoteDataMgr.NoteData> mergeList(List<CourseNoteDataMgr.NoteData> list1, List<CourseNoteDataMgr.NoteData> list2) {
        if (list1 == null && list2 == null) {
            return null;
        }
        if (list1 == null || list1.isEmpty()) {
            return list2;
        }
        if (list2 == null || list2.isEmpty()) {
            return list1;
        }
        List<CourseNoteDataMgr.NoteData> result = new ArrayList<>(list1.size() + list2.size());
        int index1 = 0;
        int index2 = 0;
        int index = 0;

        while (index1 < list1.size() && index2 < list2.size()) {
            long timeStamp1 = list1.get(index1).getTimeStamp();
            long timeStamp2 = list2.get(index2).getTimeStamp();
            if (list1.get(index1).getNoteType() == 1)
                timeStamp1 = timeStamp1 * 1000;
            if (list2.get(index2).getNoteType() == 1)
                timeStamp2 = timeStamp2 * 1000;

            if (timeStamp1 <= timeStamp2) {
                // index always equals result.size(), so each add appends to the end.
                result.add(index, list1.get(index1));
                index++;
                index1++;
            } else {
                result.add(index, list2.get(index2));
                index++;
                index2++;
            }

        }

        // Once one list runs out, the rest of the other is copied in order.
        while (index1 < list1.size()) {
            result.add(index, list1.get(index1));
            index++;
            index1++;
        }

        while (index2 < list2.size()) {
            result.add(index, list2.get(index2));
            index++;
            index2++;
        }
        return result;
    }


    /**
     * The same merge against remote protobuf entries, compared by relative stamp and note type and
     * converted only when chosen. An empty list1 means the whole remote list is converted. An
     * empty list2 means list1 itself is returned.
     */
    public List<CourseNoteDataMgr.NoteData> mergeList1(List<CourseNoteDataMgr.NoteData> list1, List<PbNoteUpload.NoteInfo> list2, @EduCourseMode int mode) {
        if (list1 == null && list2 == null) {
            return null;
        }
        if (list1 == null || list1.isEmpty()) {
            return parseUploadInfo2Data(list2, mode);
        }
        if (list2 == null || list2.isEmpty()) {
            return list1;
        }
        List<CourseNoteDataMgr.NoteData> result = new ArrayList<>(list1.size() + list2.size());
        int index1 = 0;
        int index2 = 0;
        int index = 0;

        while (index1 < list1.size() && index2 < list2.size()) {
            long timeStamp1 = list1.get(index1).getTimeStamp();
            long timeStamp2 = list2.get(index2).int64_relative_timestamp.get();
            if (list1.get(index1).getNoteType() == 1)
                timeStamp1 = timeStamp1 * 1000;
            if (list2.get(index2).uint32_note_type.get() == 1)
                timeStamp2 = timeStamp2 * 1000;

            if (timeStamp1 <= timeStamp2) {
                result.add(index, list1.get(index1));
                index++;
                index1++;
            } else {
                result.add(index, parseUploadInfo2Data(list2.get(index2), mode));
                index++;
                index2++;
            }

        }

        while (index1 < list1.size()) {
            result.add(index, list1.get(index1));
            index++;
            index1++;
        }

        while (index2 < list2.size()) {
            result.add(index, parseUploadInfo2Data(list2.get(index2), mode));
            index++;
            index2++;
        }
        return result;
    }


}
