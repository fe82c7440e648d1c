/*
 * SQLiteOpenHelper subclass for WCDB that names the report_sdk.db database and creates its single
 * report table, with an autoincrement _id plus one column per field that DBCacheImpl writes.
 * onCreate records whether table creation succeeded in a flag, which DBCacheImpl reads through
 * hasOpened before each operation.
 */
package com.tencent.reportsdk.cache.wcdb;

import android.app.Application;

import androidx.annotation.Nullable;

import com.tencent.reportsdk.log.OEDReportLog;
import com.tencent.wcdb.database.SQLiteDatabase;
import com.tencent.wcdb.database.SQLiteOpenHelper;

/**
 * 上报缓存数据库
 */
public class WcdbHelper extends SQLiteOpenHelper {

    private static final String TAG = "WcdbHelper";

    /**
     * Starts true and changes only in onCreate, which runs when the database is first created; on
     * later launches, with the file already present, it stays true.
     */
    private boolean mHasOpened = true;

    private static final String DATABASE_NAME = "report_sdk.db";

    //库版本
    private static final int DATABASE_VERSION = 1;
    //表名
    private static final String DATABASE_TABLE_NAME = "report";

    private static final String DATABASE_TABLE_ID = "_id";

    private static final String COLUMN_TYPE_INTEGER = " INTEGER";
    private static final String COLUMN_TYPE_TEXT = " TEXT";
    private static final String COLUMN_TYPE_VARCHAR100 = " VARCHAR(100)";

    public WcdbHelper(@Nullable Application application) {
        super(application, DATABASE_NAME, null, DATABASE_VERSION);
    }

    public String getTableName() {
        return DATABASE_TABLE_NAME;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            createTable(db);
            mHasOpened = true;
        } catch (Exception e) {
            // The failure is logged and stored rather than thrown, so the helper still opens and
            // DBCacheImpl turns every operation into a no-op.
            mHasOpened = false;
            OEDReportLog.e(TAG, "onCreate %s", e.getMessage());
        }
        OEDReportLog.i(TAG, "onCreate %s", mHasOpened);
    }

    private void createTable(SQLiteDatabase db) {
        // IF NOT EXISTS lets the statement run without error when the table is already there.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + DATABASE_TABLE_NAME +
                "(" + DATABASE_TABLE_ID + COLUMN_TYPE_INTEGER + " PRIMARY KEY AUTOINCREMENT," +
                "os" + COLUMN_TYPE_VARCHAR100 + "," +
                "ver" + COLUMN_TYPE_VARCHAR100 + "," +
                "device_info" + COLUMN_TYPE_VARCHAR100 + "," +
                "uin" + COLUMN_TYPE_VARCHAR100 + "," +
                "network_type" + COLUMN_TYPE_VARCHAR100 + "," +
                "seq_id" + COLUMN_TYPE_VARCHAR100 + "," +
                "msg_timestamp" + COLUMN_TYPE_VARCHAR100 + "," +
                "report_tag" + COLUMN_TYPE_INTEGER + "," +
                "content" + COLUMN_TYPE_TEXT
                + ")");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Applies each version step in turn: upgrading from 1 to 3 calls updateVersion for 2 and
        // then for 3.
        for (int i = oldVersion + 1; i <= newVersion; i++) {
            updateVersion(db, i);
        }
    }

    private void updateVersion(SQLiteDatabase db, int version) {
    }

    public boolean hasOpened() {
        return mHasOpened;
    }

}
