/*
 * Converts the rows of the old task_info and download_info tables into DownloadTaskInfo objects.
 * collectUpgradeTasks counts the old rows, loads both tables whole, builds material entries first
 * and removes the records they used. It then groups the remaining download records by the package
 * id in their extra JSON and builds one playback-video entry per package from a main video, an
 * optional annex and an optional sub video. A download record links to its task row when its
 * taskInfoId equals the task's tid. showUpgradeProgressDialog prepares the progress dialog and
 * posts a ConvertDataTask built around it to a sub thread.
 */
package com.tencent.k12.module.download.upgrade;

import android.database.Cursor;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.widget.ProgressBar;

import com.tencent.edu.download.DownloadTaskInfo;
import com.tencent.edu.download.DownloadTaskType;
import com.tencent.edu.download.database.EduDownloadDBHandler;
import com.tencent.edu.utils.EduLog;
import com.tencent.edu.utils.IoUtils;
import com.tencent.edu.utils.db.CursorUtil;
import com.tencent.k12.R;
import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.commonview.dialog.DialogUtil;
import com.tencent.k12.commonview.dialog.EduCustomizedDialog;
import com.tencent.k12.kernel.AppRunTime;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UpgradeToVer8 {

    private static final String TAG = "UpgradeToVer8";
    /**
     * Flag key shared with DbUpgradeTask, which skips the upgrade when it reads 1 here, and with
     * UpgradeCompleteListener, which writes that 1.
     */
    static String UPGRADE_FLAG_KEY = "upgrade_db_version_8_txc";
    /**
     * A single listener instance; on completion it records the flag above so the upgrade is not
     * run again.
     */
    static final DownloadDbUpgradeMgr.IUpgradeComplete UPGRADE_COMPLETE_LISTENER = new UpgradeCompleteListener();

    /**
     * One task_info row. Its type decides its role: MATERIAL rows become material entries, LIVE
     * rows are main videos and HTTP_TASK rows are annexes. For the latter two, fid must equal the
     * package id, while for material it must parse as an integer file id. A state of 3 counts as
     * finished.
     */
    class TaskInfoRecord {
        public String sid;
        public int type;
        public String tid;
        public String fid;
        public String definition;
        public String source;
        public String fileName;
        public String relatePath;
        public String md5;
        public long totalSize;
        public long offsetSize;
        public int state;
        public long date;
    }

    /**
     * One download_info row. taskInfoId links it to the TaskInfoRecord with an equal tid, and the
     * parsed extra JSON carries the course and lesson metadata plus the package id.
     */
    class DownloadInfoRecord {
        public String taskInfoId;
        public int uin;
        public String sid;
        public String reqId;
        public String date;
        private JSONObject extra;

        /**
         * Empty text leaves extra null, and malformed JSON is logged and leaves it unchanged, so
         * the getters below then fall back to their defaults.
         */
        void parseExtra(String extra) {
            if (TextUtils.isEmpty(extra)) {
                return;
            }

            try {
                this.extra = new JSONObject(extra);
            } catch (JSONException e) {
                EduLog.e(TAG, Log.getStackTraceString(e));
            }
        }

        /**
         * Falls back to defaultValue when there is no extra, when the key is absent, or when the
         * value cannot be read as an int; in that last case the JSONException is logged first.
         */
        int getExtraInt(String key, int defaultValue) {
            try {
                if (extra != null && extra.has(key)) {
                    return extra.getInt(key);
                }
            } catch (JSONException e) {
                EduLog.e(TAG, Log.getStackTraceString(e));
            }
            return defaultValue;
        }

        long getExtraLong(String key, long defaultValue) {
            try {
                if (extra != null && extra.has(key)) {
                    return extra.getLong(key);
                }
            } catch (JSONException e) {
                EduLog.e(TAG, Log.getStackTraceString(e));
            }
            return defaultValue;
        }

        /**
         * Unlike the numeric getters this has no default: it returns null for a missing key or a
         * missing extra, so callers receive null.
         */
        String getExtraString(String key) {
            try {
                if (extra != null && extra.has(key)) {
                    return extra.getString(key);
                }
            } catch (JSONException e) {
                EduLog.e(TAG, Log.getStackTraceString(e));
            }
            return null;
        }
    }

    private final int schemaVersion = 3;
    private final EduDownloadDBHandler dbHandler;

    /**
     * JSON keys read from each download_info extra. The material builder and the main-video
     * builder look up the same set, and recordPackageIdKey is used only for grouping.
     */
    private String courseIdKey = "course_id";
    private String termIdKey = "term_id";
    private String taskIdKey = "task_id";
    private String taskNameKey = "task_name";
    private String lessonIdKey = "lesson_id";
    private String lessonIndexKey = "relative_lesson_index";
    private String courseNameKey = "coursename";
    private String courseTypeKey = "coursetype";
    private String courseColorKey = "coursecolor";
    private String lessonNameKey = "lessonname";
    private String teacherIdKey = "teacherid";
    private String teacherNameKey = "teachername";
    private String recordPackageIdKey = "recordpackageid";
    private String subTermIdKey = "subtermid";

    /**
     * Every table read goes through this handler.
     */
    UpgradeToVer8(EduDownloadDBHandler handler) {
        dbHandler = handler;
    }

    /**
     * The bar's maximum is 100, so the progress posted to it is a percentage, which matches the
     * label ProgressUpdateTask writes. Touches outside the dialog do not cancel it while the
     * ConvertDataTask runs on a sub thread.
     */
    static void showUpgradeProgressDialog() {
        final EduCustomizedDialog dialog = DialogUtil.createFullyCustomizedDialog(
                AppRunTime.getInstance().getCurrentActivity(), R.layout.dialog_convert_txplayer_data_progress);
        dialog.setCanceledOnTouchOutside(false);
        final ProgressBar progressBar = (ProgressBar) dialog.findViewById(R.id.progressbar);
        progressBar.setMax(100);
        ThreadMgr.postToSubThread(new ConvertDataTask(dialog));
    }

    /**
     * Returns null rather than empty lists in four cases: task_info is missing or empty, either
     * table fails to load, or any exception is thrown while building, such as a non-numeric
     * material fid or a missing task_id. Callers must treat null as "nothing converted".
     */
    final Pair<List<DownloadTaskInfo>, List<DownloadTaskInfo>> collectUpgradeTasks() {
        try {
            EduLog.d(TAG, "begin getPlaybackDownloadTask" );
            long beforeTick = SystemClock.uptimeMillis();
            // countOldTasks reports 0 both for a missing table and for a failed query, so both
            // cases end here.
            int beforeCount = countOldTasks();
            if (beforeCount <= 0) {
                EduLog.d(TAG, "getOldDataCount<=0, 无需升级!");
                return null;
            }

            // 拉取原有数据
            List<TaskInfoRecord> allTaskInfos = loadTaskInfoList();
            List<DownloadInfoRecord> allDownloadInfos = loadDownloadInfoList();
            // Each loader returns null when its cursor is null or reading throws. An empty table
            // gives an empty list, and the conversion continues.
            if (null == allTaskInfos || null == allDownloadInfos) {
                EduLog.e(TAG, "loadTaskInfoList or loadDownloadInfoList return null");
                return null;
            }

            // infos workspace
            List<TaskInfoRecord> materialTaskInfos = new ArrayList<>();
            List<DownloadInfoRecord> materialDownloadInfos = new ArrayList<>();

            // 生成资料下载项
            List<DownloadTaskInfo> materialDownloadTaskInfos = buildMaterialTaskInfos(
                    allTaskInfos, allDownloadInfos, materialTaskInfos, materialDownloadInfos);

            // 移除所有已用下载项
            allTaskInfos.removeAll(materialTaskInfos);
            allDownloadInfos.removeAll(materialDownloadInfos);

            // 生成视频下载项
            List<DownloadTaskInfo> videoDownloadTaskInfos = buildDownloadTaskInfos(allTaskInfos, allDownloadInfos);

            long afterTick = SystemClock.uptimeMillis();

            EduLog.d(TAG, "upgrade finished, " +
                            "before_count:%s, " +
                            "after_count_material:%s, " +
                            "after_count_txv:%s, " +
                            "cost_time:%s ms",
                    beforeCount,
                    materialDownloadTaskInfos == null ? "null" : materialDownloadTaskInfos.size(),
                    videoDownloadTaskInfos == null ? "null" : videoDownloadTaskInfos.size(),
                    afterTick - beforeTick);

            return new Pair<>(materialDownloadTaskInfos, videoDownloadTaskInfos);
        } catch (Exception e) {
            EduLog.e(TAG, "upgrade Exception" + Log.getStackTraceString(e));
            return null;
        }
    }



    /**
     * Builds one entry per package id that has a LIVE record. In each package, the main video is
     * the LIVE task and the annex is the HTTP_TASK task whose fid equals the package id. Their
     * download records are removed from the package list, and a single record left over is taken
     * as the sub video. Example: a package with records for tasks A (LIVE), B (HTTP_TASK) and C
     * leaves [C], so C's task becomes the sub video. Two or more leftovers, or none, give no sub
     * video.
     */
    private List<DownloadTaskInfo> buildDownloadTaskInfos(List<TaskInfoRecord> allTaskInfos,
                                                          List<DownloadInfoRecord> allDownloadInfos) {

        List<DownloadTaskInfo> result = new ArrayList<>();

        // 按 packageId 将同包任务组合到一起
        Map<String, List<DownloadInfoRecord>> packageMap = groupRecordsByPackageId(allDownloadInfos);

        // 移除不包含主视频项信息的项
        packageMap = filterMapsWithLiveTask(packageMap, allTaskInfos);

        // 遍历Map 创建下载项
        for (String packageId : packageMap.keySet()) {
            // 1. 找到主视频、次视频、附件
            TaskInfoRecord mainVideoTaskInfo = findTaskByTypeAndFid(packageId, DownloadTaskType.LIVE.intValue(), allTaskInfos);
            TaskInfoRecord annexTaskInfo = findTaskByTypeAndFid(packageId, DownloadTaskType.HTTP_TASK.intValue(), allTaskInfos);
            TaskInfoRecord subVideoTaskInfo = null;

            // 2. 获取主视频、次视频的下载项
            List<DownloadInfoRecord> videoDownloadInfoRecords = packageMap.get(packageId);
            DownloadInfoRecord mainVideoDownloadInfo = null;
            DownloadInfoRecord subVideoDownloadInfo = null;
            if (null != mainVideoTaskInfo) {
                mainVideoDownloadInfo = findRecordByTaskId(mainVideoTaskInfo.tid, videoDownloadInfoRecords);
                if (null != mainVideoDownloadInfo) {
                    // Removing from this list changes the list stored in the map, which is what
                    // leaves only candidate sub videos behind.
                    videoDownloadInfoRecords.remove(mainVideoDownloadInfo);
                }
            }
            if (null != annexTaskInfo) {
                DownloadInfoRecord annexDownloadInfo = findRecordByTaskId(annexTaskInfo.tid, videoDownloadInfoRecords);
                if (null != annexDownloadInfo) {
                    videoDownloadInfoRecords.remove(annexDownloadInfo);
                }
            }
            if (videoDownloadInfoRecords.size() == 1) {
                subVideoDownloadInfo = videoDownloadInfoRecords.get(0);
            } else {
                EduLog.d(TAG, "sub video don't exist");
            }
            // 包含次视频
            if (null != subVideoDownloadInfo) {
                subVideoTaskInfo = findTaskByTid(subVideoDownloadInfo.taskInfoId, allTaskInfos);
            }
            // 3. build downloadTaskInfo
            DownloadTaskInfo downloadTaskInfo =
                    buildMainTaskInfo(mainVideoTaskInfo, annexTaskInfo, subVideoTaskInfo, mainVideoDownloadInfo);
            result.add(downloadTaskInfo);
        }
        return result;
    }

    /**
     * Keeps a package only if at least one of its records belongs to a task of type LIVE; records
     * whose task cannot be found count as UNKNOWN. The kept lists are the same list objects, not
     * copies. Example: a package whose records point only at HTTP_TASK tasks is dropped and
     * logged.
     */
    private Map<String, List<DownloadInfoRecord>> filterMapsWithLiveTask(
            Map<String, List<DownloadInfoRecord>> packageMap, List<TaskInfoRecord> allTaskInfos) {
        Map<String, List<DownloadInfoRecord>> newMap = new HashMap<>(3);

        for (Map.Entry<String, List<DownloadInfoRecord>> entry : packageMap.entrySet()) {
            String packageId = entry.getKey();
            List<DownloadInfoRecord> infoRecordList = entry.getValue();
            boolean hasLiveInfo = false;
            for (DownloadInfoRecord record : infoRecordList) {
                int taskType = getTaskTypeOfRecord(allTaskInfos, record);
                if (taskType == DownloadTaskType.LIVE.intValue()) {
                    hasLiveInfo = true;
                    break;
                }
            }
            if (hasLiveInfo) {
                newMap.put(packageId, infoRecordList);
            } else {
                EduLog.d(TAG, "不包含主视频, 不是有效的List, key:%s", packageId);
            }
        }
        return newMap;
    }

    /**
     * 根据records获取对应的taskInfo的type字段
     * @param record 待查找的DownloadInfoRecord对象
     * @return 对应的TaskInfo对象的type字段，找不到则返回unkown
     */
    private int getTaskTypeOfRecord(List<TaskInfoRecord> allTaskInfos, DownloadInfoRecord record) {
        for (TaskInfoRecord taskInfoRecord : allTaskInfos) {
            if (TextUtils.equals(taskInfoRecord.tid, record.taskInfoId)) {
                return taskInfoRecord.type;
            }
        }
        return DownloadTaskType.UNKNOWN.intValue();
    }

    /**
     * Metadata comes from the extra of the main video's download record and file data from the
     * main video task, while sizes and progress combine all three parts. Both main inputs are
     * required; the annex and the sub video may be null.
     */
    private DownloadTaskInfo buildMainTaskInfo(TaskInfoRecord mainVideoTaskInfo, TaskInfoRecord annexTaskInfo, TaskInfoRecord subVideoTaskInfo, DownloadInfoRecord mainVideoDownloadInfo) {

        if (null == mainVideoDownloadInfo || null == mainVideoTaskInfo) {
            EduLog.e(TAG, "mainVideoTaskInfo 或 mainVideoDownloadInfo 为空, 无法创建DownloadTaskInfo对象");
            return null;
        }

        DownloadTaskInfo result = new DownloadTaskInfo();

        // 设置extra信息
        result.setStorageId(mainVideoDownloadInfo.sid);
        result.setTaskType(DownloadTaskType.TXV_PlaybackVideo);
        result.setTaskName(mainVideoDownloadInfo.getExtraString(taskNameKey));
        result.setCourseId(mainVideoDownloadInfo.getExtraInt(courseIdKey, 0));
        result.setTermId(mainVideoDownloadInfo.getExtraInt(termIdKey, 0));
        result.setCourseName(mainVideoDownloadInfo.getExtraString(courseNameKey));
        result.setCourseType(mainVideoDownloadInfo.getExtraInt(courseTypeKey, 0));
        result.setLessonId(mainVideoDownloadInfo.getExtraLong(lessonIdKey, 0));
        result.setLessonIndex(mainVideoDownloadInfo.getExtraInt(lessonIndexKey, 0));
        result.setLessonName(mainVideoDownloadInfo.getExtraString(lessonNameKey));
        result.setTeacherId(mainVideoDownloadInfo.getExtraLong(teacherIdKey, 0));
        result.setTeacherName(mainVideoDownloadInfo.getExtraString(teacherNameKey));
        result.setShowCourseColor(mainVideoDownloadInfo.getExtraInt(courseColorKey, 0));
        result.setSubTermId(mainVideoDownloadInfo.getExtraInt(subTermIdKey, 0));
        // A missing task_id gives null, and a non-numeric one fails parsing. Either way
        // Long.valueOf throws, collectUpgradeTasks catches it, and the whole conversion returns
        // null.
        result.setLessonInfoTaskId(Long.valueOf(mainVideoDownloadInfo.getExtraString(taskIdKey)));

        // 设置文件信息
        result.setMainVid(mainVideoTaskInfo.fid);
        result.setDefinition(mainVideoTaskInfo.definition);

        long mainTotalSize = mainVideoTaskInfo.totalSize;
        long mainOffsetSize = mainVideoTaskInfo.offsetSize;
        // 附件处理
        long annexTotalSize = 0;
        long annexOffsetSize = 0;
        if (null != annexTaskInfo) {
            result.setAnnexFileUrl(annexTaskInfo.source);
            result.setAnnexFileMd5(annexTaskInfo.md5);
            annexTotalSize = annexTaskInfo.totalSize;
            annexOffsetSize = annexTaskInfo.offsetSize;

            result.setAnnexFileSize(annexTotalSize);
            result.setAnnexFileRelatePath(annexTaskInfo.relatePath);
        }
        // 次视频处理
        long subVideoTotalSize = 0;
        long subVideoOfssetSize = 0;

        if (null == subVideoTaskInfo) {
            result.setIncludeSubVideo(false);
        } else {
            result.setIncludeSubVideo(true);
            result.setSubVid(subVideoTaskInfo.fid);

            subVideoTotalSize = subVideoTaskInfo.totalSize;
            subVideoOfssetSize = subVideoTaskInfo.offsetSize;
            result.setSubVideoSize(subVideoTotalSize);

            // The literal text "null" in any letter case counts as missing, the same as an empty
            // value.
            if (!TextUtils.isEmpty(subVideoTaskInfo.definition)
                    && !TextUtils.equals(subVideoTaskInfo.definition.toLowerCase(), "null")) {
                result.setSubVideoDefinition(subVideoTaskInfo.definition);
            } else {
                result.setSubVideoDefinition("hd");// 清晰度缺失时按照"hd"处理
            }

        }
        result.getDownloadTaskId(); // 初始化downloadtaskid;
        EduLog.d(TAG, "downloadTaskInfo.getDownloadTaskId():%s", result.getDownloadTaskId());
        result.setDate(mainVideoTaskInfo.date);

        // 进度处理
        long offsetSize = computeOffsetSize(mainVideoTaskInfo, annexTaskInfo, subVideoTaskInfo, annexTotalSize, annexOffsetSize, mainTotalSize, mainOffsetSize, subVideoTotalSize, subVideoOfssetSize);
        result.setOffsetSize(offsetSize);
        int state = getTaskState(mainVideoTaskInfo, annexTaskInfo, subVideoTaskInfo);
        result.setState(state);

        // Absent parts add 0, so with neither annex nor sub video the total is just the main video
        // size.
        result.setTotalSize(mainTotalSize + annexTotalSize + subVideoTotalSize);

        return result;
    }

    // 3: 全部完成, 2: 未完成
    private int getTaskState(TaskInfoRecord mainVideoTaskInfo, TaskInfoRecord annexTaskInfo, TaskInfoRecord subVideoTaskInfo) {
        if (isTaskComplete(mainVideoTaskInfo, annexTaskInfo, subVideoTaskInfo)) {
            return 3;
        } else {
            return 2;
        }
    }

    /**
     * Absent parts count as done, so the entry is complete only when every present part has state
     * 3. Example: main state 3, no annex and sub state 2 give incomplete.
     */
    private boolean isTaskComplete(TaskInfoRecord mainVideoTaskInfo, TaskInfoRecord annexTaskInfo, TaskInfoRecord subVideoTaskInfo) {
        boolean annexTaskComplete = null == annexTaskInfo || annexTaskInfo.state == 3;
        if (!annexTaskComplete) {
            return false;
        }

        boolean mainVideoComplete = null == mainVideoTaskInfo || mainVideoTaskInfo.state == 3;
        if (!mainVideoComplete) {
            return false;
        }

        boolean subVideoComplete = null == subVideoTaskInfo || subVideoTaskInfo.state == 3;

        return subVideoComplete;
    }

    /**
     * A linear scan that returns the first task whose tid equals taskInfoId, or null; a null
     * taskInfoId matches nothing.
     */
    private TaskInfoRecord findTaskByTid(String taskInfoId, List<TaskInfoRecord> allTaskInfos) {
        for (TaskInfoRecord info : allTaskInfos) {
            if(info.tid.equals(taskInfoId)) {
                return info;
            }
        }
        return null;
    }

    /**
     * Searches only the given package list, so a record already removed from it is not found
     * again.
     */
    private DownloadInfoRecord findRecordByTaskId(String tid, List<DownloadInfoRecord> videoDownloadInfoRecords) {
        for (DownloadInfoRecord info : videoDownloadInfoRecords) {
            if (info.taskInfoId.equals(tid)) {
                return info;
            }
        }
        return null;
    }

    /**
     * vid is the package id. Returns the first task with both the requested type and a fid equal
     * to it, or null.
     */
    private TaskInfoRecord findTaskByTypeAndFid(String vid, int type, List<TaskInfoRecord> tasks) {
        for (TaskInfoRecord taskInfo : tasks) {
            if ((taskInfo.type == type) && (taskInfo.fid.equals(vid))) {
                return taskInfo;
            }
        }

        return null;
    }


    /**
     * Records with no package id in extra are dropped, and each list keeps the download_info row
     * order. Example: records with package ids p1, p2, p1 and one with none give p1 → [first,
     * third] and p2 → [second].
     */
    private Map<String, List<DownloadInfoRecord>> groupRecordsByPackageId(List<DownloadInfoRecord> allDownloadInfos) {
        Map<String, List<DownloadInfoRecord>> result = new HashMap<>(allDownloadInfos.size());
        for (DownloadInfoRecord info : allDownloadInfos) {
            String packageId = info.getExtraString(recordPackageIdKey);
            if (TextUtils.isEmpty(packageId)) {
                continue;
            }
            List<DownloadInfoRecord> realList = result.get(packageId);
            if (null == realList) {
                realList = new ArrayList<>(3);
            }
            realList.add(info);
            result.put(packageId, realList);
        }
        return result;
    }

    /**
     * 生成资料下载项，并把用到的记录加入 materialTaskInfos 与 materialDownloadInfos
     * @param allTaskInfos
     * @param allDownloadInfos
     * @param materialTaskInfos
     * @param materialDownloadInfos
     */
    private List<DownloadTaskInfo> buildMaterialTaskInfos(List<TaskInfoRecord> allTaskInfos,
                                                          List<DownloadInfoRecord> allDownloadInfos,
                                                          List<TaskInfoRecord> materialTaskInfos,
                                                          List<DownloadInfoRecord> materialDownloadInfos) {
        // Only MATERIAL tasks with a matching download record become entries. Tasks without one
        // are skipped and stay in allTaskInfos for the video step. The two workspace lists grow in
        // step with the result, index for index.
        List<DownloadTaskInfo> result = new ArrayList<>();
        // 获取所有用于生成材料下载项的 TaskInfo infos
        for (TaskInfoRecord taskInfo : allTaskInfos) {
            if (taskInfo.type == DownloadTaskType.MATERIAL.intValue()) {
                //找出对应的DownloadInfoRecord
                DownloadInfoRecord downloadInfo = findRecordForTask(taskInfo, allDownloadInfos);
                if (null == downloadInfo) {
                    continue;
                }
                //build materialTaskInfo
                DownloadTaskInfo downloadTaskInfo = buildMaterialTaskInfo(taskInfo, downloadInfo);
                materialTaskInfos.add(taskInfo);
                materialDownloadInfos.add(downloadInfo);
                result.add(downloadTaskInfo);
            }
        }
        return result;
    }

    /**
     * Unlike the main video builder, this takes the storage id from the task row's sid and copies
     * state and offset straight from that single task row.
     */
    private DownloadTaskInfo buildMaterialTaskInfo(TaskInfoRecord taskInfo, DownloadInfoRecord downloadInfo) {
        DownloadTaskInfo newInfo = new DownloadTaskInfo();

        //先设置extra数据，从downloadInfo中获取
        newInfo.setStorageId(taskInfo.sid);
        newInfo.setTaskType(DownloadTaskType.MATERIAL);
        newInfo.setTaskName(downloadInfo.getExtraString(taskNameKey));
        newInfo.setCourseId(downloadInfo.getExtraInt(courseIdKey, 0));
        newInfo.setTermId(downloadInfo.getExtraInt(termIdKey, 0));
        newInfo.setCourseName(downloadInfo.getExtraString(courseNameKey));
        newInfo.setCourseType(downloadInfo.getExtraInt(courseTypeKey, 0));
        newInfo.setLessonId(downloadInfo.getExtraLong(lessonIdKey, 0));
        newInfo.setLessonIndex(downloadInfo.getExtraInt(lessonIndexKey, 0));
        newInfo.setLessonName(downloadInfo.getExtraString(lessonNameKey));
        newInfo.setTeacherId(downloadInfo.getExtraLong(teacherIdKey, 0));
        newInfo.setTeacherName(downloadInfo.getExtraString(teacherNameKey));
        newInfo.setShowCourseColor(downloadInfo.getExtraInt(courseColorKey, 0));
        newInfo.setSubTermId(downloadInfo.getExtraInt(subTermIdKey, 0));
        newInfo.setMaterialTaskId(downloadInfo.getExtraLong(taskIdKey, 0));

        //设置fileInfo
        newInfo.setMaterialFileId(Integer.valueOf(taskInfo.fid));
        newInfo.setMaterialFileUrl(taskInfo.source);
        newInfo.setMaterialFileName(taskInfo.fileName);
        newInfo.setMaterialFileMd5(taskInfo.md5);
        newInfo.setTotalSize(taskInfo.totalSize);
        // The same id-initializing call as in the main video builder.
        newInfo.getDownloadTaskId();


        // 状态信息
        newInfo.setDate(taskInfo.date);
        newInfo.setState(taskInfo.state);
        newInfo.setOffsetSize(taskInfo.offsetSize);
        newInfo.setMaterialFileRelatePath(taskInfo.relatePath);

        return newInfo;
    }

    /**
     * Returns the first download record whose taskInfoId equals the task's tid, or null.
     */
    private DownloadInfoRecord findRecordForTask(TaskInfoRecord taskInfo, List<DownloadInfoRecord> allDownloadInfos) {
        for (DownloadInfoRecord info : allDownloadInfos) {
            if (info.taskInfoId.equals(taskInfo.tid)) {
                return info;
            }
        }
        return null;
    }

    /**
     * Reads every download_info row in cursor order, and the finally block closes the cursor on
     * all paths, including the normal return. Null comes back both for a null cursor and for an
     * exception, and collectUpgradeTasks treats either as failure.
     */
    private List<DownloadInfoRecord> loadDownloadInfoList() {
        Cursor cursor = null;
        try {
            cursor = getLoadDownloadInfoCursor();
            List<DownloadInfoRecord> result = null;
            if (cursor != null) {
                result = new ArrayList<>(cursor.getCount());
                EduLog.d(TAG, "loadDownloadInfoList, cursor isn't null");
                while (cursor.moveToNext()) {
                    result.add(readDownloadInfoRecord(cursor));
                }
            }
            EduLog.d(TAG, "loadDownloadInfoList, count:%s", result == null ? "null" : result.size());
            return result;
        } catch (Exception e) {
            EduLog.e(TAG, "loadDownloadInfoList exception:" + Log.getStackTraceString(e));
        } finally {
            IoUtils.close(cursor);
        }
        return null;
    }

    /**
     * Columns are looked up by name. extra is parsed at once, so the later getters read a JSON
     * object.
     */
    private DownloadInfoRecord readDownloadInfoRecord(Cursor cursor) {
        String taskInfoId = CursorUtil.getString(cursor, "task_info_id");
        int uin = CursorUtil.getInt(cursor, "uin");
        String sid = CursorUtil.getString(cursor, "sid");
        String reqId = CursorUtil.getString(cursor, "req_id");
        String date = CursorUtil.getString(cursor, "date");
        String extra = CursorUtil.getString(cursor, "extra");

        DownloadInfoRecord downloadInfoRecord = new DownloadInfoRecord();
        downloadInfoRecord.taskInfoId = taskInfoId;
        downloadInfoRecord.uin = uin;
        downloadInfoRecord.sid = sid;
        downloadInfoRecord.reqId = reqId;
        downloadInfoRecord.date = date;
        downloadInfoRecord.parseExtra(extra);

        return downloadInfoRecord;
    }

    /**
     * Queries the whole table with all columns, no filter and no order.
     */
    private Cursor getLoadDownloadInfoCursor() {
        Cursor cursor = dbHandler.query("download_info", null, null, null, null, null, null);
        EduLog.d(TAG, "getLoadDownloadInfoCursor");
        return cursor;
    }

    /**
     * Same pattern as loadDownloadInfoList, applied to task_info.
     */
    private List<TaskInfoRecord> loadTaskInfoList() {
        Cursor cursor = null;
        try {
            cursor = getLoadTaskInfoCursor();
            List<TaskInfoRecord> result = null;
            if (cursor != null) {
                result = new ArrayList<>(cursor.getCount());
                EduLog.d(TAG, "loadTaskInfoList, cursor isn't null");
                while (cursor.moveToNext()) {
                    result.add(readTaskInfoRecord(cursor));
                }
            }
            EduLog.d(TAG, "loadTaskInfoList, count:%s", result == null ? "null" : result.size());
            return result;
        } catch (Exception e) {
            EduLog.e(TAG, "loadTaskInfoList exception:" + Log.getStackTraceString(e));
        } finally {
            IoUtils.close(cursor);
        }
        return null;
    }

    private TaskInfoRecord readTaskInfoRecord(Cursor cursor) {
        String sid = CursorUtil.getString(cursor, "sid");
        int type = CursorUtil.getInt(cursor, "type");
        String tid = CursorUtil.getString(cursor, "tid");
        String fid = CursorUtil.getString(cursor, "fid");
        String definition = CursorUtil.getString(cursor, "definition");
        String source = CursorUtil.getString(cursor, "source");
        String fileName = CursorUtil.getString(cursor, "file_name");
        String relatePath = CursorUtil.getString(cursor, "relate_path");
        String md5 = CursorUtil.getString(cursor, "md5");
        long totalSize = CursorUtil.getLong(cursor, "total_size");
        long offsetSize = CursorUtil.getLong(cursor, "offset_size");
        int state = CursorUtil.getInt(cursor, "state");
        long date = CursorUtil.getLong(cursor, "date");

        TaskInfoRecord taskInfoRecord = new TaskInfoRecord();
        taskInfoRecord.sid = sid;
        taskInfoRecord.type = type;
        taskInfoRecord.tid = tid;
        taskInfoRecord.fid = fid;
        taskInfoRecord.definition = definition;
        taskInfoRecord.source = source;
        taskInfoRecord.fileName = fileName;
        taskInfoRecord.relatePath = relatePath;
        taskInfoRecord.md5 = md5;
        taskInfoRecord.totalSize = totalSize;
        taskInfoRecord.offsetSize = offsetSize;
        taskInfoRecord.state = state;
        taskInfoRecord.date = date;

        return taskInfoRecord;
    }

    private Cursor getLoadTaskInfoCursor() {
        Cursor cursor = dbHandler.query("task_info", null, null, null, null, null, null);
        EduLog.d(TAG, "getLoadTaskInfoCursor");
        return cursor;
    }


    /**
     * Counts task_info rows by querying only the type column. It returns 0 when the table is
     * missing, the cursor is null or the query throws, and the finally block closes the cursor
     * even after the early return.
     */
    private int countOldTasks() {
        Cursor cursor = null;
        try {
            if (dbHandler.isTableExist("task_info")) {
                cursor = dbHandler.query("task_info", new String[]{"type"}, null, null, null, null, null);
                return cursor != null ? cursor.getCount() : 0;
            }
            EduLog.d(TAG, "db table:%s do not exist", "task_info");
            return 0;
        } catch (Exception e) {
            EduLog.e(TAG, "getOldDataCount exception:" + Log.getStackTraceString(e));
        } finally {
            IoUtils.close(cursor);
        }

        EduLog.d(TAG, "getOldDataCount:%s", 0);
        return 0;
    }


    /**
     * A part's full size counts only once every earlier part, in the order annex, main, sub, is
     * fully downloaded. The first unfinished part adds its own offset and ends the sum. Example:
     * annex 100/100, main 300/500 and sub 0/200 give 100 + 300 = 400, while annex 50/100 gives 50
     * whatever the videos hold. Absent parts pass as 0/0.
     */
    private long computeOffsetSize(TaskInfoRecord mainVideoTaskInfo, TaskInfoRecord annexTaskInfo,
                                   TaskInfoRecord subVideoTaskInfo, long annexTotalSize, long annexOffsetSize,
                                   long mainTotalSize, long mainOffsetSize, long subVideoTotalSize, long subVideoOfssetSize) {
        long offsetSize = 0;
        if (annexOffsetSize >= annexTotalSize) {
            offsetSize += annexTotalSize;

            if (mainOffsetSize >= mainTotalSize) {
                offsetSize += mainTotalSize;
                if (subVideoOfssetSize >= subVideoTotalSize) {
                    offsetSize += subVideoTotalSize;
                } else {
                    offsetSize += subVideoOfssetSize;
                }
            } else {
                offsetSize += mainOffsetSize;
            }
        } else {
            // offsetSize is still 0 here, so this is the same as adding the annex offset.
            offsetSize = annexOffsetSize;
        }
        return offsetSize;
    }
}
