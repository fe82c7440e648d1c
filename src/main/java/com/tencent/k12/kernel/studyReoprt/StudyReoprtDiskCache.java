/*
 * Keeps failed study reports in a SQLite table under the user's app path so they can be resent.
 * init opens or creates the database file and the table, add inserts one row keyed by a unique
 * timestamp in seconds, and runAndClear reads every row, empties the table, then resends the
 * usable rows through StudyReoprtMgr. Rows whose resend fails again come back through the request
 * callback as new rows. While db is null, that is before init, after uninit or when opening
 * failed, every database operation does nothing or returns null.
 */
package com.tencent.k12.kernel.studyReoprt;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.tencent.k12.common.utils.FileUtils;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.KernelUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 存放失败的网络请求的缓存
 */
public class StudyReoprtDiskCache {

    private static final String TABLE_NAME = "study_report_cache";
    private static final int DB_VERSION = 1;


    /**
     * One table row; the field order matches the column order that queryAll reads by index.
     */
    class CacheRecord {
        long timestamp;
        long courseId;
        long termId;
        long taskId;
        long lessonId;
        long examId;
        int videoPos;
        int watchDuration;
        int source;
    }

    public void runAndClear() {
        List<CacheRecord> list = queryAll();
        if (list == null || list.isEmpty()) {
            LogUtils.i("studyreport", "runAndClear, cache list is empty");
        } else {

            // Emptied before resending because the requests complete later, and any that fail
            // again insert fresh rows that must survive this delete.
            clearTable();

            long reportSum = 0;
            long now = KernelUtil.currentTimeMillis() / 1000;   // s
            for (CacheRecord record : list) {

                // 当前时间与传入时间差值
                long timediff = now - record.timestamp;
                // 30 * 24 * 60 * 60 = 2592000 seconds; a row stored 2592001 seconds ago is
                // skipped, and since the table is already cleared it is gone.
                if (timediff > 30 * 24 * 60 * 60) {
                    LogUtils.i("studyreport", "runAndClear, timediff large than 30 days, continue");
                    continue;
                }

                // 停留时长异常过滤
                if (record.watchDuration <= 0) {
                    // Rows with a duration of 0 or less land here, which includes reports first
                    // sent with duration 0, such as sources 2, 4 and 8.
                    LogUtils.e("studyreport", "runAndClear, abnormal duration: %d", record.watchDuration);
                    continue;
                }

                // Resent with isOffline 1; reportStudyRecord sends asynchronously and its callback
                // may cache the row again.
                StudyReoprtMgr.getInstance().reportStudyRecord(record.courseId, record.termId, record.taskId,
                        record.lessonId, record.examId, record.videoPos, record.watchDuration, record.source, 1);
                // Used only for the summary log below.
                reportSum += record.watchDuration;
            }

            LogUtils.i("studyreport", "runAndClear, cache list size: %d, total duration: %d", list.size(), reportSum);
        }
    }


    // 打开数据库
    public void init() {
        LogUtils.i("studyreport", "StudyReoprtDiskCache init");
        openDb();
        createTable();
    }

    // 关闭数据库
    public void uninit() {
        LogUtils.i("studyreport", "StudyReoprtDiskCache uninit");
        closeDb();
    }

    /**
     * Null until openDb succeeds and again after closeDb; execSql and queryAll check it before
     * use.
     */
    private SQLiteDatabase db;

    /**
     * The last timestamp handed out by add, in seconds; it starts at 0 for each instance and is
     * held only in memory.
     */
    private long lastTimestamp;

    private void openDb() {
        // The do/while(false) lets each failed step break out; db then stays null after uninit or
        // on a fresh instance.
        do {
            String dir = FileUtils.getAppUserPath() + "/disccache/";
            String diskCachePath = dir + "study_report_cache.db";

            if (!isPathValid(diskCachePath)) {
                break;
            }

            File diskCacheFile = new File(diskCachePath);
            File parentDir = diskCacheFile.getParentFile();

            // 父目录不存在的时候，先把父目录补上
            if (!parentDir.exists()) {
                parentDir.mkdirs();
            }

            if (!diskCacheFile.exists()) {
                // If createNewFile returns false the open is skipped; an IOException is only
                // printed and the open is still tried.
                try {
                    boolean success = diskCacheFile.createNewFile();
                    if (!success) {
                        break;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            try {
                // 打开或者创建DB文件
                db = SQLiteDatabase.openOrCreateDatabase(diskCacheFile, null);
                setDbVersion(db);
                // Write-ahead logging lets queries from other threads run while a write is in
                // progress.
                db.enableWriteAheadLogging();
            } catch (Exception e) {
                // An exception from setDbVersion or enableWriteAheadLogging lands here with db
                // already assigned; one from openOrCreateDatabase leaves db unchanged.
                LogUtils.d("StudyReoprtDiskCache", "openDB error:" + e.getMessage());
            }
        } while (false);
    }

    private void closeDb() {
        if (db != null) {
            // Nulling db turns later calls into no-ops instead of using a closed database.
            db.close();
            db = null;
        }
    }

    private void createTable() {

        if (db == null) {
            return;
        }
        // timestamp is the primary key, so two rows with the same second cannot coexist, which is
        // why add keeps its values increasing.
        String sql = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" +
                "timestamp INTEGER PRIMARY KEY, " +
                "courseid INTEGER, " +
                "termid INTEGER, " +
                "taskid INTEGER, " +
                "lessonid INTEGER, " +
                "examid INTEGER, " +
                "videopos INTEGER, " +
                "watchduration INTEGER, " +
                "source INTEGER" +
                ")";
        execSql(sql);
    }

    public void add(long courseId, long termId, long taskId, long lessonId, long examId,
                    int videoPos, int watchDuration, int source) {

        // Seconds, the unit runAndClear() compares against. Kept unique because timestamp is the
        // primary key.
        long now;
        synchronized (this) {
            // Example: a clock at 1000 s and lastTimestamp 1000 give 1001, and lastTimestamp
            // becomes 1001, so a third call in that second gets 1002.
            now = Math.max(KernelUtil.currentTimeMillis() / 1000, lastTimestamp + 1);
            lastTimestamp = now;
        }
        // Every value is numeric and formatted with %d, so no quoting is needed.
        String sql = String.format(Locale.CHINESE,
                "INSERT INTO %s(timestamp, courseid, termid, taskid, lessonid, examid, videopos, watchduration, source) " +
                        "values(%d, %d, %d, %d, %d, %d, %d, %d, %d)",
                TABLE_NAME,
                now, courseId, termId, taskId, lessonId, examId, videoPos, watchDuration, source);
        LogUtils.e("studyreport", "addStudyRecord, sql = " + sql);
        execSql(sql);
    }

    private void clearTable() {
        String sql = "DELETE FROM " + TABLE_NAME;
        execSql(sql);
    }


    /**
     * Returns null when db is null and an empty list for an empty table; on a query exception it
     * returns the rows read before the failure.
     */
    private List<CacheRecord> queryAll() {
        if (null == db) {
            LogUtils.e("studyreport", "mDB is null, try to init cache");
            return null;
        }
        List<CacheRecord> recordList = new ArrayList<>();

        String sql = "SELECT * FROM " + TABLE_NAME;
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(sql, null);
            while (cursor.moveToNext()) {
                CacheRecord record = new CacheRecord();
                record.timestamp = cursor.getLong(0);
                record.courseId = cursor.getLong(1);
                record.termId = cursor.getLong(2);
                record.taskId = cursor.getLong(3);
                record.lessonId = cursor.getLong(4);
                record.examId = cursor.getLong(5);
                record.videoPos = cursor.getInt(6);
                record.watchDuration = cursor.getInt(7);
                record.source = cursor.getInt(8);
                recordList.add(record);
            }
        } catch (Exception e) {
            LogUtils.e("studyreport", "query exception: %s", e.getMessage());
        } finally {
            if (cursor != null)
                cursor.close();
        }

        return recordList;
    }

    private void execSql(String sql) {
        if (null == db) {
            return;
        }

        // Each statement runs in its own transaction under a lock on the db object; a SQLException
        // skips setTransactionSuccessful, so endTransaction rolls the statement back.
        synchronized (db) {
            try {
                db.beginTransaction();
                db.execSQL(sql);
                db.setTransactionSuccessful();
            } catch (SQLException e) {
                LogUtils.e("StudyReoprtDiskCache", "execSQL failed: %s", e.toString());
            } finally {
                try {
                    db.endTransaction();
                } catch (Exception e) {
                    LogUtils.e("StudyReoprtDiskCache", "execSQL failed: %s", e.toString());
                }
            }
        }
    }

    private boolean isPathValid(String path) {
        return !TextUtils.isEmpty(path);
    }

    private void setDbVersion(SQLiteDatabase db) {
        // Writes version 1 on every open; nothing here reads the version back.
        if (null == db || false == db.isOpen()) {
            return;
        }
        db.setVersion(DB_VERSION);
    }


}
