/*
 * Wraps an SQLiteOpenHelper so that a subclass only supplies schema hooks, and callers use thin
 * query, insert, update and delete wrappers over the writable database. The helper opens the file
 * on the first getWritableDatabase call, and during that open the framework calls back into
 * onCreate or onUpgrade through the anonymous helper. getDatabase swallows open failures, but the
 * data methods and isTableExist let them reach the caller.
 */
package com.tencent.edu.utils.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.tencent.edu.utils.EduLog;

/**
 * One SQLite database, opened on first use. Subclasses create and upgrade the tables either in
 * onCreate/onUpgrade or in onDatabaseCreate/onDatabaseUpgrade, which the former call by default.
 */
public abstract class AbsDatabaseManager {
    private static final String TAG = "edu_AbsDatabaseManager";

    private final SQLiteOpenHelper helper;

    protected AbsDatabaseManager(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        // The anonymous helper forwards the framework's lifecycle callbacks to this object's
        // overridable methods, so subclasses never extend SQLiteOpenHelper themselves.
        helper = new SQLiteOpenHelper(context, name, factory, version) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                AbsDatabaseManager.this.onCreate(db);
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                AbsDatabaseManager.this.onUpgrade(db, oldVersion, newVersion);
            }
        };
    }

    /**
     * An override that doesn't call super skips onDatabaseCreate, and onUpgrade likewise skips
     * onDatabaseUpgrade.
     */
    protected void onCreate(SQLiteDatabase db) {
        onDatabaseCreate(db);
    }

    protected void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        onDatabaseUpgrade(db, oldVersion, newVersion);
    }

    /**
     * Empty by default, so a subclass that overrides neither hook gets a database with no tables.
     */
    protected void onDatabaseCreate(SQLiteDatabase db) {
    }

    protected void onDatabaseUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * null when the database can't be opened.
     */
    public SQLiteDatabase getDatabase() {
        try {
            // The first open may run onCreate or onUpgrade, so schema errors also show up here as
            // null.
            return helper.getWritableDatabase();
        } catch (Exception e) {
            EduLog.e(TAG, "open database error:" + e.getMessage());
            return null;
        }
    }

    public Cursor query(String table, String[] columns, String selection, String[] selectionArgs,
                        String groupBy, String having, String orderBy) {
        // Unlike getDatabase, this lets an open failure throw to the caller.
        return helper.getWritableDatabase().query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
    }

    public long insert(String table, String nullColumnHack, ContentValues values) {
        return helper.getWritableDatabase().insert(table, nullColumnHack, values);
    }

    public int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
        return helper.getWritableDatabase().update(table, values, whereClause, whereArgs);
    }

    public int delete(String table, String whereClause, String[] whereArgs) {
        return helper.getWritableDatabase().delete(table, whereClause, whereArgs);
    }

    /**
     * Adds a column to an existing table; existing rows get NULL in it.
     */
    protected void addTableColumn(SQLiteDatabase db, String tableName, String column, String sqlType) {
        // The column name is bracket-quoted so a reserved word can be used as a name; the table
        // name and type go in as given.
        db.execSQL("alter table " + tableName + " add [" + column + "] " + sqlType);
    }

    public boolean isTableExist(String tableName) {
        Cursor cursor = null;
        try {
            // sqlite_master is SQLite's schema table, and binding the name as an argument keeps
            // unusual names from breaking the SQL.
            cursor = helper.getWritableDatabase().rawQuery(
                    "SELECT count(*) FROM sqlite_master WHERE type='table' AND name=?", new String[]{tableName});
            // count(*) always yields one row, so a result greater than zero means the table
            // exists.
            return cursor.moveToNext() && cursor.getInt(0) > 0;
        } finally {
            // Runs even when the query or read throws, so the cursor is never left open.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public void close() {
        helper.close();
    }
}
