/*
 * Opens the edu_course.db SQLite database and keeps its schema current through the onCreate and
 * onUpgrade hooks of AbsDatabaseManager. A fresh database gets the whole download_task_info table
 * from one CREATE statement. onUpgrade walks each version from old plus one up to new and hands it
 * to upgradeVersion, which maps versions 7 to 14 to steps that add columns or create the table and
 * sends any other number to onCreate. Each numbered step catches and logs its own exception, so a
 * failing step does not stop the ones after it.
 */
package com.tencent.edu.download.database;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.tencent.edu.utils.EduLog;
import com.tencent.edu.utils.db.AbsDatabaseManager;

public class EduDownloadDBHandler extends AbsDatabaseManager {
    private static final String LOG_TAG = "EduDownloadDBHandler";
    private static final String DATABASE_NAME = "edu_course.db";
    private static final int DATABASE_VERSION = 14;
    private static final String TEXT_TYPE = "TEXT";
    private static final String INTEGER_TYPE = "INTEGER";

    /**
     * Package-private, so the handler is built only from code in the database package; it names
     * edu_course.db at schema version 14.
     */
    EduDownloadDBHandler(Context context) {
        super(context, "edu_course.db", null, 14);
    }

    @Override
    protected void onCreate(SQLiteDatabase db) {
        EduLog.i("EduDownloadDBHandler", "onCreate " + db.getVersion());

        // An SQLException is logged and not rethrown, so onCreate returns normally even when the
        // table could not be made.
        try {
            this.createDownloadTaskTable(db);
        } catch (SQLException e) {
            EduLog.e("EduDownloadDBHandler", e.getMessage());
            e.printStackTrace();
        }
    }

    private void createDownloadTaskTable(SQLiteDatabase db) {
        // IF NOT EXISTS makes this a no-op when the table is already there, which lets
        // upgradeToVer8 and the default upgrade branch call it on an existing database.
        db.execSQL("CREATE TABLE IF NOT EXISTS download_task_info(_id INTEGER PRIMARY KEY AUTOINCREMENT,uin TEXT,sid TEXT,type TEXT,course_id INTEGER,term_id INTEGER,task_name TEXT,course_name TEXT,course_type INTEGER,lesson_id INTEGER,relative_lesson_index INTEGER,lesson_name TEXT,teacher_id INTEGER,teacher_name TEXT,course_color INTEGER,subterm_id INTEGER,total_size INTEGER,download_task_id TEXT,date INTEGER,state INTEGER,offset_size INTEGER,material_task_id INTEGER,material_file_id INTEGER,material_file_url TEXT,material_file_md5 TEXT,material_file_name TEXT,material_file_relate_Path TEXT,annex_file_url TEXT,annex_file_md5 TEXT,annex_file_size TEXT,annex_file_name TEXT,annex_file_relate_path TEXT,annex_index_file_path TEXT,annex_index_url_file_path TEXT,annex_segment_dir TEXT,annex_all_segment_size INTEGER,annex_index_file_url TEXT,lesson_info_task_id INTEGER,main_vid TEXT,definition TEXT,include_sub_video TEXT,sub_vid TEXT,sub_video_size INTEGER,sub_video_definition TEXT,txc_fid TEXT,txc_play_path TEXT,txc_sub_fid TEXT,txc_sub_play_path TEXT,is_encrypt_qcloud TEXT,material_teacher_name TEXT,time_slice_file_url TEXT,time_slice_file_size INTEGER,time_slice_file_md5 TEXT,time_slice_file_relative_path TEXT,vod_signal_file_url TEXT,vod_signal_file_size INTEGER,vod_signal_file_md5 TEXT,vod_signal_file_relative_path TEXT,course_mode INTEGER,group_name TEXT)");
    }

    // applies every step between the old and the new version in order
    @Override
    protected void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        EduLog.i("EduDownloadDBHandler", "upgrading database from version " + oldVersion + " to " + newVersion);

        // From 11 to 14 this runs steps 12, 13 and 14 in that order; equal versions run nothing.
        for(int version = oldVersion + 1; version <= newVersion; ++version) {
            this.upgradeVersion(db, version);
        }

    }

    private void upgradeVersion(SQLiteDatabase db, int version) {
        switch(version) {
        case 7:
            this.upgradeToVer7(db);
            break;
        case 8:
            this.upgradeToVer8(db);
            break;
        case 9:
            this.upgradeToVer9(db);
            break;
        case 10:
            this.upgradeToVer10(db);
            break;
        case 11:
            this.upgradeToVer11(db);
            break;
        case 12:
            this.upgradeToVer12(db);
            break;
        case 13:
            this.upgradeToVer13(db);
            break;
        case 14:
            this.upgradeToVer14(db);
            break;
        // Versions without their own case land here and run onCreate; e.g. upgrading from 4 calls
        // onCreate for 5 and 6 before steps 7 to 14, and a new version 15 needs its own case or it
        // too would only run onCreate.
        default:
            this.onCreate(db);
        }

    }

    private void upgradeToVer14(SQLiteDatabase db) {
        EduLog.d("EduDownloadDBHandler", "upgradeToVer14");

        try {
            this.addTableColumn(db, "download_task_info", "course_mode", "INTEGER");
            this.addTableColumn(db, "download_task_info", "group_name", "TEXT");
        } catch (Exception e) {
            EduLog.e("EduDownloadDBHandler", "upgradeToVer14 Exception:" + Log.getStackTraceString(e));
        }

    }

    private void upgradeToVer13(SQLiteDatabase db) {
        EduLog.d("EduDownloadDBHandler", "upgradeToVer13");

        // All five columns share one try block, so an exception from one addTableColumn call skips
        // the columns after it in this step.
        try {
            this.addTableColumn(db, "download_task_info", "annex_index_file_path", "TEXT");
            this.addTableColumn(db, "download_task_info", "annex_index_url_file_path", "TEXT");
            this.addTableColumn(db, "download_task_info", "annex_segment_dir", "TEXT");
            this.addTableColumn(db, "download_task_info", "annex_all_segment_size", "TEXT");
            this.addTableColumn(db, "download_task_info", "annex_index_file_url", "TEXT");
        } catch (Exception e) {
            EduLog.e("EduDownloadDBHandler", "upgradeToVer13 Exception:" + Log.getStackTraceString(e));
        }

    }

    private void upgradeToVer12(SQLiteDatabase db) {
        EduLog.d("EduDownloadDBHandler", "upgradeToVer12");

        try {
            this.addTableColumn(db, "download_task_info", "vod_signal_file_url", "TEXT");
            this.addTableColumn(db, "download_task_info", "vod_signal_file_size", "INTEGER");
            this.addTableColumn(db, "download_task_info", "vod_signal_file_md5", "TEXT");
            this.addTableColumn(db, "download_task_info", "vod_signal_file_relative_path", "TEXT");
        } catch (Exception e) {
            EduLog.e("EduDownloadDBHandler", "upgradeToVer12 Exception:" + Log.getStackTraceString(e));
        }

    }

    // 时间片下载 增加字段time_slice_file_url, time_slice_file_size, time_slice_file_md5，time_slice_file_relative_path
    private void upgradeToVer11(SQLiteDatabase db) {
        EduLog.d("EduDownloadDBHandler", "upgradeToVer11");

        try {
            this.addTableColumn(db, "download_task_info", "time_slice_file_url", "TEXT");
            this.addTableColumn(db, "download_task_info", "time_slice_file_size", "INTEGER");
            this.addTableColumn(db, "download_task_info", "time_slice_file_md5", "TEXT");
            this.addTableColumn(db, "download_task_info", "time_slice_file_relative_path", "TEXT");
        } catch (Exception e) {
            EduLog.e("EduDownloadDBHandler", "upgradeToVer11 Exception:" + Log.getStackTraceString(e));
        }

    }

    private void upgradeToVer10(SQLiteDatabase db) {
        EduLog.d("EduDownloadDBHandler", "upgradeToVer10");

        try {
            this.addTableColumn(db, "download_task_info", "material_teacher_name", "TEXT");
        } catch (Exception e) {
            EduLog.e("EduDownloadDBHandler", "upgradeToVer10 Exception:" + Log.getStackTraceString(e));
        }

    }

    private void upgradeToVer9(SQLiteDatabase db) {
        EduLog.d("EduDownloadDBHandler", "upgradeToVer9");

        try {
            // If download_task_info already has is_encrypt_qcloud, as a table made by
            // createDownloadTaskTable does, SQLite rejects the ALTER and the catch below logs it,
            // leaving the step without effect.
            this.addColumnWithDefault(db, "download_task_info", "is_encrypt_qcloud", "TEXT", "1");
        } catch (Exception e) {
            EduLog.e("EduDownloadDBHandler", "upgradeToVer9 Exception:" + Log.getStackTraceString(e));
        }

    }

    private void upgradeToVer8(SQLiteDatabase db) {
        EduLog.d("EduDownloadDBHandler", "upgradeToVer8");

        try {
            // Builds the table with its full current column set; on a database where it is created
            // here, later steps find their columns already present.
            this.createDownloadTaskTable(db);
        } catch (Exception e) {
            EduLog.e("EduDownloadDBHandler", "upgradeToVer8 Exception:" + Log.getStackTraceString(e));
        }

    }

    private void upgradeToVer7(SQLiteDatabase db) {
        EduLog.d("EduDownloadDBHandler", "upgradeToVer7");

        try {
            // This step alters the task_info table named in TransferTaskInfo, not
            // download_task_info.
            this.addTableColumn(db, "task_info", "relate_path", "TEXT");
        } catch (Exception e) {
            EduLog.e("EduDownloadDBHandler", "upgradeToVer7 Exception:" + Log.getStackTraceString(e));
        }

    }

    private void addColumnWithDefault(SQLiteDatabase db, String tableName, String column, String type, String defaultValue) {
        // Square brackets quote the column name for SQLite, and defaultValue goes in unquoted; for
        // step 9 this builds alter table download_task_info add [is_encrypt_qcloud] TEXT DEFAULT
        // 1, where existing rows take the default.
        String addColumnSql = "alter table " + tableName + " add [" + column + "] " + type + " DEFAULT " + defaultValue;
        db.execSQL(addColumnSql);
    }
}
