/*
 * Shows a course's notes in a horizontal RecyclerView and keeps that list in step with playback.
 * All notes live in noteList, but only the first displayCount of them are put into the adapter.
 * Scrolling to the last item pages in 20 more. The setNoteInfo variants drop notes with negative
 * times and append the rest. One second later they hand the same list to a NoteDataController and
 * refresh the adapter. That controller's callback scrolls the list to the note that playback has
 * reached. A delete event replaces the whole list and redraws the note points on the control view.
 * uninit removes that event observer.
 */
package com.tencent.k12.module.txvideoplayer.classlive;

import android.content.Context;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.edu.eduvodsdk.player.EduVodPlayer;
import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.event.EventMgr;
import com.tencent.k12.common.event.EventObserver;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.Utils;
import com.tencent.k12.kernel.qapm.QAPMMgr;
import com.tencent.k12.module.courselesson.HackyLinearLayoutManager;
import com.tencent.k12.module.note.CourseNoteDataMgr;
import com.tencent.k12.module.txvideoplayer.player.TXPlayVideoHelper;
import com.tencent.k12.module.txvideoplayer.widget.TXPlayerControlView;
import com.tencent.pbnoteupload.PbNoteUpload;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 笔记管理类
 * Note:
 * 功能：
 * 1.加载解析笔记信息，加载数据信息
 * 2.通知笔记跳转的对应的时间戳
 * 3.分页加载笔记列表
 */
public class NoteHelper {
    private final static String TAG = "NoteHelper";

    /**
     * Written only by the controller callback, already converted to seconds for type 3 notes.
     */
    private long pendingTimestamp = 0;

    private NoteDataController dataController;
    private Context context;
    private RecyclerView recyclerView;
    private NoteAdapter adapter;

    private TXPlayerControlView controlView;
    /**
     * This same list object is given to dataController, so notes added here are also seen by the
     * controller. The delete event replaces it with the ArrayList it carries.
     */
    private List<CourseNoteDataMgr.NoteData> noteList = new CopyOnWriteArrayList<>();

    /**
     * Last time passed to scrollToTimestamp; -1 means none yet. A repeated request for the same
     * time is ignored.
     */
    private long lastScrollTimestamp = -1;

    /**
     * Number of leading noteList entries placed in the adapter. It grows by up to 20 per page and
     * is clamped to the list size on refresh.
     */
    private int displayCount = 20; // 展示item的数量

    public NoteHelper(Context context, RecyclerView recyclerView) {
        this.context = context;
        this.recyclerView = recyclerView;

        // initViews uses context and recyclerView, so both must be assigned first. It also creates
        // dataController, so the setters below work only after construction.
        initViews();
    }

    private void initViews() {
        LinearLayoutManager layoutManager = new HackyLinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);

        // 增加item分割
        NoteAdapter.SpacesItemDecoration pixelsDecoration = new NoteAdapter.SpacesItemDecoration(Utils.dp2px(8.0F));
        recyclerView.addItemDecoration(pixelsDecoration);

        adapter = new NoteAdapter();
        adapter.setIsLive(false);
        recyclerView.setAdapter(adapter);
        initDataController();

        // 监听删除事件
        EventMgr.getInstance().addEventObserver("ev_delete_note", eventObserver);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    QAPMMgr.getInstance().startQAPMInspect(TAG, 128);

                    // 判断是否是最后一个item,做预加载
                    if (NoteHelper.this.recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                        int lastVisibleItemPosition = ((LinearLayoutManager) NoteHelper.this.recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                        int totalItemCount = NoteHelper.this.recyclerView.getAdapter().getItemCount();
                        // Paging starts only after scrolling stops with the adapter's last item
                        // visible.
                        if (lastVisibleItemPosition == totalItemCount - 1) {
                            loadMoreNotes();
                        }
                    }
                } else {
                    QAPMMgr.getInstance().endQAPMInspect(TAG, 128);
                }
            }
        });

    }

    public void setPlayer(EduVodPlayer player) {
        dataController.setPlayer(player);
    }

    public void setPlayVideoHelper(TXPlayVideoHelper helper) {
        dataController.setPlayVideoHelper(helper);
    }

    public void setTXPlayControlView(TXPlayerControlView view) {
        controlView = view;
    }

    /**
     * 回调首次播放
     */
    public void onFirstTimePlayVideo() {
        dataController.onFirstTimePlayVideo();
    }

    /**
     * 设置笔记信息
     *
     * @param list 笔记信息
     */
    public void setNoteInfo(final int offset, List<CourseNoteDataMgr.NoteData> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        for (CourseNoteDataMgr.NoteData noteData : list) {
            if (noteData.getTimeStamp() >= 0) {
                noteList.add(noteData);
            }
        }
        // The controller and adapter see the list only after 1000 ms on the UI thread. Notes
        // appended before then are included, because the list object itself is passed.
        ThreadMgr.getInstance().getUIThreadHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dataController.setNoteInfo(offset, noteList);
                refreshNoteList();
            }
        }, 1000);

    }

    /**
     * 设置笔记信息
     *
     * @param listFormDB  笔记信息
     * @param listFormNet 笔记信息
     */
    public void setNoteInfo(final int offset, List<CourseNoteDataMgr.NoteData> listFormDB, List<CourseNoteDataMgr.NoteData> listFormNet) {
        // mergeList returns null only when both inputs are null. If one side is empty the other is
        // used as is, and an empty result simply leaves refreshNoteList with nothing to show.
        List<CourseNoteDataMgr.NoteData> list = mergeList(listFormDB, listFormNet);
        if (list == null) {
            return;
        }
        for (CourseNoteDataMgr.NoteData noteData : list) {
            if (noteData.getTimeStamp() >= 0) {
                noteList.add(noteData);
            }
        }
        ThreadMgr.getInstance().getUIThreadHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dataController.setNoteInfo(offset, noteList);
                refreshNoteList();
            }
        }, 1000);

    }

    /**
     * 设置笔记信息
     *
     * @param list 笔记信息
     */
    public void setNoteInfo1(final int offset, List<PbNoteUpload.NoteInfo> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        // Each entry is converted by parseUploadInfo2Data, which also saves it to the database
        // before the time filter is applied.
        for (PbNoteUpload.NoteInfo noteInfo : list) {
            CourseNoteDataMgr.NoteData noteData = parseUploadInfo2Data(noteInfo);
            if (noteData.getTimeStamp() >= 0) {
                noteList.add(noteData);
            }
        }
        ThreadMgr.getInstance().getUIThreadHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dataController.setNoteInfo(offset, noteList);
                refreshNoteList();
            }
        }, 1000);

    }

    /**
     * 设置笔记信息
     *
     * @param listFormDB  笔记信息
     * @param listFormNet 笔记信息
     */
    public void setNoteInfo1(final int offset, List<CourseNoteDataMgr.NoteData> listFormDB, List<PbNoteUpload.NoteInfo> listFormNet) {

        // Network entries are converted, and saved to the database, during the merge itself.
        List<CourseNoteDataMgr.NoteData> list = mergeList1(listFormDB, listFormNet);
        if (list == null || list.isEmpty()) {
            return;
        }
        for (CourseNoteDataMgr.NoteData noteData : list) {
            if (noteData.getTimeStamp() >= 0) {
                noteList.add(noteData);
            }
        }
        ThreadMgr.getInstance().getUIThreadHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dataController.setNoteInfo(offset, noteList);
                refreshNoteList();
            }
        }, 1000);

    }

    /**
     * 获取笔记信息
     *
     * @return 笔记信息
     */
    public List<CourseNoteDataMgr.NoteData> getNoteInfo() {
        // Returns the live list, not a copy, so callers share its contents with this helper and
        // the controller.
        return noteList;
    }

    public void updatePlayVideoProgress(int progress) {
        dataController.updateProgress(progress);
    }

    /**
     * Inserts after notes with an equal or earlier time, comparing type 1 times scaled by 1000.
     * displayCount grows to cover the new note's position so it stays within the displayed range
     * after the refresh.
     */
    public void addNoteData(CourseNoteDataMgr.NoteData noteData) {
        if (noteData != null) {
            if (noteList != null) {
                int index = 0;
                for (CourseNoteDataMgr.NoteData data : noteList) {
                    long time1 = noteData.getTimeStamp();
                    long time2 = data.getTimeStamp();
                    if (noteData.getNoteType() == 1) {
                        time1 = time1 * 1000;
                    }
                    if (data.getNoteType() == 1) {
                        time2 = time2 * 1000;
                    }
                    if (time1 < time2) {
                        break;
                    }
                    index++;
                }
                noteList.add(index, noteData);
                // Keeps the new note inside the displayed range. With 30 notes, displayCount 20
                // and the new note at index 25, displayCount becomes 25 and then 26 below, so
                // indices 0 to 25 are shown.
                displayCount = Math.max(displayCount, index);
            } else {
                noteList = new ArrayList<>();
                noteList.add(noteData);
            }
            displayCount++;
            // The refresh must happen before the scroll, because scrollToTimestamp searches the
            // adapter and not noteList.
            refreshNoteList();

            long timestamp = noteData.getTimeStamp();
            if (noteData.getNoteType() == 3) {
                // 该类型笔记的时间为毫秒，需要转为秒
                timestamp /= 1000;
            }
            scrollToTimestamp(timestamp);

        }

    }

    /**
     * 初始化数据控制器
     */
    private void initDataController() {
        dataController = new NoteDataController();
        dataController.init();
        dataController.setNotegDataListener(new NoteDataController.INoteDataListener() {
            @Override
            public void onNoteCome(int termId, CourseNoteDataMgr.NoteData noteData) {
                if (noteData == null) {
                    return;
                }
                // Notes with a nonzero term and course id must match the playing term before the
                // list scrolls to them. The controller's placeholders pass 0 as the first
                // constructor argument, the slot parseUploadInfo2Data fills with the course id, so
                // they reach the else branch. A termId of 0 also goes there.
                if (termId != 0 && noteData.getCourseId() != 0) {
                    if (termId != noteData.getTermId()) {
                        LogUtils.i(TAG, "来自不同房间的笔记-->curTermId = %d, msg.termId is %d.", termId, noteData.getTermId());
                        return;
                    }

                    long timestamp = noteData.getTimeStamp();
                    if (noteData.getNoteType() == 3) {
                        // 该类型笔记的时间为毫秒，需要转为秒
                        timestamp /= 1000;
                    }
                    scrollToTimestamp(timestamp);
                } else {
                    // 没有本地路径和下载地址、且时间有效时才定位
                    if (TextUtils.isEmpty(noteData.getStoragePath()) && TextUtils.isEmpty(noteData.getDownloadUrl()) && noteData.getTimeStamp() != -1L) {
                        // A placeholder from a backward seek carries the timestamp of the last
                        // note still due, so the list scrolls back to it. The placeholder sent
                        // when no note is due carries 0, which scrolls to the first item.
                        pendingTimestamp = noteData.getTimeStamp();
                        if (noteData.getNoteType() == 3) {
                            // 该类型笔记的时间为毫秒，需要转为秒
                            pendingTimestamp /= 1000;
                        }
                        scrollToTimestamp(pendingTimestamp);
                    }

                }
            }
        });
    }

    /**
     * Scans the adapter from the end for the last item whose time in seconds is at or before the
     * target. With items at 10, 20 and 30, a target of 25 scrolls to index 1, and a target of 5
     * ends at -1 and scrolls to 0. lastScrollTimestamp is updated before the view checks, so a
     * time requested while the adapter is empty is not retried later.
     */
    private void scrollToTimestamp(long timestamp) {
        if (timestamp == lastScrollTimestamp) {
            return;
        }
        lastScrollTimestamp = timestamp;

        if (recyclerView == null || adapter == null) {
            return;
        }

        int count = adapter.getItemCount();
        if (count == 0) {
            return;
        }
        int index;
        for (index = (count - 1); index >= 0; --index) {
            CourseNoteDataMgr.NoteData noteData = adapter.getItem(index);
            if (noteData == null) {
                continue;
            }

            long noteTimestamp = noteData.getTimeStamp();
            if (noteData.getNoteType() == 3) {
                // 该类型笔记的时间为毫秒，需要转为秒
                noteTimestamp /= 1000;
            }
            if (noteTimestamp <= timestamp) {
                break;
            }
        }

        if (index < 0) {
            index = 0;
        }
        recyclerView.scrollToPosition(index);
    }

    /**
     * 释放资源
     */
    public void uninit() {
        // Must be called when the helper is no longer used, or the observer registered in
        // initViews stays registered.
        dataController.uninit();
        // 注销删除事件
        EventMgr.getInstance().delEventObserver("ev_delete_note", eventObserver);
    }

    /**
     * Returns null for a null or empty input rather than an empty list. Each converted note is
     * also saved to the database.
     */
    public List<CourseNoteDataMgr.NoteData> parseUploadInfo2Data(List<PbNoteUpload.NoteInfo> uploadInfoList) {
        List<CourseNoteDataMgr.NoteData> datas = null;
        if (uploadInfoList != null && !uploadInfoList.isEmpty()) {

            datas = new ArrayList<>(uploadInfoList.size());

            for (PbNoteUpload.NoteInfo noteInfo : uploadInfoList) {
                long timeStamp = noteInfo.int64_relative_timestamp.get();
                CourseNoteDataMgr.NoteData noteData = new CourseNoteDataMgr.NoteData(noteInfo.uint32_course_id.get(), noteInfo.uint64_lesson_id.get(), timeStamp);
                noteData.setNoteState(17);
                noteData.setTermId(noteInfo.uint32_term_id.get());
                noteData.setUploadSource(noteInfo.uint32_upload_type.get());
                noteData.setNoteType(noteInfo.uint32_note_type.get());
                noteData.setDownloadUrl(noteInfo.note_screen_shot.string_note_url.get());
                noteData.saveInfo2DB();
                datas.add(noteData);
            }
        }
        return datas;
    }

    /**
     * 解析推送信息，转换为笔记数据类
     *
     * @param uploadInfo 推送信息
     * @return 笔记数据类
     */
    public static CourseNoteDataMgr.NoteData parseUploadInfo2Data(PbNoteUpload.NoteInfo uploadInfo) {
        // Returns null for null input. Otherwise it builds a note in state 17 from the message
        // fields and saves it to the database before returning it.
        CourseNoteDataMgr.NoteData noteData = null;
        if (uploadInfo == null) {
            return noteData;
        }

        long timeStamp = uploadInfo.int64_relative_timestamp.get();
        noteData = new CourseNoteDataMgr.NoteData(uploadInfo.uint32_course_id.get(), uploadInfo.uint64_lesson_id.get(), timeStamp);
        noteData.setNoteState(17);
        noteData.setTermId(uploadInfo.uint32_term_id.get());
        noteData.setUploadSource(uploadInfo.uint32_upload_type.get());
        noteData.setNoteType(uploadInfo.uint32_note_type.get());
        noteData.setDownloadUrl(uploadInfo.note_screen_shot.string_note_url.get());
        noteData.saveInfo2DB();
        return noteData;
    }

    /**
     * 刷新笔记列表
     */
    private void refreshNoteList() {
        // Rebuilds the adapter from scratch with the first displayCount notes. Lowering
        // displayCount to the list size keeps the loop within bounds, for example after a delete
        // shrinks the list.
        if (noteList == null || noteList.isEmpty()) {
            return;
        }
        adapter.clear();

        if (displayCount > noteList.size()) {
            displayCount = noteList.size();
        }
        for (int i = 0; i < displayCount; i++) {
            addItemToAdapter(noteList.get(i));
        }

        adapter.notifyDataSetChanged();
    }

    private void addItemToAdapter(CourseNoteDataMgr.NoteData noteData) {
        if (noteData == null) {
            return;
        }
        adapter.add(noteData);
    }

    /**
     * 判断是否需要在进度条上面显示点
     *
     * @param noteData 事件对象
     * @return true 需要显示点
     */
    public boolean needDrawPoint(CourseNoteDataMgr.NoteData noteData) {
        // Refuses a point when another note within 15 units, after type 1 times are scaled by
        // 1000, already has its point drawn. A difference of 0 is ignored, so the note never
        // blocks itself. For notes at 100 and 110 where the first is drawn, the second gets false.
        // On success the matching list entry, found by equals, is marked drawn. An empty list
        // returns true without marking anything.
        if (noteData == null) {
            return false;
        }
        if (noteList == null || noteList.isEmpty()) {
            return true;
        }
        for (CourseNoteDataMgr.NoteData noteData1 : noteList) {
            long time1 = noteData1.getTimeStamp();
            long time2 = noteData.getTimeStamp();
            if (noteData1.getNoteType() == 1) {
                time1 = time1 * 1000;
            }
            if (noteData.getNoteType() == 1) {
                time2 = time2 * 1000;
            }
            long value = Math.abs(time1 - time2);
            if (value <= 15 && value > 0) {
                if (noteData1.pointDrawn || noteData.pointDrawn) {
                    return false;
                }
            }
        }

        if (noteList.contains(noteData)) {
            noteList.get(noteList.indexOf(noteData)).pointDrawn = true;
        }

        return true;
    }

    /**
     * Two-way merge of two lists assumed to be already in time order, taking from listA on ties.
     * For A [10, 30] and B [20] the result is [10, 20, 30]. When one side is null or empty, the
     * other list object itself is returned, and two nulls give null. Because k always equals the
     * merged size, add(k++, ...) appends.
     */
    public List<CourseNoteDataMgr.NoteData> mergeList(List<CourseNoteDataMgr.NoteData> listA, List<CourseNoteDataMgr.NoteData> listB) {
        List<CourseNoteDataMgr.NoteData> merged = null;
        if (listA == null && listB == null) {

        } else if (listA == null || listA.isEmpty()) {
            merged = listB;
        } else if (listB == null || listB.isEmpty()) {
            merged = listA;
        } else {
            merged = new ArrayList<>(listA.size() + listB.size());
            int i = 0, j = 0, k = 0;
            while (i < listA.size() && j < listB.size()) {
                long time1 = listA.get(i).getTimeStamp();
                long time2 = listB.get(j).getTimeStamp();
                if (listA.get(i).getNoteType() == 1) {
                    time1 = time1 * 1000;
                }
                if (listB.get(j).getNoteType() == 1) {
                    time2 = time2 * 1000;
                }
                if (time1 <= time2) {
                    merged.add(k++, listA.get(i++));
                } else {
                    merged.add(k++, listB.get(j++));
                }

            }
            while (i < listA.size()) {
                merged.add(k++, listA.get(i++));
            }
            while (j < listB.size()) {
                merged.add(k++, listB.get(j++));
            }
        }

        return merged;
    }

    public List<CourseNoteDataMgr.NoteData> mergeList1(List<CourseNoteDataMgr.NoteData> listA, List<PbNoteUpload.NoteInfo> listB) {
        List<CourseNoteDataMgr.NoteData> merged = null;
        if (listA == null && listB == null) {

        } else if (listA == null || listA.isEmpty()) {
            // When listA is empty, all of listB is converted at once; this yields null if listB is
            // empty.
            merged = parseUploadInfo2Data(listB);
        } else if (listB == null || listB.isEmpty()) {
            merged = listA;
        } else {
            merged = new ArrayList<>(listA.size() + listB.size());
            int i = 0, j = 0, k = 0;
            while (i < listA.size() && j < listB.size()) {
                long time1 = listA.get(i).getTimeStamp();
                long time2 = listB.get(j).int64_relative_timestamp.get();
                if (listA.get(i).getNoteType() == 1) {
                    time1 = time1 * 1000;
                }
                if (listB.get(j).uint32_note_type.get() == 1) {
                    time2 = time2 * 1000;
                }
                if (time1 <= time2) {
                    merged.add(k++, listA.get(i++));
                } else {
                    // Network entries are converted only as they are taken, using their raw
                    // relative timestamp and note type for the comparison.
                    merged.add(k++, parseUploadInfo2Data(listB.get(j++)));
                }

            }
            while (i < listA.size()) {
                merged.add(k++, listA.get(i++));
            }
            while (j < listB.size()) {
                merged.add(k++, parseUploadInfo2Data(listB.get(j++)));
            }
        }

        return merged;
    }

    /**
     * Appends the next page without clearing what is already shown. With 45 notes and displayCount
     * 20, one call adds 20 (to 40), the next adds 5 (to 45), and later calls return at once.
     */
    private void loadMoreNotes() {
        if (displayCount >= noteList.size()) {
            return; // 如果已经加载完所有记录，则不需要再次加载
        }

        int remaining = 20; // 每次加载20条
        if (remaining > noteList.size() - displayCount) {
            remaining = noteList.size() - displayCount; // 如果剩余记录数小于20，则只加载剩余的记录数
        }

        for (int i = displayCount; i < displayCount + remaining; i++) {
            addItemToAdapter(noteList.get(i));
        }
        displayCount += remaining;
        adapter.notifyDataSetChanged();
    }

    /**
     * A delete event carrying an ArrayList replaces noteList with that list. An empty list clears
     * the adapter and the progress-bar points. Otherwise the list goes to the controller, which
     * keeps its earlier offset, and the points are redrawn through needDrawPoint.
     */
    private EventObserver eventObserver = new EventObserver(null) {
        @Override
        public void onEvent(String key, Object value) {
            // 删除笔记
            if (value == null || adapter == null || dataController == null) {
                return;
            }
            if (value instanceof ArrayList) {
                noteList = (ArrayList<CourseNoteDataMgr.NoteData>) value;
                if (noteList == null || noteList.isEmpty()) {
                    adapter.clear();
                    adapter.notifyDataSetChanged();
                    adapter.clear();
                    if (controlView != null) {
                        controlView.removeAllNotePointer();
                    }
                    return;
                }
                dataController.setNoteInfo(noteList);
                refreshNoteList();

                // 重新绘制进度条上的笔记点
                if (controlView != null) {
                    controlView.removeAllNotePointer();
                    // needDrawPoint marks each accepted note as drawn, so notes later in this loop
                    // that lie within 15 units of it are skipped.
                    for (CourseNoteDataMgr.NoteData note : noteList) {
                        if(needDrawPoint(note)){
                            controlView.addNotePointer(note);
                        }
                    }
                }

            }
        }
    };

}
