/*
 * Stores live-classroom signaling messages in a local SQLite table, reads them back, and keeps the
 * images on disk in step through SignalImageMgr. A single eagerly created instance opens the
 * database file and creates the table when the class is first used. If opening fails, the
 * connection stays null, and every public method then logs and returns early. Inserts flatten each
 * protobuf message into ContentValues: scalar fields become integers and the four sub-command
 * payloads become serialized blobs. The select overloads rebuild messages by column position.
 * Writes and deletes run in a transaction while holding the database object's monitor.
 */
package com.tencent.k12.module.signal.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.tencent.k12.common.utils.FileUtils;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.KernelUtil;
import com.tencent.k12.module.signal.SignalImageMgr;
import com.tencent.pblivesignal.PbLiveSignal;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 直播信令数据存databse的管理器
 */
public class SignalDataDBHelper {

    private static final String TAG = "SignalDataDBHelper";

    // 表名
    private static final String TABLE_NAME = "signal_table";
    // 字段名
    private static final String COLUMN_TERM_ID = "termId";
    private static final String COLUMN_LESSON_ID = "lessonID";
    private static final String COLUMN_PPT_SESSION_ID = "pptSessionId";
    private static final String COLUMN_PAGE_ID = "pageId";
    private static final String COLUMN_SEQ_NO = "seqNo";
    private static final String COLUMN_SERVER_TIME_MS = "serverTimeMs";
    private static final String COLUMN_AUDIO_SDK_TIMESTAMPS = "audioSDKTimestamps";
    private static final String COLUMN_VIDEO_SDK_TIMESTAMPS = "videoSDKTimestamps";
    private static final String COLUMN_SUB_CMD = "subCmd";
    /**
     * The stored column keeps this exact spelling. CREATE TABLE IF NOT EXISTS leaves an existing
     * table untouched, so renaming the constant would no longer match tables already created on
     * devices.
     */
    private static final String COLUMN_SYNC_PPT_STATE = "snycPPTState";
    private static final String COLUMN_PEN_MARK_OPR = "penMarkOpr";
    private static final String COLUMN_PEN_ERASER_OPR = "penEraserOpr";
    /**
     * The last four columns hold serialized protobuf bytes. The columns before them hold numeric
     * ids and timestamps.
     */
    private static final String COLUMN_SET_PPT_IMAGE = "setPPTImage";


    // 数据库版本号
    private static final int DATABASE_VERSION = 1;
    // 数据库路径
    private static String dbPath = FileUtils.getAppUserPath() + "/signal/signal.db";
    // db连接
    private SQLiteDatabase database;
    // 实例
    private static SignalDataDBHelper instance = new SignalDataDBHelper();

    private SignalDataDBHelper() {
        // Runs when the static instance field is initialised, so the file is opened on whichever
        // thread first touches the class.
        init();
    }

    public static SignalDataDBHelper getInstance() {
        // Always returns the same instance. Its connection may be null if opening failed, in which
        // case writes do nothing and queries return null.
        return instance;
    }

    private void init() {
        // Order matters here: createTable checks the connection opened by this call and does
        // nothing while it is null.
        openDatabase();
        createTable();
    }

    /**
     * 创建数据库
     */
    private void openDatabase() {
        File signal_db_file = new File(dbPath);
        File dbParentFile = signal_db_file.getParentFile();
        // Creates the signal directory under the user path first, because the database file cannot
        // be created in a missing directory.
        if (!dbParentFile.exists()) {
            dbParentFile.mkdirs();
        }
        if (!signal_db_file.exists()) {
            try {
                // If createNewFile reports false, the method returns and the connection stays
                // null. An IOException, by contrast, is only printed, and opening is still
                // attempted.
                if (!signal_db_file.createNewFile()) {
                    return;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        try {
            // If opening throws, the exception is logged and the field stays null. WAL mode,
            // enabled just below, lets the unsynchronized select methods read while a writer holds
            // the monitor.
            database = SQLiteDatabase.openOrCreateDatabase(signal_db_file, null);
            setDatabaseVersion(database);
            // 启用WAL日志模式
            database.enableWriteAheadLogging();
        } catch (Exception e) {
            LogUtils.d(TAG, "openDB error:" + e.getMessage());
        }
    }

    /**
     * 设置数据库版本号
     */
    private void setDatabaseVersion(SQLiteDatabase db) {
        // Only records the schema version. There is no upgrade path, and the table is created
        // solely when absent.
        if (db != null && db.isOpen()) {
            db.setVersion(DATABASE_VERSION);
        }
    }

    /**
     * 关闭数据库连接
     */
    public void closeDB() {
        // After closing, the field is null, so later calls log and return. Nothing in this class
        // reopens the connection for the singleton.
        if (database != null) {
            database.close();
            database = null;
        }
    }

    /**
     * 创建表, 如果未创建数据库或创建失败，不会创建表
     */
    private synchronized void createTable() {
        if (database == null) {
            return;
        }

        String sql_create = buildCreateTableSql();
        execSql(sql_create);
    }

    /**
     * 执行sql语句
     */
    private void execSql(String sql) {
        if (database == null) {
            return;
        }
        // Locks on the connection object, the same monitor the insert, delete and clear methods
        // use, so their transactions do not interleave.
        synchronized (database) {
            try {
                database.beginTransaction();
                database.execSQL(sql);
                database.setTransactionSuccessful();
            } catch (SQLException e) {
                // Failures are logged and swallowed. Because setTransactionSuccessful was skipped,
                // endTransaction rolls the statement back.
                LogUtils.e(TAG, "execSQL failed: %s", e.toString());
            } finally {
                try {
                    // Kept in its own try so that an error while ending the transaction is logged
                    // instead of escaping to the caller.
                    database.endTransaction();
                } catch (Exception e) {
                    LogUtils.e(TAG, "execSQL failed: %s", e.toString());
                }
            }
        }
    }

    /**
     * 创建表的sql语句
     */
    private String buildCreateTableSql() {
        // 时间戳(秒)
        String sql = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" +
                "timestamp INTEGER,";
        // termId
        sql += COLUMN_TERM_ID + " int,";
        // lessonId
        sql += COLUMN_LESSON_ID + " int,";
        // pptSessionId
        sql += COLUMN_PPT_SESSION_ID + " int,";
        // pageId
        sql += COLUMN_PAGE_ID + " int,";
        // seqNo
        sql += COLUMN_SEQ_NO + " int,";
        // serverTimeMs
        sql += COLUMN_SERVER_TIME_MS + " int,";
        // audioSDKTimestamps
        sql += COLUMN_AUDIO_SDK_TIMESTAMPS + " int,";
        // videoSDKTimestamps
        sql += COLUMN_VIDEO_SDK_TIMESTAMPS + " int,";
        // subCmd
        sql += COLUMN_SUB_CMD + " int,";
        // snycPPTState
        sql += COLUMN_SYNC_PPT_STATE + " binary,";
        // penMarkOpr
        sql += COLUMN_PEN_MARK_OPR + " binary,";
        // penEraserOpr
        sql += COLUMN_PEN_ERASER_OPR + " binary,";
        // setPPTImage
        sql += COLUMN_SET_PPT_IMAGE + " binary)";
        // The statement declares 14 columns in a fixed order: timestamp, then termId through
        // subCmd as integers, then the four blob columns. readSignaling depends on these
        // positions, 0 to 13.
        LogUtils.i(TAG, "sql:" + sql);
        return sql;
    }

    /**
     * 批量插入数据
     */
    public void insert(List<PbLiveSignal.LiveClassRoomSignaling> signals) {
        // A null or empty list is a no-op and opens no transaction.
        if (signals == null || signals.isEmpty()) {
            return;
        }
        if (database == null) {
            LogUtils.i(TAG, "db is null, can't read data");
            return;
        }
        synchronized (database) {
            try {
                database.beginTransaction();
                for (PbLiveSignal.LiveClassRoomSignaling signal : signals) {
                    // 子命令1、2、7不入库
                    int subCmd = signal.sub_cmd.get();
                    // For example, a batch with subCmd values 1, 3 with trigger_reason 4, 3 with
                    // trigger_reason 2, and 5 stores only the second and fourth messages.
                    if (subCmd == 1 || subCmd == 2 || subCmd == 7) {
                        continue;
                    }
                    // 子命令3只保存trigger_reason为4的
                    if (subCmd == 3 &&
                            signal.sub_cmd_sync_ppt_state.trigger_reason.get() != 4) {
                        continue;
                    }
                    ContentValues values = toContentValues(signal);
                    // SQLiteDatabase.insert returns -1 when the row could not be written, rather
                    // than throwing.
                    long id = database.insert(TABLE_NAME, null, values);
                    if (id == -1) {
                        LogUtils.i(TAG, "there is something wrong when inserting data into db");
                        // Returning here skips setTransactionSuccessful, so endTransaction rolls
                        // back every row this batch had already inserted.
                        return;
                    }
                    // Images are saved one message at a time inside the transaction, before the
                    // rows are committed.
                    SignalImageMgr.getInstance().saveImgToDisk(signal);
                }
                // Reached only when every kept message was inserted, so the batch commits as a
                // whole.
                database.setTransactionSuccessful();
            } catch (SQLException e) {
                LogUtils.e(TAG, "execSQL failed: %s", e.toString());
            } finally {
                try {
                    database.endTransaction();
                } catch (Exception e) {
                    LogUtils.e(TAG, "execSQL failed: %s", e.toString());
                }
            }
        }
    }

    /**
     * 插入一条数据
     */
    public void insert(PbLiveSignal.LiveClassRoomSignaling signal) {
        // Unlike the batch version, this applies no sub-command filter; every non-null message is
        // stored.
        if (signal == null) {
            return;
        }
        if (database == null) {
            LogUtils.i(TAG, "db is null, can't read data");
            return;
        }
        synchronized (database) {
            try {
                database.beginTransaction();
                ContentValues values = toContentValues(signal);
                long id = database.insert(TABLE_NAME, null, values);
                // On -1 the transaction is left unmarked, so it rolls back and no image is saved.
                if (id == -1) {
                    LogUtils.i(TAG, "there is something wrong when inserting data into db");
                } else {
                    database.setTransactionSuccessful();
                    // The image is saved only after the row was written and the transaction was
                    // marked successful.
                    SignalImageMgr.getInstance().saveImgToDisk(signal);
                }
            } catch (SQLException e) {
                LogUtils.e(TAG, "execSQL failed: %s", e.toString());
            } finally {
                try {
                    database.endTransaction();
                } catch (Exception e) {
                    LogUtils.e(TAG, "execSQL failed: %s", e.toString());
                }
            }
        }
    }

    /***************************** delete ******************************/

    /**
     * 删除语句
     */
    public void delete(int termId, long lessonId) {
        if (database == null) {
            LogUtils.i(TAG, "db is null, can't read data");
            return;
        }
        synchronized (database) {
            try {
                database.beginTransaction();
                // Removes every row of one term and lesson. Ids are formatted with %d, so they
                // enter the SQL as plain integer literals.
                String sql = String.format("delete from %s where %s = %d and %s = %d", TABLE_NAME, COLUMN_TERM_ID,
                        termId, COLUMN_LESSON_ID, lessonId);
                database.execSQL(sql);
                database.setTransactionSuccessful();
                // Image deletion runs after the statement but before endTransaction commits it. If
                // execSQL throws, the images are left alone.
                SignalImageMgr.getInstance().deleteImgFromDisk(termId, lessonId);
            } catch (SQLException e) {
                LogUtils.e(TAG, "execSQL failed: %s", e.toString());
            } finally {
                try {
                    database.endTransaction();
                } catch (Exception e) {
                    LogUtils.e(TAG, "execSQL failed: %s", e.toString());
                }
            }
        }
    }

    /**
     * Narrows the delete to one ppt session within the lesson and removes that session's images
     * the same way.
     */
    public void delete(int termId, long lessonId, long pptSessionId) {
        if (database == null) {
            LogUtils.i(TAG, "db is null, can't read data");
            return;
        }
        synchronized (database) {
            try {
                database.beginTransaction();
                String sql = String.format("delete from %s where %s = %d and %s = %d and %s = %d", TABLE_NAME,
                        COLUMN_TERM_ID, termId, COLUMN_LESSON_ID, lessonId, COLUMN_PPT_SESSION_ID, pptSessionId);
                database.execSQL(sql);
                database.setTransactionSuccessful();
                SignalImageMgr.getInstance().deleteImgFromDisk(termId, lessonId, pptSessionId);
            } catch (SQLException e) {
                LogUtils.e(TAG, "execSQL failed: %s", e.toString());
            } finally {
                try {
                    database.endTransaction();
                } catch (Exception e) {
                    LogUtils.e(TAG, "execSQL failed: %s", e.toString());
                }
            }
        }
    }

    /**
     * The narrowest delete: one page of one session. Images are removed with the same four ids.
     */
    public void delete(int termId, long lessonId, long pptSessionId, long pageId) {
        if (database == null) {
            LogUtils.i(TAG, "db is null, can't read data");
            return;
        }
        synchronized (database) {
            try {
                database.beginTransaction();
                String sql = String.format("delete from %s where %s = %d and %s = %d and %s = %d and %s = %d",
                        TABLE_NAME, COLUMN_TERM_ID, termId, COLUMN_LESSON_ID, lessonId, COLUMN_PPT_SESSION_ID,
                        pptSessionId, COLUMN_PAGE_ID, pageId);
                database.execSQL(sql);
                database.setTransactionSuccessful();
                SignalImageMgr.getInstance().deleteImgFromDisk(termId, lessonId, pptSessionId, pageId);
            } catch (SQLException e) {
                LogUtils.e(TAG, "execSQL failed: %s", e.toString());
            } finally {
                try {
                    database.endTransaction();
                } catch (Exception e) {
                    LogUtils.e(TAG, "execSQL failed: %s", e.toString());
                }
            }
        }
    }

    /**
     * 删除所有signal
     */
    public void deleteAll() {
        // Empties the table and asks SignalImageMgr to remove its images with the no-argument
        // call.
        if (database == null) {
            LogUtils.i(TAG, "db is null, can't read data");
            return;
        }
        synchronized (database) {
            try {
                database.beginTransaction();
                String sql = "DELETE FROM " + TABLE_NAME;
                database.execSQL(sql);
                database.setTransactionSuccessful();
                SignalImageMgr.getInstance().deleteImgFromDisk();
            } catch (SQLException e) {
                LogUtils.e(TAG, "execSQL failed: %s", e.toString());
            } finally {
                try {
                    database.endTransaction();
                } catch (Exception e) {
                    LogUtils.e(TAG, "execSQL failed: %s", e.toString());
                }
            }
        }
    }

    /***************************** query ******************************/

    /**
     * 查询某个termId，lessonId下的信令
     */
    public List<PbLiveSignal.LiveClassRoomSignaling> select(int termId, long lessonId) {
        // Callers must handle both cases: null means no connection, and an empty list means no
        // matching rows.
        List<PbLiveSignal.LiveClassRoomSignaling> signals = new ArrayList<>();
        if (database == null) {
            LogUtils.i(TAG, "db is null, can't read data");
            return null;
        }
        String sql = String.format("select * from %s where %s=%d and %s=%d", TABLE_NAME, COLUMN_TERM_ID,
                termId, COLUMN_LESSON_ID, lessonId);
        Cursor cursor = null;
        try {
            cursor = database.rawQuery(sql, null);
            // Each row becomes one message. A row that readSignaling fails on is added as a null
            // entry, not skipped.
            while (cursor.moveToNext()) {
                PbLiveSignal.LiveClassRoomSignaling signal = readSignaling(cursor);
                signals.add(signal);
            }
        } catch (Exception e) {
            // On a query error the messages read so far are still returned.
            LogUtils.e(TAG, "read data from db exception ,msg is %s", e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return signals;
    }

    /**
     * 查询某个term，lesson，sessionId下的信令
     */
    public List<PbLiveSignal.LiveClassRoomSignaling> select(int termId, long lessonId, long pptSessionId) {
        // Same as the two-id query, with the ppt session added to the filter.
        List<PbLiveSignal.LiveClassRoomSignaling> signals = new ArrayList<>();
        if (database == null) {
            LogUtils.i(TAG, "db is null, can't read data");
            return null;
        }
        String sql = String.format("select * from %s where %s=%d and %s=%d and %s=%d", TABLE_NAME, COLUMN_TERM_ID,
                termId, COLUMN_LESSON_ID, lessonId, COLUMN_PPT_SESSION_ID, pptSessionId);
        Cursor cursor = null;
        try {
            cursor = database.rawQuery(sql, null);
            while (cursor.moveToNext()) {
                PbLiveSignal.LiveClassRoomSignaling signal = readSignaling(cursor);
                signals.add(signal);
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "read data from db exception ,msg is %s", e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return signals;
    }

    /**
     * 查询某个term，lesson，sessionId, pageId下的信令
     */
    public List<PbLiveSignal.LiveClassRoomSignaling> select(int termId, long lessonId, long pptSessionId, long pageId) {
        // Same again, with the page id added. Null means no connection, and an empty list means no
        // match.
        List<PbLiveSignal.LiveClassRoomSignaling> signals = new ArrayList<>();
        if (database == null) {
            LogUtils.i(TAG, "db is null, can't read data");
            return null;
        }
        String sql = String.format("select * from %s where %s=%d and %s=%d and %s=%d and %s=%d", TABLE_NAME,
                COLUMN_TERM_ID, termId, COLUMN_LESSON_ID, lessonId, COLUMN_PPT_SESSION_ID, pptSessionId, COLUMN_PAGE_ID, pageId);
        Cursor cursor = null;
        try {
            cursor = database.rawQuery(sql, null);
            while (cursor.moveToNext()) {
                PbLiveSignal.LiveClassRoomSignaling signal = readSignaling(cursor);
                signals.add(signal);
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "read data from db exception ,msg is %s", e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return signals;
    }

    /**
     * Returns only the first row that matches all five ids, or null if none matches or the read
     * fails.
     */
    public PbLiveSignal.LiveClassRoomSignaling select(int termId, long lessonId, long pptSessionId, long pageId, long seqNo) {
        if (database == null) {
            LogUtils.i(TAG, "db is null, can't read data");
            return null;
        }
        String sql = String.format("select * from %s where %s=%d and %s=%d and %s=%d and %s=%d and %s=%d",
                TABLE_NAME, COLUMN_TERM_ID, termId, COLUMN_LESSON_ID, lessonId,
                COLUMN_PPT_SESSION_ID, pptSessionId, COLUMN_PAGE_ID, pageId,
                COLUMN_SEQ_NO, seqNo);
        Cursor cursor = null;
        try {
            cursor = database.rawQuery(sql, null);
            while (cursor.moveToNext()) {
                // Returns on the first row. The finally block still closes the cursor before the
                // value reaches the caller.
                return readSignaling(cursor);
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "read data from db exception ,msg is %s", e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * 将 Signaling 对象转换成 ContentValues 对象
     */
    private ContentValues toContentValues(PbLiveSignal.LiveClassRoomSignaling signal) {
        // Yields null when the message or its value is absent. Both insert methods pass the result
        // straight to SQLiteDatabase.insert.
        if (signal == null || signal.get() == null) {
            return null;
        }
        ContentValues values = new ContentValues();
        // Save time in seconds, which is the value clear compares against. For example,
        // 1,700,000,123,456 ms is stored as 1,700,000,123.
        values.put("timestamp", KernelUtil.currentTimeMillis()/1000);
        values.put(COLUMN_TERM_ID, signal.term_id.get());
        values.put(COLUMN_LESSON_ID, signal.lesson_id.get());
        values.put(COLUMN_SUB_CMD, signal.sub_cmd.get());
        values.put(COLUMN_PPT_SESSION_ID, signal.ppt_session_id.get());
        values.put(COLUMN_PAGE_ID, signal.page_id.get());
        values.put(COLUMN_SEQ_NO, signal.seq_no.get());
        values.put(COLUMN_SERVER_TIME_MS, signal.server_timestamp.get());
        values.put(COLUMN_AUDIO_SDK_TIMESTAMPS, signal.audio_sdk_timestamp.get());
        values.put(COLUMN_VIDEO_SDK_TIMESTAMPS, signal.video_sdk_timestamp.get());
        // All four sub-command messages are stored as serialized bytes whatever subCmd is, so
        // every row fills every blob column.
        values.put(COLUMN_SYNC_PPT_STATE, signal.sub_cmd_sync_ppt_state.get().toByteArray());
        values.put(COLUMN_PEN_MARK_OPR, signal.sub_cmd_pen_mark_operation.get().toByteArray());
        values.put(COLUMN_PEN_ERASER_OPR, signal.sub_cmd_pen_eraser_operation.get().toByteArray());
        values.put(COLUMN_SET_PPT_IMAGE, signal.sub_cmd_set_ppt_page_image.get().toByteArray());

        return values;
    }

    /**
     * 将database中的cursor信息转为Signaling
     */
    private PbLiveSignal.LiveClassRoomSignaling readSignaling(Cursor cursor) {
        // A null or closed cursor yields null, which the select loops add to their lists as-is.
        if (cursor == null || cursor.isClosed()) return null;
        try {
            PbLiveSignal.LiveClassRoomSignaling signal = new PbLiveSignal.LiveClassRoomSignaling();
            // Indexes follow the CREATE TABLE order. Index 0 is the save timestamp, which is not
            // copied into the message.
            signal.term_id.set(cursor.getInt(1));
            signal.lesson_id.set(cursor.getLong(2));
            signal.ppt_session_id.set(cursor.getLong(3));
            signal.page_id.set(cursor.getLong(4));
            signal.seq_no.set(cursor.getLong(5));
            signal.server_timestamp.set(cursor.getLong(6));
            signal.audio_sdk_timestamp.set(cursor.getLong(7));
            signal.video_sdk_timestamp.set(cursor.getLong(8));
            signal.sub_cmd.set(cursor.getInt(9));
            // mergeFrom parses the stored bytes back into each sub-command field of the fresh
            // message.
            signal.sub_cmd_sync_ppt_state.mergeFrom(cursor.getBlob(10));
            signal.sub_cmd_pen_mark_operation.mergeFrom(cursor.getBlob(11));
            signal.sub_cmd_pen_eraser_operation.mergeFrom(cursor.getBlob(12));
            signal.sub_cmd_set_ppt_page_image.mergeFrom(cursor.getBlob(13));
            return signal;
        } catch (Exception e) {
            LogUtils.e(TAG, "read data from db exception ,msg is %s", e.getMessage());
            return null;
        }
    }

    /**
     * 清除一天前的缓存
     */
    public void clear() {

        Date date = new Date();
        Date newDate = new Date();
        Calendar calendar = Calendar.getInstance();

        calendar.setTime(date);
        // Subtracts one calendar day from the device clock. For example, a current time of
        // 1,700,086,400 s gives a cutoff 86,400 s earlier, 1,700,000,000, unless the day change
        // crosses a clock shift.
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        newDate = calendar.getTime();

        long deadline_s = newDate.getTime() / 1000;

        // The cutoff is computed before this null check, but without a connection nothing is
        // deleted.
        if (database == null) {
            LogUtils.i(TAG, "db is null, can't read data");
            return;
        }
        synchronized (database) {
            try {
                database.beginTransaction();
                // Rows saved at or before the cutoff second are removed. Rows from the last day
                // remain.
                String sql = "DELETE FROM " + TABLE_NAME + " WHERE timestamp <=" + deadline_s;
                database.execSQL(sql);
                database.setTransactionSuccessful();
                // Uses the no-argument image delete, the same call deleteAll makes, rather than
                // one scoped by ids.
                SignalImageMgr.getInstance().deleteImgFromDisk();
            } catch (SQLException e) {
                LogUtils.e(TAG, "execSQL failed: %s", e.toString());
            } finally {
                try {
                    database.endTransaction();
                } catch (Exception e) {
                    LogUtils.e(TAG, "execSQL failed: %s", e.toString());
                }
            }
        }
    }
}
