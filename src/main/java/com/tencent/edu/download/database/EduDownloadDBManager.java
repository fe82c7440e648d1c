/*
 * Stores download tasks as rows of the "download_task_info" table, reached through an
 * EduDownloadDBHandler, and converts between those rows and DownloadTaskInfo objects. The handler
 * is created in onCreate and closed in onDestroy, so every query here depends on the component
 * having been created first. Reads filter rows by storage id through queryTaskCursor and turn each
 * row into an object with createTaskInfoFromCursor. Writes use toContentValues for a full insert,
 * or toStateContentValues for a progress update keyed on download_task_id. Database errors are
 * logged and turned into empty results, 0 or -1 instead of being thrown.
 */
package com.tencent.edu.download.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.edu.download.DownloadTaskInfo;
import com.tencent.edu.download.DownloadTaskType;
import com.tencent.edu.framework.EduFramework;
import com.tencent.edu.framework.component.AppComponent;
import com.tencent.edu.utils.EduLog;
import com.tencent.edu.utils.IoUtils;
import com.tencent.edu.utils.db.CursorUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class EduDownloadDBManager extends AppComponent {
    private static final String TAG = "edu_EduDownloadDBManager";
    /**
     * Null until onCreate runs, and still points at the closed handler after onDestroy, so calls
     * outside that window reach no open database.
     */
    private EduDownloadDBHandler dbHandler;

    /**
     * Returns the component that EduFramework keeps for this class, so callers reach it through
     * the framework rather than by constructing it.
     */
    public static EduDownloadDBManager getInstance () {
        return EduFramework.getAppComponent(EduDownloadDBManager.class);
    }

    @Override
    protected void onCreate(Context context) {
        super.onCreate(context);
        // The handler needs the Context, so it can only be built here and not at field
        // initialisation.
        dbHandler = new EduDownloadDBHandler(context);
    }

    @Override
    protected void onDestroy() {
        dbHandler.close();
    }

    /**
     * Gives other code direct access to the same database for queries this class does not wrap.
     */
    public EduDownloadDBHandler getEduDownloadDBHandler() {
        return dbHandler;
    }

    /**
     * Never returns null: a null cursor or an exception gives an empty list. If an exception
     * happens partway through the rows, the tasks already read are kept and returned. For example,
     * three rows with this sid give three tasks, in the order the cursor returns them.
     */
    public List<DownloadTaskInfo> loadDownloadTaskList(String storageId) {
        EduLog.d(TAG,"loadDownloadTaskList, storageId:" + storageId);
        List<DownloadTaskInfo> taskList = new ArrayList<DownloadTaskInfo>();
        Cursor c = null;
        try {
            c = queryTaskCursor(storageId);
            if (c == null) {
                return taskList;
            }
            EduLog.d(TAG,"loadDownloadTaskList, storageId:" + storageId + " count:" + c.getCount());

            // Each pass maps the row the cursor is now on, so the cursor must advance before
            // createTaskInfoFromCursor reads it.
            while (c.moveToNext()) {
                DownloadTaskInfo taskInfo = createTaskInfoFromCursor(c);
                if (taskInfo != null) {
                    taskList.add(taskInfo);
                }
            }
        } catch (Exception e) {
            EduLog.e(TAG,"loadDownloadTaskList exception:" + Log.getStackTraceString(e));
        } finally {
            // Closing in finally releases the cursor on the early return, on the normal path and
            // after an exception.
            if (c != null) {
                IoUtils.close(c);
            }
        }
        return taskList;
    }

    /**
     * Counts rows with this sid by opening the full cursor, with all columns, and reading
     * getCount. It returns 0 when the cursor is null or the query throws. The return inside try
     * still runs the finally block, so the cursor is closed before the count reaches the caller.
     */
    public int queryTaskCountFromDbWithStorageId(String storageId) {
        Cursor cursor = null;
        try {
            cursor = queryTaskCursor(storageId);
            if (cursor != null) {
                return cursor.getCount();
            }
        } catch (Exception e) {
            EduLog.e(TAG,"queryTaskCountFromDbWithStorageId exception:" + e.getMessage());
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                IoUtils.close(cursor);
            }
        }
        return 0;
    }

    /**
     * Selects every column where sid matches, with the id bound as a parameter rather than spliced
     * into the SQL. No ordering is given, so row order is whatever the database returns.
     */
    private Cursor queryTaskCursor(String storageId) {
        Cursor c = dbHandler.query("download_task_info", null,
            "sid=?", new String[] {storageId}, null, null, null);
        EduLog.d(TAG,"getLoadDownloadTaskInfoCursor, storageId:" + storageId + " cursor:" + c);
        return c;
    }
    
    /**
     * Reads the row the cursor is on, column by column by name, into a new DownloadTaskInfo. Each
     * column name must match the key that toContentValues writes, including the capital P in
     * "material_file_relate_Path"; renaming one side alone leaves that field at CursorUtil's
     * fallback value. The "uin" column that toContentValues writes is not read back.
     */
    private DownloadTaskInfo createTaskInfoFromCursor(Cursor cursor) {
        DownloadTaskInfo taskInfo = new DownloadTaskInfo();
        taskInfo.setStorageId(CursorUtil.getString(cursor, "sid"));
        // The type is stored as the int from getType().intValue() and turned back into a
        // DownloadTaskType here.
        taskInfo.setTaskType(DownloadTaskType.valueOf(CursorUtil.getInt(cursor, "type")));
        taskInfo.setCourseId(CursorUtil.getInt(cursor, "course_id"));
        taskInfo.setTermId(CursorUtil.getInt(cursor, "term_id"));
        taskInfo.setTaskName(CursorUtil.getString(cursor, "task_name"));
        taskInfo.setCourseName(CursorUtil.getString(cursor, "course_name"));
        taskInfo.setCourseType(CursorUtil.getInt(cursor, "course_type"));
        taskInfo.setLessonId(CursorUtil.getLong(cursor, "lesson_id"));
        taskInfo.setLessonIndex(CursorUtil.getInt(cursor, "relative_lesson_index"));
        taskInfo.setLessonName(CursorUtil.getString(cursor, "lesson_name"));
        taskInfo.setTeacherId(CursorUtil.getLong(cursor, "teacher_id"));
        taskInfo.setTeacherName(CursorUtil.getString(cursor, "teacher_name"));
        taskInfo.setShowCourseColor(CursorUtil.getInt(cursor, "course_color"));
        taskInfo.setSubTermId(CursorUtil.getInt(cursor, "subterm_id"));
        taskInfo.setTotalSize(CursorUtil.getLong(cursor, "total_size"));
        taskInfo.setDownloadTaskId(CursorUtil.getString(cursor, "download_task_id"));
        taskInfo.setDate(CursorUtil.getLong(cursor, "date"));
        taskInfo.setState(CursorUtil.getInt(cursor, "state"));
        taskInfo.setOffsetSize(CursorUtil.getLong(cursor, "offset_size"));
        taskInfo.setMaterialTaskId(CursorUtil.getLong(cursor, "material_task_id"));
        taskInfo.setMaterialFileId(CursorUtil.getInt(cursor, "material_file_id"));
        taskInfo.setMaterialFileUrl(CursorUtil.getString(cursor, "material_file_url"));
        taskInfo.setMaterialFileMd5(CursorUtil.getString(cursor, "material_file_md5"));
        taskInfo.setMaterialFileName(CursorUtil.getString(cursor, "material_file_name"));
        taskInfo.setMaterialFileRelatePath(CursorUtil.getString(cursor, "material_file_relate_Path"));
        taskInfo.setAnnexFileUrl(CursorUtil.getString(cursor, "annex_file_url"));
        taskInfo.setAnnexFileMd5(CursorUtil.getString(cursor, "annex_file_md5"));
        taskInfo.setAnnexFileSize(CursorUtil.getLong(cursor, "annex_file_size"));
        taskInfo.setAnnexFileName(CursorUtil.getString(cursor, "annex_file_name"));
        taskInfo.setAnnexFileRelatePath(CursorUtil.getString(cursor, "annex_file_relate_path"));
        taskInfo.setAnnexIndexFileAbsolutePath(CursorUtil.getString(cursor, "annex_index_file_path"));
        taskInfo.setAnnexIndexFileUrlFileAbsolutePath(CursorUtil.getString(cursor, "annex_index_url_file_path"));
        taskInfo.setAnnexSegmentFileDir(CursorUtil.getString(cursor, "annex_segment_dir"));
        taskInfo.setAnnexAllSegmentSize(CursorUtil.getLong(cursor, "annex_all_segment_size"));
        taskInfo.setAnnexIndexFileUrl(CursorUtil.getString(cursor, "annex_index_file_url"));
        taskInfo.setLessonInfoTaskId(CursorUtil.getLong(cursor, "lesson_info_task_id"));
        taskInfo.setMainVid(CursorUtil.getString(cursor, "main_vid"));
        taskInfo.setDefinition(CursorUtil.getString(cursor, "definition"));
        // The Boolean written by toContentValues is stored by SQLite as 1 or 0, so only 1 reads
        // back as true.
        taskInfo.setIncludeSubVideo(CursorUtil.getInt(cursor, "include_sub_video") == 1);
        taskInfo.setSubVid(CursorUtil.getString(cursor, "sub_vid"));
        taskInfo.setSubVideoSize(CursorUtil.getLong(cursor, "sub_video_size"));
        taskInfo.setSubVideoDefinition(CursorUtil.getString(cursor, "sub_video_definition"));
        taskInfo.setTxcFid(CursorUtil.getString(cursor, "txc_fid"));
        taskInfo.setTxcPlayPath(CursorUtil.getString(cursor, "txc_play_path"));
        taskInfo.setTxcSubFid(CursorUtil.getString(cursor, "txc_sub_fid"));
        taskInfo.setTxcSubPlayPath(CursorUtil.getString(cursor, "txc_sub_play_path"));
        // Same 1-means-true decoding as include_sub_video.
        taskInfo.setEncryptQCloud(CursorUtil.getInt(cursor, "is_encrypt_qcloud") == 1);
        taskInfo.setMaterialTeacherName(CursorUtil.getString(cursor, "material_teacher_name"));
        taskInfo.setTimeSliceUrl(CursorUtil.getString(cursor, "time_slice_file_url"));
        taskInfo.setTimeSliceFileSize(CursorUtil.getLong(cursor, "time_slice_file_size"));
        taskInfo.setTimeSliceFileMd5(CursorUtil.getString(cursor, "time_slice_file_md5"));
        taskInfo.setTimeSliceFileRelatePath(CursorUtil.getString(cursor, "time_slice_file_relative_path"));
        taskInfo.setPlaybackSignalUrl(CursorUtil.getString(cursor, "vod_signal_file_url"));
        taskInfo.setPlaybackSignalFileSize(CursorUtil.getLong(cursor, "vod_signal_file_size"));
        taskInfo.setPlaybackSignalFileMd5(CursorUtil.getString(cursor, "vod_signal_file_md5"));
        taskInfo.setPlaybackSignalFileRelatePath(CursorUtil.getString(cursor, "vod_signal_file_relative_path"));
        taskInfo.setCourseMode(CursorUtil.getInt(cursor, "course_mode"));
        taskInfo.setGroupName(CursorUtil.getString(cursor, "group_name"));
        EduLog.d(TAG,"createDownloadTaskInfo:" + taskInfo.getDownloadTaskId()+",course mode"+taskInfo.getCourseMode());
        return taskInfo;
    }
    /**
     * Stamps the task's date with the current time before inserting it.
     */
    public long createDownloadTaskInfoRecord(DownloadTaskInfo taskInfo) {
        return insertTaskInfo(taskInfo, true);
    }
    /**
     * Inserts the task with whatever date it already carries.
     */
    public long createDownloadTaskInfoRecordWithoutSetTaskDate(DownloadTaskInfo taskInfo) {
        return insertTaskInfo(taskInfo, false);
    }

    /**
     * Returns 0 when a row with the same sid and download_task_id already exists, the new row id
     * on success, and -1 when the insert throws SQLException. The existence check and the insert
     * are separate statements, so two concurrent calls could both pass the check.
     */
    private long insertTaskInfo(DownloadTaskInfo taskInfo, boolean setTaskDate) {
        EduLog.d(TAG,"createDownloadTaskInfoRecord:" + taskInfo.getDownloadTaskId());
        if (isTaskInfoExist(taskInfo.getStorageId(), taskInfo.getDownloadTaskId())) {
            return 0;
        }
        long rowId;
        // setDate changes the caller's object, so the caller sees the new date as well as the
        // stored row.
        if(setTaskDate){
            taskInfo.setDate(System.currentTimeMillis());
        }
        ContentValues values = toContentValues(taskInfo);

        try {
            rowId = dbHandler.insert("download_task_info", null, values);
        } catch (SQLException ex) {
            EduLog.e(TAG,"createDownloadInfoRecord Exception" + Log.getStackTraceString(ex));
            rowId = -1;
        }

        return rowId;
    }
    /**
     * Builds the values for a full row, one key per column. "uin" comes from the account manager
     * at the time of the call, not from the task. The keys here must stay in step with the names
     * read in createTaskInfoFromCursor.
     */
    private static ContentValues toContentValues(DownloadTaskInfo taskInfo) {

        // 45 is only the starting capacity, and the map grows when more keys are put.
        ContentValues contentValue = new ContentValues(45);

        // uin
        contentValue.put("uin", EduFramework.getAccountManager().getUin());
        // storage id
        contentValue.put("sid", taskInfo.getStorageId());
        // task type
        contentValue.put("type", taskInfo.getType().intValue());
        // course id
        contentValue.put("course_id", taskInfo.getCourseId());
        // term id
        contentValue.put("term_id", taskInfo.getTermId());
        // task name
        contentValue.put("task_name", taskInfo.getTaskName());
        // course name
        contentValue.put("course_name", taskInfo.getCourseName());
        // course type
        contentValue.put("course_type", taskInfo.getCourseType());
        // lesson id
        contentValue.put("lesson_id", taskInfo.getLessonId());
        // lesson index
        contentValue.put("relative_lesson_index", taskInfo.getLessonIndex());
        // lesson name
        contentValue.put("lesson_name", taskInfo.getLessonName());
        // Teacher id
        contentValue.put("teacher_id", taskInfo.getTeacherId());
        // Teacher name
        contentValue.put("teacher_name", taskInfo.getTeacherName());
        // show course color
        contentValue.put("course_color", taskInfo.getShowCourseColor());
        // sub term id
        contentValue.put("subterm_id", taskInfo.getSubTermId());
        // total size
        contentValue.put("total_size", taskInfo.getTotalSize());
        // task id
        contentValue.put("download_task_id", taskInfo.getDownloadTaskId());
        // download date
        contentValue.put("date", taskInfo.getDate());
        // status
        contentValue.put("state", taskInfo.getState());
        // offset
        contentValue.put("offset_size", taskInfo.getOffsetSize());
        // material task id
        contentValue.put("material_task_id", taskInfo.getMaterialTaskId());
        // material file id
        contentValue.put("material_file_id", taskInfo.getMaterialFileId());
        // material file url
        contentValue.put("material_file_url", taskInfo.getMaterialFileUrl());
        // material file md5
        contentValue.put("material_file_md5", taskInfo.getMaterialFileMd5());
        // material file name
        contentValue.put("material_file_name", taskInfo.getMaterialFileName());
        // material file relate path
        contentValue.put("material_file_relate_Path", taskInfo.getMaterialFileRelatePath());
        // annex file url
        contentValue.put("annex_file_url", taskInfo.getAnnexFileUrl());
        // annex file md5
        contentValue.put("annex_file_md5", taskInfo.getAnnexFileMd5());
        // annex file size
        contentValue.put("annex_file_size", taskInfo.getAnnexFileSize());
        // annex file name
        contentValue.put("annex_file_name", taskInfo.getAnnexFileName());
        // annex file relate path
        contentValue.put("annex_file_relate_path", taskInfo.getAnnexFileRelatePath());
        // annex index file absolute path
        contentValue.put("annex_index_file_path", taskInfo.getAnnexIndexFileAbsolutePath());
        // annex segment file dir
        contentValue.put("annex_segment_dir", taskInfo.getAnnexSegmentFileDir());
        // annex all segment size
        contentValue.put("annex_all_segment_size", taskInfo.getAnnexAllSegmentSize());
        // annex index file url
        contentValue.put("annex_index_file_url", taskInfo.getAnnexIndexFileUrl());
        // annex index url file absolute path
        contentValue.put("annex_index_url_file_path", taskInfo.getAnnexIndexFileUrlFileAbsolutePath());
        // lesson info task id
        contentValue.put("lesson_info_task_id", taskInfo.getLessonInfoTaskId());
        // main vid
        contentValue.put("main_vid", taskInfo.getMainVid());
        // main vid definition
        contentValue.put("definition", taskInfo.getDefinition());
        // include sub vid
        contentValue.put("include_sub_video", taskInfo.isIncludeSubVideo());
        // sub vid
        contentValue.put("sub_vid", taskInfo.getSubVid());
        // sub video size
        contentValue.put("sub_video_size", taskInfo.getSubVideoSize());
        // sub video definition
        contentValue.put("sub_video_definition", taskInfo.getSubVideoDefinition());
        // txc fid
        contentValue.put("txc_fid", taskInfo.getTxcFid());
        // txc play path
        contentValue.put("txc_play_path", taskInfo.getTxcPlayPath());
        // txc sub fid
        contentValue.put("txc_sub_fid", taskInfo.getTxcSubFid());
        // txc sub play path
        contentValue.put("txc_sub_play_path", taskInfo.getTxcSubPlayPath());
        // is encrypt qcloud
        contentValue.put("is_encrypt_qcloud", taskInfo.isEncryptQCloud());
        // time slice file url:
        contentValue.put("time_slice_file_url", taskInfo.getTimeSliceUrl());
        // time slice file size:
        contentValue.put("time_slice_file_size", taskInfo.getTimeSliceFileSize());
        // time slice md5:
        contentValue.put("time_slice_file_md5", taskInfo.getTimeSliceFileMd5());
        // time slice relative path:
        contentValue.put("time_slice_file_relative_path", taskInfo.getTimeSliceFileRelatePath());
        // vod signal file url
        contentValue.put("vod_signal_file_url", taskInfo.getPlaybackSignalUrl());
        // vod signal file size
        contentValue.put("vod_signal_file_size", taskInfo.getPlaybackSignalFileSize());
        // vod signal file md5
        contentValue.put("vod_signal_file_md5", taskInfo.getPlaybackSignalFileMd5());
        // vod signal file relative path
        contentValue.put("vod_signal_file_relative_path", taskInfo.getPlaybackSignalFileRelatePath());
        // material teacher name
        contentValue.put("material_teacher_name", taskInfo.getMaterialTeacherName());
        // course mode
        contentValue.put("course_mode", taskInfo.getCourseMode());

        // group name
        contentValue.put("group_name",taskInfo.getGroupName());
        return contentValue;
    }

    /**
     * Holds only the six fields that change while a download runs, so an update leaves identity
     * and descriptive columns as they were inserted. Changes to any other field after insertion
     * are not saved by updateDownloadTaskInfoState.
     */
    private static ContentValues toStateContentValues(DownloadTaskInfo taskInfo) {

        ContentValues contentValue = new ContentValues(6);

        // status
        contentValue.put("state", taskInfo.getState());
        // offset
        contentValue.put("offset_size", taskInfo.getOffsetSize());
        // txc play path
        contentValue.put("txc_play_path", taskInfo.getTxcPlayPath());
        // txc sub play path
        contentValue.put("txc_sub_play_path", taskInfo.getTxcSubPlayPath());
        // annex all segment size
        contentValue.put("annex_all_segment_size", taskInfo.getAnnexAllSegmentSize());
        // annex index file url
        contentValue.put("annex_index_file_url", taskInfo.getAnnexIndexFileUrl());
        return contentValue;
    }

    /**
     * Matches on both sid and download_task_id, while delete and update match on download_task_id
     * alone. An exception returns false, so insertTaskInfo then goes on to insert.
     */
    private boolean isTaskInfoExist(String storageId, String taskId) {
        boolean isExist = false;
        Cursor cursor = null;
        try {
            // Builds "sid=? AND download_task_id=?"; the locale has no effect on plain %s strings.
            String selection = String.format(Locale.CHINESE, "%s=? AND %s=?",
                "sid", "download_task_id");
            cursor = dbHandler.query("download_task_info",
                null, selection, new String[] {storageId, taskId}, null, null, null);

            // Any matching row counts; duplicates are not distinguished from a single match.
            if (cursor != null && cursor.getCount() > 0) {
                isExist = true;
            }
            EduLog.d(TAG,"isDownloadTaskInfoExist:"+isExist+" downloadTaskId:"+taskId+" cursor is null:"+(cursor == null));
        } catch (Exception e) {
            EduLog.e(TAG,"isDownloadTaskInfoExist Exception" + e.getMessage());
            e.printStackTrace();
            return false;
        } finally {
            if (cursor != null) {
                IoUtils.close(cursor);
            }
        }
        return isExist;
    }

    /**
     * Deletes by download_task_id alone, so matching rows under every storage id are removed. A
     * SQLException is logged and swallowed.
     */
    public int deleteDownloadTaskInfoRecord(DownloadTaskInfo task) {
        EduLog.d(TAG,"deleteDownloadTaskInfoRecord:" + task);
        try {
            // 删除数据库记录
            dbHandler.delete("download_task_info", "download_task_id"
                + "=?", new String[] {task.getDownloadTaskId()});
        } catch (SQLException e) {
            EduLog.e(TAG,"deleteDownloadInfoRecord Exception" + e.getMessage());
            e.printStackTrace();
        }
        return -1;
    }


    /**
     * Writes only the progress columns from toStateContentValues. It returns the handler's update
     * result, which for SQLite is the number of rows changed (0 when no row has this task id), and
     * -1 when any exception is thrown.
     */
    public int updateDownloadTaskInfoState(DownloadTaskInfo task) {
        ContentValues cv = toStateContentValues(task);
        int state = 0;
        try {
            // Matches on download_task_id without sid, so rows sharing a task id under different
            // storage ids are all updated.
            state =  dbHandler.update("download_task_info", cv, "download_task_id" + "=?", new String[] { String.valueOf(task.getDownloadTaskId()) });
        } catch (Exception ex){
            EduLog.e(TAG,"updateDownloadTaskInfoState Exception" + Log.getStackTraceString(ex));
            state = -1;
        }
        return state;
    }

    /**
     * Reads only the sid column of every row and collects the distinct non-empty values. For
     * example, rows with sids A, A, "" and B give {A, B}. The set has no defined order, and an
     * exception partway through returns the ids collected so far.
     */
    public Set<String> getAllStorageIds() {
        Set<String> storageIds = new HashSet<String>();
        Cursor c = null;
        try {
            c = dbHandler.query("download_task_info",
                new String[] {"sid"}, null, null, null, null, null);

            EduLog.d(TAG,"getAllStorageIds, cursor:" + c);
            if (c != null) {
                EduLog.d(TAG,"getAllStorageIds, cursor.getCount:" + c.getCount());
                while (c.moveToNext()) {
                    String storageId = CursorUtil.getString(c, "sid");
                    // TextUtils.isEmpty skips both null and empty sids, so neither reaches the
                    // set.
                    if (!TextUtils.isEmpty(storageId)) {
                        storageIds.add(storageId);
                    }

                }
            }
        } catch (Exception e) {
            EduLog.e(TAG,"getAllStorageIds Exception" + e.getMessage());
            e.printStackTrace();
        } finally {
            if (c != null) {
                IoUtils.close(c);
            }
        }
        return storageIds;
    }
}
