/*
 * Keeps the current login record in the login table of k12_account.db, the same way K12AccountDB
 * handles the account table. saveLoginInfo writes the record as the only row, getLoginInfo reads
 * the first row back or returns null, and deleteLoginInfo empties the table. Each call opens its
 * own K12InfoDBHelper on the application from AppRunTime and logs through LogUtils under the same
 * tag text as TAG.
 */
package com.tencent.k12.kernel.login2.info;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.AppRunTime;

public class K12LoginInfoDB
{
    private static final String TAG = "K12ChannelLoginInfo";
    public static final String tableName = "login";
    /**
     * These constants match the literals in the methods and in getSql, but the methods spell the
     * strings out, so renaming a constant changes no SQL.
     */
    public static final String uidUinColumn = "login_uid_uin";
    public static final String uidTypeColumn = "login_uid_type";
    public static final String uidOriginUidTypeColumn = "login_uid_origin_uid_type";
    public static final String uidAppIdColumn = "login_uid_app_id";
    public static final String uidA2Column = "login_uid_a2";

    public static void saveLoginInfo(K12LoginInfo loginInfo)
    {
        K12InfoDBHelper dbHelper = new K12InfoDBHelper(AppRunTime.getInstance().getApplication());
        ContentValues localContentValues = new ContentValues();
        localContentValues.put("login_uid_uin", loginInfo.getUidUin());
        // Boxing the ints with Integer.valueOf lets ContentValues store both type fields as
        // integers.
        localContentValues.put("login_uid_type", Integer.valueOf(loginInfo.getUidType()));

        localContentValues.put("login_uid_origin_uid_type", Integer.valueOf(loginInfo.getUidOriginUidType()));
        localContentValues.put("login_uid_app_id", loginInfo.getUidAppId());
        localContentValues.put("login_uid_a2", loginInfo.getUidA2());
        // Only the uin and the two type values are logged; the app id and a2 fields stay out of
        // the log line.
        LogUtils.i("K12ChannelLoginInfo", "saveLoginInfo uin %s uidType %s orignType %s", new Object[] { loginInfo.getUidUin(), Integer.valueOf(loginInfo.getUidType()), Integer.valueOf(loginInfo.getUidOriginUidType()) });

        SQLiteDatabase sDb = dbHelper.getReadableDatabase();
        SQLiteDatabase localSQLiteDatabase = dbHelper.getWritableDatabase();
        // As in K12AccountDB, any existing row leads to an update of all rows because there is no
        // where clause, and an empty table gets one insert, so repeated saves keep a single row.
        Cursor cursor = sDb.query("login", null, null, null, null, null, null);
        if ((cursor != null) && (cursor.getCount() > 0))
        {
            localSQLiteDatabase.update("login", localContentValues, null, null);
            localSQLiteDatabase.close();
        }
        else
        {
            localSQLiteDatabase.insert("login", null, localContentValues);
            localSQLiteDatabase.close();
        }
        if (cursor != null) {
            cursor.close();
        }
        dbHelper.close();
    }

    public static void deleteLoginInfo()
    {
        LogUtils.i("K12ChannelLoginInfo", "deleteLoginInfo ");
        K12InfoDBHelper dbHelper = new K12InfoDBHelper(AppRunTime.getInstance().getApplication());
        SQLiteDatabase localSQLiteDatabase = dbHelper.getWritableDatabase();
        // Removes every row, so getLoginInfo returns null until the next save.
        localSQLiteDatabase.execSQL("delete from login");
        localSQLiteDatabase.close();
        dbHelper.close();
    }

    public static K12LoginInfo getLoginInfo()
    {
        K12InfoDBHelper dbHelper = new K12InfoDBHelper(AppRunTime.getInstance().getApplication());
        SQLiteDatabase localSQLiteDatabase = dbHelper.getWritableDatabase();
        // The query has no selection, so moveToFirst lands on whichever row comes first; because
        // saveLoginInfo keeps a single row, that row is the saved record.
        Cursor localCursor = localSQLiteDatabase.query(false, "login", null, null, null, null, null, null, null);
        K12LoginInfo localLoginInfo = null;
        if (localCursor.moveToFirst())
        {
            localLoginInfo = new K12LoginInfo();
            localLoginInfo.setUidUin(localCursor.getString(localCursor.getColumnIndex("login_uid_uin")));

            // The type columns are read with getInt to match the integers written by
            // saveLoginInfo.
            localLoginInfo.setUidType(localCursor.getInt(localCursor.getColumnIndex("login_uid_type")));

            localLoginInfo.setUidOriginUidType(localCursor.getInt(localCursor.getColumnIndex("login_uid_origin_uid_type")));

            localLoginInfo.setUidAppId(localCursor.getString(localCursor.getColumnIndex("login_uid_app_id")));
            localLoginInfo.setUidA2(localCursor.getString(localCursor.getColumnIndex("login_uid_a2")));
        }
        localCursor.close();
        // When no row exists, the log line shows the literal text null.
        LogUtils.i("K12ChannelLoginInfo", "getLoginInfo  %s", new Object[] { localLoginInfo == null ? "null" : localLoginInfo.getUidUin() });
        return localLoginInfo;
    }

    public static String getSql()
    {
        // The uin and app id columns are declared integer but written as strings; SQLite's integer
        // affinity stores numeric-looking text as an integer, and getString reads it back as text.
        // The column order here differs from the order of the saved values, which has no effect
        // because values are bound by column name.
        return "create table login(" + "_id integer PRIMARY KEY AUTOINCREMENT," + "login_uid_uin integer," + "login_uid_type integer," + "login_uid_app_id integer," + "login_uid_a2 varchar," + "login_uid_origin_uid_type integer" + ")";
    }
}
