/*
 * Keeps push receipts in a local SQLite table until they have been reported. The constructor
 * opens, or creates, a database file under the user path and creates the table. Writes go through
 * executeInTransaction, which does nothing while the database is null, that is after a failed open
 * or after onTerminate. reportPushData posts a ReportPushDataTask to a background thread. That
 * task reads at most 100 rows through getPendingPushData, and after a successful upload
 * deletePushData removes those same rows. Errors are logged or printed, never thrown to callers.
 */
package com.tencent.k12.module.push.pushreport;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteFullException;
import android.text.TextUtils;

import com.tencent.k12.common.core.AppMgrBase;
import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.utils.FileUtils;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.pbpushreport.PbPushReport;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PushDataMgr extends AppMgrBase {
    private static final String TAG = "PushDataMgr";

    private static final int DB_VERSION = 1;
    private static final String TABLE_NAME = "push_data";
    /**
     * Caps one report batch; rows beyond the cap stay in the table for a later report.
     */
    private static final int maxQueryRows = 100;

    /**
     * Null until openDatabase succeeds and again after closeDatabase; every method that uses it
     * checks for null first.
     */
    private SQLiteDatabase database;

    private void openDatabase() {
        String dbPath = FileUtils.getAppUserPath() + "/disccache/push_data.db";
        if (!isNotEmpty(dbPath)) {
            return;
        }
        File file = new File(dbPath);
        File fileParent = file.getParentFile();
        // The result of mkdirs is not checked; if it fails, the file and open steps below fail and
        // are logged.
        if (!fileParent.exists()) {
            fileParent.mkdirs();
            LogUtils.v(TAG, "fileParentDir not exist, mkdirs");
        }
        if (!file.exists()) {
            try {
                // False means the file already existed by now; the method then returns with the
                // database still null. An IOException instead falls through, and the open is still
                // attempted.
                if (!file.createNewFile()) {
                    return;
                }
            } catch (IOException e) {
                LogUtils.d(TAG, "createNewFile error" + ':' + e.getMessage());
            }
        }
        try {
            database = SQLiteDatabase.openOrCreateDatabase(file, null);
            applyVersion(database);
            database.enableWriteAheadLogging();
        } catch (SQLException e) {
            LogUtils.d(TAG, "openDB error" + ':' + e.getMessage());
        }
    }

    private void closeDatabase() {
        if (database != null) {
            database.close();
            database = null;
        }
    }

    private void createTable() {
        if (database == null) {
            return;
        }
        // pushseq is the primary key, so inserting a duplicate pushseq throws.
        // executeInTransaction catches that, and the existing row is kept.
        String sql = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" +
                "pushseq" + ' ' + "STRING PRIMARY KEY, " +
                "cmd" + ' ' + "INTEGER, " +
                "termid" + ' ' + "INTEGER, " +
                "uin" + ' ' + "INTEGER, " +
                "timestamp" + ' ' + "INTEGER)";
        executeInTransaction(sql);
    }

    private void insertPushData(int cmd, String pushseq, int termid, long uin, long timestamp) {
        // The values are built into the SQL text: pushseq goes through toSqlLiteral, and the
        // numbers use %d. The fixed locale keeps the formatting independent of the device locale.
        String sql = String.format(Locale.CHINESE,
                "INSERT INTO %s(pushseq, cmd, termid, uin, timestamp) values(%s, %d, %d, %d, %d)",
                TABLE_NAME, toSqlLiteral(pushseq), cmd, termid, uin, timestamp);
        executeInTransaction(sql);
    }

    /**
     * Returns null when no database is open and an empty list when the table is empty. On a query
     * exception it returns whatever rows were read before the failure.
     */
    private List<PbPushReport.MsgVerifyInfo> queryPushData() {
        if (database == null) {
            return null;
        }
        List<PbPushReport.MsgVerifyInfo> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            String sql = "SELECT * FROM " + TABLE_NAME + " LIMIT " + maxQueryRows;
            cursor = database.rawQuery(sql, null);
            while (cursor.moveToNext()) {
                PbPushReport.MsgVerifyInfo info = new PbPushReport.MsgVerifyInfo();
                // Column indexes 0 to 4 follow the column order in CREATE TABLE, which SELECT *
                // returns.
                info.str_pushseq.set(cursor.getString(0));
                info.uint32_cmd.set(cursor.getInt(1));
                info.uint32_termid.set(cursor.getInt(2));
                info.uint64_uin.set(cursor.getLong(3));
                info.uint64_timestamp.set(cursor.getLong(4));
                list.add(info);
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "query exception: %s", e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    void deletePushData(List<PbPushReport.MsgVerifyInfo> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        int index = 0;
        String[] args = new String[list.size()];
        for (PbPushReport.MsgVerifyInfo info : list) {
            // Each pushseq is quoted, so infos with seq a and b produce the clause ('a','b'). A
            // null pushseq becomes NULL, which IN never matches, so that row is not deleted.
            args[index++] = toSqlLiteral(info.str_pushseq.get());
        }
        String filterStr = buildInClause(args);
        if (TextUtils.isEmpty(filterStr)) {
            return;
        }
        String sql = "DELETE FROM " + TABLE_NAME + " WHERE pushseq in " + filterStr;
        LogUtils.d(TAG, "delete:" + sql);
        executeInTransaction(sql);
    }

    private String buildInClause(String[] array) {
        if (array == null || array.length == 0) {
            return "";
        }
        String join = "(" + TextUtils.join(",", array);
        return join + ")";
    }

    // Quotes a value as an SQL string literal; null becomes NULL.
    private static String toSqlLiteral(String value) {
        return value == null ? "NULL" : DatabaseUtils.sqlEscapeString(value);
    }

    /**
     * Each statement runs in its own transaction. If execSQL throws, setTransactionSuccessful is
     * skipped, so endTransaction rolls the statement back.
     */
    private void executeInTransaction(String sql) {
        if (database == null) {
            return;
        }
        try {
            database.beginTransaction();
            database.execSQL(sql);
            database.setTransactionSuccessful();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            try {
                database.endTransaction();
            } catch (SQLiteFullException e) {
                e.printStackTrace();
            }
        }
    }

    private boolean isNotEmpty(String path) {
        return !TextUtils.isEmpty(path);
    }

    /**
     * Only records version 1; no upgrade step reads it.
     */
    private void applyVersion(SQLiteDatabase database) {
        if (database != null && database.isOpen()) {
            database.setVersion(DB_VERSION);
        }
    }

    private void clearPushData() {
        executeInTransaction("DELETE FROM " + TABLE_NAME);
    }

    public static PushDataMgr getInstance() {
        return getAppCore().getAppMgr(PushDataMgr.class);
    }

    /**
     * Does disk I/O on the constructing thread: it opens the file and creates the table.
     */
    public PushDataMgr() {
        openDatabase();
        createTable();
    }

    public void savePushData2DB(int cmd, String pushSeq, int termId, long uin, long timestamp) {
        insertPushData(cmd, pushSeq, termId, uin, timestamp);
    }

    final List<PbPushReport.MsgVerifyInfo> getPendingPushData() {
        return queryPushData();
    }

    /**
     * Returns at once; the query and upload happen on a sub thread.
     */
    public void reportPushData() {
        ThreadMgr.postToSubThread(new ReportPushDataTask(this));
    }

    @Override
    protected void onTerminate() {
        // Leaves the database null, so later inserts, queries and deletes do nothing.
        closeDatabase();
    }
}
