/*
 * Trims the note DB once it holds more than MAX_NOTE_COUNT rows. clearNoteData reads every note
 * through CourseNoteDBHelper and walks them in DB order. It picks notes in state 51 whose course
 * and term have no download task, and deletes each picked note's local file as it goes. It then
 * removes all picked rows in one deleteFromDB call. The singleton holds no state between runs.
 */
package com.tencent.k12.module.note;

import android.text.TextUtils;

import com.tencent.edu.download.DownloadTaskInfo;
import com.tencent.k12.common.core.AppMgrBase;
import com.tencent.k12.module.download.DownloadWrapper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 清理笔记数据。清理的原则是：
 * 1、只清理已下载的笔记
 * 2、笔记总数超过1000条时，按DB读取的顺序开始清理
 * 3、所属课程已有下载任务的笔记不参与清理
 */
public class NoteClearMgr extends AppMgrBase {
    private static NoteClearMgr instance;
    public static final int MAX_NOTE_COUNT = 1000;//笔记条数大于1000的时候，将发起清理工作。
    public static final int MIN_CLEAR_COUNT = 300;//每次清理的时候，至少清理300条数据。如果笔记数在1300以上，则一次清理掉超过1000的部分。

    private NoteClearMgr() {

    }

    @Override
    protected void onTerminate() {

    }

    public static NoteClearMgr getInstance() {
        if (null == instance) {
            instance = new NoteClearMgr();
        }
        return instance;
    }

    //清理笔记数据，包括笔记缓存文件
    public void clearNoteData() {
        //1 获取通过DB读取的原始数据
        List<CourseNoteDataMgr.NoteData> dbNoteDatas;
        dbNoteDatas = CourseNoteDBHelper.getInstance().readFromDB();
        List<CourseNoteDataMgr.NoteData> clearedData = new ArrayList<>();
        if ((dbNoteDatas == null) || (dbNoteDatas.isEmpty())) {
            return;
        }
        //如果笔记数没有超出最大条数上限，则直接返回
        int originNoteCount = dbNoteDatas.size();
        if (originNoteCount <= MAX_NOTE_COUNT) return;

        //计算需要删除的条数
        int clearCount = originNoteCount - MAX_NOTE_COUNT;
        if (clearCount <= MIN_CLEAR_COUNT) {
            clearCount = MIN_CLEAR_COUNT;
        }

        // The loop stops when the quota reaches 0 or the list ends. If fewer eligible notes exist
        // than clearCount, it removes only those it finds.
        for (int i = 0; i < originNoteCount; ++i) {
            if (clearCount == 0) {
                break;
            }
            CourseNoteDataMgr.NoteData noteData = dbNoteDatas.get(i);
            if (noteData == null) continue;

            //该笔记不满足要求，跳过继续
            if (noteData.getNoteState() != 51) continue;

            //待清理的笔记已经在同步下载列表，不清理
            if (hasDownloadTask(noteData)) {
                continue;
            }

            clearedData.add(noteData);

            //清理本地文件
            deleteLocalFile(noteData.getStoragePath());

            --clearCount;
        }

        //从DB中删除该笔记
        CourseNoteDBHelper.getInstance().deleteFromDB(clearedData);
    }

    private void deleteLocalFile(String storagePath) {
        if (TextUtils.isEmpty(storagePath)) return;
        File file = new File(storagePath);
        // The isFile check leaves a storage path that names a directory untouched.
        if (file.isFile() && file.exists()) {
            file.delete();
        }
    }

    private boolean hasDownloadTask(CourseNoteDataMgr.NoteData noteData) {
        if (noteData == null) return false;
        // The lookup uses course id and term id but not lesson. Any task for that course and term
        // keeps all of its notes out of the cleanup.
        List<DownloadTaskInfo> tasks = DownloadWrapper.getInstance().getTaskListByCourseIdAndTermId(noteData.getCourseId(), noteData.getTermId());
        //有下载任务时返回true
        return (!(tasks == null || tasks.isEmpty()));
    }

}
