/*
 * Stores WrapperField reports in the report table of the database that WcdbHelper opens, one row
 * per report, with seq_id as the key for update and delete and report_tag holding a state that the
 * queries filter on. The constructor opens one writable and one readable handle. Every public
 * method first checks hasOpened and otherwise does nothing or returns an empty result, and
 * database exceptions are logged rather than thrown. The list methods wrap the single-row methods
 * in one transaction on the write handle, so a batch commits together.
 */
package com.tencent.reportsdk.cache.wcdb;

import android.app.Application;
import android.content.ContentValues;

import com.tencent.reportsdk.cache.FieldCache;
import com.tencent.reportsdk.field.WrapperField;
import com.tencent.reportsdk.log.OEDReportLog;
import com.tencent.wcdb.Cursor;
import com.tencent.wcdb.database.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据库缓存
 */
public class DBCacheImpl implements FieldCache {

    private static final String TAG = "DBCacheImpl";

    private WcdbHelper mDBHelper;

    private String mTableName;

    private SQLiteDatabase mWriteDB;
    private SQLiteDatabase mReadDB;

    /**
     * Set only when both handles were obtained; hasOpened combines it with the helper's flag.
     */
    private boolean mHasReadWriteOpened = false;

    public DBCacheImpl(Application application) {
        mDBHelper = new WcdbHelper(application);
        mTableName = mDBHelper.getTableName();
        // The helper's flag still holds its initial true here, because onCreate only runs inside
        // the getWritableDatabase call below. hasOpened re-reads the flag on every call, so a
        // failed table creation still disables the cache.
        if (!mDBHelper.hasOpened()) {
            return;
        }
        // Any failure while opening the handles leaves the cache disabled instead of propagating
        // out of the constructor.
        try {
            mWriteDB = mDBHelper.getWritableDatabase();
            mReadDB = mDBHelper.getReadableDatabase();
            mHasReadWriteOpened = true;
        } catch (Exception e) {
            OEDReportLog.e(TAG, e.getMessage());
            mHasReadWriteOpened = false;
        }
    }

    @Override
    public void save(WrapperField field) {
        if (field == null) {
            return;
        }
        if (!hasOpened()) {
            return;
        }
        // The columns mirror the table that WcdbHelper creates, and the _id column is left for
        // SQLite to assign.
        ContentValues contentValues = new ContentValues();
        contentValues.put("os", field.getOS());
        contentValues.put("ver", field.getVer());
        contentValues.put("device_info", field.getDeviceInfo());
        contentValues.put("uin", field.getUin());
        contentValues.put("network_type", field.getNetworkType());
        contentValues.put("seq_id", field.getSeqID());
        contentValues.put("msg_timestamp", field.getMsgTimestamp());
        contentValues.put("report_tag", field.getTag());
        contentValues.put("content", field.getContent());
        try {
            mWriteDB.insert(mTableName, null, contentValues);
            OEDReportLog.i(TAG, "save field seq id %s", field.getSeqID());
        } catch (Exception e) {
            OEDReportLog.e(TAG, e.getMessage());
        }
    }

    @Override
    public void update(WrapperField field) {
        if (field == null) {
            return;
        }
        if (!hasOpened()) {
            return;
        }
        ContentValues contentValues = new ContentValues();
        contentValues.put("report_tag", field.getTag());
        try {
            // Only report_tag changes. Every row sharing this seq_id is updated, and a seq_id with
            // no row updates nothing without raising an error.
            mWriteDB.update(mTableName, contentValues, "seq_id = ?", new String[]{field.getSeqID()});
            OEDReportLog.i(TAG, "update field seq id %s tag %s", field.getSeqID(), field.getTag());
        } catch (Exception e) {
            OEDReportLog.e(TAG, e.getMessage());
        }
    }

    @Override
    public void delete(WrapperField field) {
        if (field == null) {
            return;
        }
        if (!hasOpened()) {
            return;
        }
        try {
            mWriteDB.delete(mTableName, "seq_id = ?", new String[]{field.getSeqID()});
        } catch (Exception e) {
            OEDReportLog.e(TAG, e.getMessage());
        }
    }

    @Override
    public WrapperField get() {
        // An empty WrapperField is returned when the database is unusable or the query fails, but
        // null when the query succeeds and no row has report_tag 0, so callers must handle both
        // cases.
        if (!hasOpened()) {
            return new WrapperField();
        }
        WrapperField wrapperField = null;
        Cursor cursor = null;
        try {
            cursor = mReadDB.query(
                    mTableName,
                    new String[]{"*"},
                    "report_tag = ?",
                    new String[]{String.valueOf(0)},
                    null,
                    null,
                    null);
        } catch (Exception e) {
            OEDReportLog.e(TAG, e.getMessage());
        }
        // A failed query leaves cursor null, which becomes the empty-field result instead of an
        // exception.
        if (cursor == null) {
            return new WrapperField();
        }
        // The loop breaks after the first row, so only one matching row is read; which row that is
        // is not fixed, because the query has no ORDER BY.
        while (cursor.moveToNext()) {
            wrapperField = new WrapperField();
            wrapperField.setOS(cursor.getString(cursor.getColumnIndex("os")));
            wrapperField.setVer(cursor.getString(cursor.getColumnIndex("ver")));
            wrapperField.setDeviceInfo(cursor.getString(cursor.getColumnIndex("device_info")));
            wrapperField.setUin(cursor.getString(cursor.getColumnIndex("uin")));
            wrapperField.setNetworkType(cursor.getString(cursor.getColumnIndex("network_type")));
            wrapperField.setMsgTimestamp(cursor.getLong(cursor.getColumnIndex("msg_timestamp")));
            wrapperField.setSeqID(cursor.getString(cursor.getColumnIndex("seq_id")));
            wrapperField.setContent(cursor.getString(cursor.getColumnIndex("content")));
            wrapperField.setTag(cursor.getInt(cursor.getColumnIndex("report_tag")));
            break;
        }
        cursor.close();
        return wrapperField;
    }

    @Override
    public void save(List<WrapperField> fields) {
        if (fields == null) {
            return;
        }
        if (fields.isEmpty()) {
            return;
        }
        if (!hasOpened()) {
            return;
        }
        try {
            // Each nested save runs inside this transaction and catches its own insert failure, so
            // one bad row is skipped while the rest commit together.
            mWriteDB.beginTransaction();
            for (WrapperField field : fields) {
                save(field);
            }
            mWriteDB.setTransactionSuccessful();
            mWriteDB.endTransaction();
        } catch (Exception e) {
            OEDReportLog.e(TAG, e.getMessage());
        }
    }

    @Override
    public void update(List<WrapperField> fields) {
        if (fields == null) {
            return;
        }
        if (fields.isEmpty()) {
            return;
        }
        if (!hasOpened()) {
            return;
        }
        try {
            // As in the batch save, the per-field updates share this transaction, and one failing
            // row does not stop the others.
            mWriteDB.beginTransaction();
            for (WrapperField field : fields) {
                update(field);
            }
            mWriteDB.setTransactionSuccessful();
            mWriteDB.endTransaction();
        } catch (Exception e) {
            OEDReportLog.e(TAG, e.getMessage());
        }
    }

    @Override
    public void delete(List<WrapperField> fields) {
        if (fields == null) {
            return;
        }
        if (fields.isEmpty()) {
            return;
        }
        if (!hasOpened()) {
            return;
        }
        OEDReportLog.i(TAG, "delete size %s", fields.size());
        try {
            // The deletes share one transaction, and a field whose seq_id matches no row has no
            // effect.
            mWriteDB.beginTransaction();
            for (WrapperField field : fields) {
                delete(field);
            }
            mWriteDB.setTransactionSuccessful();
            mWriteDB.endTransaction();
        } catch (Exception e) {
            OEDReportLog.e(TAG, e.getMessage());
        }
    }

    @Override
    public List<WrapperField> batchGet(int state, int fieldSize) {
        if (!hasOpened()) {
            return new ArrayList<>();
        }
        Cursor cursor = null;
        try {
            // The limit string has the form offset,count: with fieldSize 20 it reads 0,20 and
            // returns at most the first 20 rows whose report_tag equals state.
            cursor = mReadDB.query(
                    mTableName,
                    new String[]{"*"},
                    "report_tag = ?",
                    new String[]{String.valueOf(state)},
                    null,
                    null,
                    null,
                    String.format("0,%s", fieldSize));
        } catch (Exception e) {
            OEDReportLog.e(TAG, e.getMessage());
        }
        if (cursor == null) {
            return new ArrayList<>();
        }
        return batchGet(cursor);
    }

    @Override
    public List<WrapperField> batchGet(int state) {
        if (!hasOpened()) {
            return new ArrayList<>();
        }
        Cursor cursor = null;
        try {
            cursor = mReadDB.query(
                    mTableName,
                    new String[]{"*"},
                    "report_tag = ?",
                    new String[]{String.valueOf(state)},
                    null,
                    null,
                    null);
        } catch (Exception e) {
            OEDReportLog.e(TAG, e.getMessage());
        }

        if (cursor == null) {
            return new ArrayList<>();
        }
        return batchGet(cursor);
    }

    /**
     * Shared by both batchGet overloads. It takes ownership of the cursor and closes it in
     * finally, and a failure partway through still returns the rows already collected.
     */
    private List<WrapperField> batchGet(Cursor cursor) {
        List<WrapperField> fields = new ArrayList<>();
        WrapperField wrapperField = null;
        try {
            while (cursor.moveToNext()) {
                wrapperField = new WrapperField();
                wrapperField.setOS(cursor.getString(cursor.getColumnIndex("os")));
                wrapperField.setVer(cursor.getString(cursor.getColumnIndex("ver")));
                wrapperField.setDeviceInfo(cursor.getString(cursor.getColumnIndex("device_info")));
                wrapperField.setUin(cursor.getString(cursor.getColumnIndex("uin")));
                wrapperField.setNetworkType(cursor.getString(cursor.getColumnIndex("network_type")));
                wrapperField.setMsgTimestamp(cursor.getLong(cursor.getColumnIndex("msg_timestamp")));
                wrapperField.setSeqID(cursor.getString(cursor.getColumnIndex("seq_id")));
                wrapperField.setContent(cursor.getString(cursor.getColumnIndex("content")));
                wrapperField.setTag(cursor.getInt(cursor.getColumnIndex("report_tag")));
                fields.add(wrapperField);
            }
        } catch (Exception e) {
            OEDReportLog.e(TAG, "%s", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return fields;
    }

    @Override
    public int getCacheCount() {
        if (!hasOpened()) {
            return 0;
        }
        // Counts every row in the table, whatever its report_tag.
        String sql = "select count(*) from " + mTableName;
        Cursor cursor = null;
        int count = 0;
        try {
            cursor = mReadDB.rawQuery(sql, null);
        } catch (Exception e) {
            OEDReportLog.e(TAG, e.getMessage());
        }
        if (cursor == null) {
            return 0;
        }
        // count(*) yields exactly one row, so moving to the first row and reading column 0 gives
        // the total.
        cursor.moveToFirst();
        count = cursor.getInt(0);
        cursor.close();
        return count;
    }

    /**
     * Both conditions are needed: the helper's flag covers table creation, and the local flag
     * covers obtaining the two handles.
     */
    private boolean hasOpened() {
        return mDBHelper.hasOpened() && mHasReadWriteOpened;
    }

}
