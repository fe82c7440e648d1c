/*
 * Stores classroom note records in a SQLite table under a per-user directory, and converts them to
 * and from NoteData objects. A lazily created singleton sets up the table when it is built: it
 * creates the table at schema version 2, or runs upgrade steps on a table that already exists.
 * Writes identify a note by its course id, lesson id and timestamp together. Reads pick a filter
 * from how many of those key values are non-zero, and can add a note state; an AsyncTask wraps the
 * state-filtered read. Each operation opens its own handle through Storage instead of keeping one
 * in a field.
 */
package com.tencent.k12.module.note;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteCantOpenDatabaseException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteFullException;
import android.os.AsyncTask;

import com.tencent.k12.common.storage.Storage;
import com.tencent.k12.common.utils.FileUtils;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.Utils;
import com.tencent.k12.module.note.CourseNoteDataMgr.NoteData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 课堂笔记DB帮助类
 * a) 用以下规则来生成笔记的key：noteKey =
 * NoteData#getCourseId() + "_" + NoteData#getLessonId() + "_" +
 * NoteData#getTimeStamp()
 */
public class CourseNoteDBHelper {
    private static final String TAG = "CourseNoteDBHelper";

    /**
     * Database file name, resolved inside noteDirPath on every open call.
     */
    private static final String DB_NAME = "note.db";
    /**
     * The table name is also written literally in buildCreateTableSql and in the sqlite_master
     * query of isTableExist, so changing this constant alone does not rename the table.
     */
    private static final String TABLE_NAME = "note_table";
    /**
     * Column constants must match the names in buildCreateTableSql and the literal where-clauses
     * such as "courseId= ? and lessonId= ? and timeStamp= ?", which are written out as text rather
     * than built from these constants.
     */
    private static final String COLUMN_COURSE_ID = "courseId";
    private static final String COLUMN_LESSON_ID = "lessonId";
    private static final String COLUMN_TIME_STAMP = "timeStamp";
    private static final String COLUMN_URL = "url";
    private static final String COLUMN_PATH = "path";
    private static final String COLUMN_FILE_SIZE = "fileSize";
    private static final String COLUMN_TYPE = "type";
    private static final String COLUMN_TERM_ID = "termId";
    private static final String COLUMN_USER_ROLE = "userRole";
    private static final String COLUMN_NOTE_STATE = "noteState";
    private static final String COLUMN_FILE_NAME = "fileName";
    private static final String COLUMN_LESSON_INDEX = "lessonindex";
    private static final String COLUMN_LESSON_TITLE = "lessontitle";
    private static final String COLUMN_CAN_VOD = "canvod";
    private static final String COLUMN_NOTE_ID = "noteid";
    private static final String COLUMN_COURSE_MODE = "coursemode";
    /**
     * Static and reassigned by init(), so every open call uses whatever path init last computed.
     */
    private static String noteDirPath = FileUtils.getAppUserPath() + "/usersNote";

    /**
     * Written when the table is first created, and used as the upper bound of the upgrade loop in
     * initDatabase; raising it needs a matching case in upgradeToVersion.
     */
    private static final int DB_VERSION = 2;

    /**
     * Holder idiom: the JVM initialises this class only when getInstance first touches it, and
     * class initialisation is thread-safe under the Java language rules, so exactly one instance
     * is built without explicit locking.
     */
    private static class InstanceHolder {
        private static CourseNoteDBHelper INSTANCE = new CourseNoteDBHelper();
    }

    /**
     * 获取单例
     *
     * @return
     */
    public static CourseNoteDBHelper getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Because the constructor calls init, the first getInstance call does file and schema work on
     * the calling thread.
     */
    private CourseNoteDBHelper() {
        init();
    }

    /**
     * Recomputes the note directory from FileUtils.getAppUserPath() and re-runs table setup, so
     * later operations point at the current value of that path; the boolean from initDatabase is
     * discarded here.
     */
    public void init() {
        noteDirPath = FileUtils.getAppUserPath() + "/usersNote";
        initDatabase();
    }


    /**
     * 将笔记记录存入到DB中，其中将根据noteKey(courseID, lessonID, timeStamp)来存储
     * 本方法提供同步操作
     *
     * @param item 待存储到DB的笔记记录
     */
    public void saveToDB(NoteData item) {
        // This logging runs before the null check below, which is why it guards item with a
        // ternary.
        LogUtils.d(TAG, "saveToDB course mode %s", item == null ? null : item.getCourseMode());
        // The same monitor is used by both deleteFromDB overloads and the synchronized
        // initDatabase, so the exists-check and the following insert or update are not interleaved
        // with other writes through this instance; the read methods take no lock.
        synchronized (this) {
            if (item == null)
                return;
            SQLiteDatabase db = Storage.openDBWithoutSetVersion(noteDirPath,DB_NAME);
            if (db == null) {
                LogUtils.i(TAG, "db is null, can't read data");
                return;
            }

            // 如果不存在才插入
            if (!isNoteExist(item)) {
                // SQLiteDatabase.insert returns -1 on failure and otherwise the new row id; a
                // failure only logs and returns, and the note is not saved.
                long ret = db.insert(TABLE_NAME, null, toContentValues(item));
                if (ret == -1 && db != null) {
                    LogUtils.i(TAG, "there is something wrong when inserting data into db");
                    db.close();
                    return;
                }
            } else {
                // 已存在，更新笔记记录
                ContentValues values = toContentValues(item);
                if (values == null) {
                    LogUtils.i(TAG, "get contentvalus from data is null");
                    return;
                }
                try {
                    // Matches on the same three key columns as isNoteExist and updates every
                    // matching row. For example, course 12, lesson 345 and timestamp 1000 bind the
                    // arguments {"12","345","1000"}.
                    long updateRet = db.update(TABLE_NAME, values, "courseId= ? and lessonId= ? and timeStamp= ?",
                            new String[]{String.valueOf(item.getCourseId()),
                                    Long.toString(item.getLessonId()),
                                    Long.toString(item.getTimeStamp())});
                    // A result of zero means no row matched the key at update time; it is logged
                    // and nothing else is written.
                    if (updateRet <= 0) {
                        LogUtils.i(TAG, "update db failed, the effect row count is zero");
                        if (db != null) {
                            db.close();
                        }
                        return;
                    }
                } catch (Exception e) {
                    LogUtils.e(TAG, "update db error", e);
                }
            }
            if (db != null) {
                db.close();
            }
        }
    }

    /**
     * 从DB中删除对应的笔记记录
     *
     * @param item 待删除的数据
     */
    public void deleteFromDB(NoteData item) {
        // Removes every row carrying this note's three key values; if no row matches, nothing
        // happens and no message is logged.
        synchronized (this) {
            if (item == null)
                return;
            SQLiteDatabase db = Storage.openDBWithoutSetVersion(noteDirPath,DB_NAME);
            if (db == null) {
                LogUtils.i(TAG, "db is null, can't read data");
                return;
            }
            db.delete(TABLE_NAME, "courseId= ? and lessonId= ? and timeStamp= ?",
                    new String[]{String.valueOf(item.getCourseId()),
                            Long.toString(item.getLessonId()),
                            Long.toString(item.getTimeStamp())});
            if (db != null) {
                db.close();
            }
        }
    }

    /**
     * 从DB中删除对应的笔记记录
     *
     * @param items
     */
    public void deleteFromDB(List<NoteData> items) {
        // Deletes a whole batch inside one transaction, so either all listed notes are removed or
        // none are.
        synchronized (this) {
            if (items == null || items.isEmpty()) {
                return;
            }

            SQLiteDatabase db = null;
            try {
                db = Storage.openDBWithoutSetVersion(noteDirPath,DB_NAME);
                if (db == null) {

                    LogUtils.i(TAG, "db is null, can't read data");
                    return;
                }
                // If any delete throws, for instance a NullPointerException from a null list
                // element, the catch block skips setTransactionSuccessful and endTransaction rolls
                // the whole batch back.
                db.beginTransaction();
                for (NoteData note : items) {
                    db.delete(TABLE_NAME, "courseId= ? and lessonId= ? and timeStamp= ?",
                            new String[]{String.valueOf(note.getCourseId()),
                                    Long.toString(note.getLessonId()),
                                    Long.toString(note.getTimeStamp())});
                }

                db.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.e(TAG, e.getMessage());
            } finally {
                // db stays null only when the open itself failed, and beginTransaction comes right
                // after the null check, so endTransaction here always pairs with a begun
                // transaction.
                if (db != null) {
                    db.endTransaction();
                    db.close();
                }
            }
        }
    }

    /**
     * 全字段数组
     *
     * @return
     */
    private String[] getAllColumnNames() {
        // Leaves out the _id column. The order does not matter, because parseNoteFromCursor looks
        // each column up by name.
        String[] mColumns = new String[]{COLUMN_COURSE_ID, COLUMN_LESSON_ID, COLUMN_TIME_STAMP, COLUMN_URL, COLUMN_PATH, COLUMN_FILE_SIZE,
                COLUMN_TYPE, COLUMN_TERM_ID, COLUMN_USER_ROLE, COLUMN_NOTE_STATE, COLUMN_FILE_NAME,
                COLUMN_LESSON_INDEX, COLUMN_LESSON_TITLE, COLUMN_CAN_VOD, COLUMN_NOTE_ID, COLUMN_COURSE_MODE};
        return mColumns;
    }

    /**
     * 从DB中读取对应的项(支持最粗粒度至最细粒度的筛选), 若courseID为0则读取整个DB
     *
     * @param courseID
     * @param lessonID
     * @param timeStamp
     * @return
     */
    public NoteData readFirstSuitDataFromDB(int courseID, long lessonID, long timeStamp) {
        // readFromDB sorts by timeStamp ascending, so this returns the earliest matching note. It
        // returns null both when the database cannot be opened and when nothing matches.
        ArrayList<NoteData> dataRet = readFromDB(courseID, lessonID, timeStamp);
        if (dataRet == null || dataRet.isEmpty())
            return null;

        return dataRet.get(0);
    }

    /**
     * 从DB中读取对应的项(支持最粗粒度至最细粒度的筛选),根据NoteState
     *
     * @param courseID
     * @param lessonID
     * @param timeStamp
     * @param noteState
     * @return
     */
    public NoteData readFirstSuitDataFromDBByState(int courseID, long lessonID, long timeStamp, int noteState) {
        // The state-filtered queries have no ORDER BY, so "first" is simply whichever row SQLite
        // yields first.
        ArrayList<NoteData> dataRet = readFromDBByNoteState(courseID, lessonID, timeStamp, noteState);
        if (dataRet == null || dataRet.isEmpty())
            return null;

        return dataRet.get(0);
    }

    /**
     * 从DB中读取对应的项(支持最粗粒度至最细粒度的筛选), 若courseID为0则读取整个DB
     *
     * @param courseID
     * @param lessonID
     * @param timeStamp
     * @return
     */
    public ArrayList<NoteData> readFromDB(int courseID, long lessonID, long timeStamp)
    {
        // Returns null when the database cannot be opened. After a SQLite error it returns the
        // rows collected up to that point, and an empty list when nothing matches.
        SQLiteDatabase db = Storage.openDBWithoutSetVersion(noteDirPath,DB_NAME);
        if (null == db) {
            LogUtils.i(TAG, "db is null, can't read data");
            return null;
        }

        ArrayList<NoteData> dataList = new ArrayList<>();
        Cursor cursor = null;
        try {
            // Filters are applied only as a prefix: course, then lesson, then timestamp.
            // readFromDB(12, 0, 1000) has lessonID not above 0, so the timestamp is ignored and
            // every note of course 12 comes back. readFromDB(0, 345, 1000) reads the whole table.
            if (courseID != 0 && lessonID > 0 && timeStamp > 0) {
                cursor = db.query(TABLE_NAME,
                        getAllColumnNames(), "courseId= ? and lessonId= ? and timeStamp= ?",
                        new String[]{String.valueOf(courseID),
                                Long.toString(lessonID),
                                Long.toString(timeStamp)
                        }, null, null, "timeStamp asc" , null);
            } else if (courseID != 0 && lessonID > 0) {// lessonID
                cursor = db.query(TABLE_NAME,
                        getAllColumnNames(), "courseId= ? and lessonId= ?",
                        new String[]{String.valueOf(courseID),
                                Long.toString(lessonID),
                        }, null, null, "timeStamp asc" , null);
            } else if (courseID != 0) {// courseID
                cursor = db.query(TABLE_NAME,
                        getAllColumnNames(), "courseId= ?",
                        new String[]{String.valueOf(courseID),
                        }, null, null, "timeStamp asc" , null);
            } else {// 全查询
                cursor = db.query(TABLE_NAME,
                        getAllColumnNames(), null,
                        null, null, null, "timeStamp asc" , null);
            }

            while (cursor.moveToNext()) {
                NoteData note = parseNoteFromCursor(cursor);
                if (note == null) {
                    continue;
                }

                dataList.add(note);
            }
        } catch (SQLiteCantOpenDatabaseException e) {
            LogUtils.e(TAG, "read note from DB error %s", e);

        } catch (SQLiteException e) {
            LogUtils.e(TAG, "sqlite error %s", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (null != db) {
                db.close();
                db = null;
            }
        }

        return dataList;
    }

    /**
     * Passing timeStamp 0 drops the timestamp filter, leaving course plus lesson.
     */
    public ArrayList<NoteData> readFromDB(int courseID, long lessonID)
    {
        return readFromDB(courseID, lessonID, 0);
    }

    public ArrayList<NoteData> readFromDB(int courseID)
    {
        return readFromDB(courseID, 0);
    }

    /**
     * courseID 0 selects the full-table branch.
     */
    public ArrayList<NoteData> readFromDB()
    {
        return readFromDB(0);
    }

    /**
     * ReadNoteTask calls this from its background method, so it runs on the AsyncTask worker
     * thread and not the UI thread.
     */
    public interface IDataCallback {
        void onDataCallback(List<NoteData> dataRet);
    }

    /**
     * Always packs exactly four values, so queryInBackground takes its four-argument case.
     * courseID and noteState are widened to long here and narrowed back with intValue.
     */
    public void readFromDBByNoteStateAsync(int courseID, long lessonID, long timeStamp, int noteState, IDataCallback callback)
    {
        ReadNoteTask readTask = new ReadNoteTask();
        readTask.setDataCallback(callback);
        readTask.execute(new Long[]{(long)courseID, lessonID, timeStamp, (long)noteState});
    }

    /**
     * 从DB中读取对应的项(支持最粗粒度至最细粒度的筛选),根据NoteState
     * 若courseID为0则在整个DB中按noteState查询
     * @param courseID
     * @param lessonID
     * @param timeStamp
     * @param noteState
     * @return
     */
    public ArrayList<NoteData> readFromDBByNoteState(int courseID, long lessonID, long timeStamp, int noteState)
    {
        // Unlike readFromDB, this has no catch clause: a SQLiteException reaches the caller after
        // the finally block closes the cursor and the database. It returns null when the database
        // cannot be opened.
        SQLiteDatabase db = Storage.openDBWithoutSetVersion(noteDirPath,DB_NAME);
        if (null == db) {
            LogUtils.i(TAG, "db is null, can't read data");
            return null;
        }

        ArrayList<NoteData> dataList = new ArrayList<>();
        Cursor cursor = null;
        try {
            // Uses the same prefix rule as readFromDB, and adds a noteState condition in every
            // branch. For example, (12, 345, 0, 1) matches course 12, lesson 345 and state 1 at
            // any timestamp.
            if (courseID != 0 && lessonID > 0 && timeStamp > 0) {
                cursor = db.query(TABLE_NAME,
                        getAllColumnNames(), "courseId= ? and lessonId= ? and timeStamp= ? and noteState= ?",
                        new String[]{String.valueOf(courseID),
                                Long.toString(lessonID),
                                Long.toString(timeStamp),
                                Integer.toString(noteState)
                        }, null, null, null, null);
            } else if (courseID != 0 && lessonID > 0) {// lessonID
                cursor = db.query(TABLE_NAME,
                        getAllColumnNames(), "courseId= ? and lessonId= ? and noteState= ?",
                        new String[]{String.valueOf(courseID),
                                Long.toString(lessonID),
                                Integer.toString(noteState)
                        }, null, null, null, null);
            } else if (courseID != 0) {// courseID
                cursor = db.query(TABLE_NAME,
                        getAllColumnNames(), "courseId= ? and noteState= ?",
                        new String[]{String.valueOf(courseID),
                                Integer.toString(noteState)
                        }, null, null, null, null);
            } else if (courseID == 0) {// 全查询
                // When this branch is reached, its condition is always true, so cursor is always
                // assigned before the loop. Only noteState is filtered here.
                cursor = db.query(TABLE_NAME,
                        getAllColumnNames(), "noteState= ?",
                        new String[]{
                                Integer.toString(noteState)
                        }, null, null, null, null);
            }

            while (cursor.moveToNext()) {
                NoteData note = parseNoteFromCursor(cursor);
                if (note == null) {
                    continue;
                }

                dataList.add(note);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (null != db) {
                db.close();
                db = null;
            }
        }

        return dataList;
    }

    /**
     * timeStamp 0 drops the timestamp filter while keeping course, lesson and state.
     */
    public ArrayList<NoteData> readFromDBByNoteState(int courseID, long lessonID, int noteState)
    {
        return readFromDBByNoteState(courseID, lessonID, 0, noteState);
    }

    /**
     * lessonID 0 leaves only the course and state filters.
     */
    public ArrayList<NoteData> readFromDBByNoteState(int courseID, int noteState)
    {
        return readFromDBByNoteState(courseID, 0, noteState);
    }

    public ArrayList<NoteData> readFromDBByNoteState(int courseID)
    {
        return readFromDBByNoteState(0, courseID);
    }

    /**
     * An inner class, so the background query goes through the enclosing helper's read methods and
     * the same noteDirPath.
     */
    private class ReadNoteTask extends AsyncTask<Long, Integer, Boolean> {

        private IDataCallback callback = null;

        /**
         * doInBackground runs on an AsyncTask worker thread, which keeps the SQLite work off the
         * caller's thread.
         */
        @Override
        protected Boolean doInBackground(Long...args) {
           return queryInBackground(args);
        }

        public void setDataCallback(IDataCallback callback) {
            this.callback = callback;
        }

        /**
         * Chooses a readFromDBByNoteState overload by argument count. The callback is invoked
         * right here on the worker thread rather than in onPostExecute, so any UI work must be
         * posted by the callback. The returned Boolean is always null.
         */
        protected Boolean queryInBackground(Long...args)
        {
            List<NoteData> noteDtaList = new ArrayList<>();

            switch (args.length)
            {
                case 1:
                    noteDtaList = readFromDBByNoteState(args[0].intValue());
                    break;
                case 2:
                    // Two arguments are read as (courseID, noteState).
                    noteDtaList = readFromDBByNoteState(args[0].intValue(), args[1].intValue());
                    break;
                case 3:
                    // Three arguments are read as (courseID, lessonID, noteState).
                    noteDtaList = readFromDBByNoteState(args[0].intValue(), args[1], args[2].intValue());
                    break;
                case 4:
                    noteDtaList = readFromDBByNoteState(args[0].intValue(), args[1], args[2], args[3].intValue());
                    break;
                default:
                    break;
            }

            // An argument count outside 1 to 4 hands the callback an empty list. If the database
            // cannot be opened, the callback receives null.
            if (null != callback) {
                callback.onDataCallback(noteDtaList);
            }

            return null;
        }
    }

    private NoteData parseNoteFromCursor(Cursor cursor) {

        if (cursor == null) {
            return null;
        }
        int count = cursor.getCount();
        // courseId and termId are read as strings and converted with Utils.parseInt, passing 0 as
        // the second argument; the other integer columns are read directly with getInt.
        int courseID = Utils.parseInt(cursor.getString(cursor
                .getColumnIndex(COLUMN_COURSE_ID)), 0);
        long lessonID = cursor.getLong(cursor
                .getColumnIndex(COLUMN_LESSON_ID));
        long timeStamp = cursor.getLong(cursor
                .getColumnIndex(COLUMN_TIME_STAMP));
        String url = cursor.getString(cursor.getColumnIndex(COLUMN_URL));
        String path = cursor.getString(cursor.getColumnIndex(COLUMN_PATH));
        int fileSize = cursor.getInt(cursor.getColumnIndex(COLUMN_FILE_SIZE));
        String fileName = cursor.getString(cursor
                .getColumnIndex(COLUMN_FILE_NAME));
        int type = cursor.getInt(cursor.getColumnIndex(COLUMN_TYPE));
        int termID = Utils.parseInt(cursor.getString(cursor
                .getColumnIndex(COLUMN_TERM_ID)), 0);
        int userRole = cursor.getInt(cursor.getColumnIndex(COLUMN_USER_ROLE));
        int noteState = cursor.getInt(cursor.getColumnIndex(COLUMN_NOTE_STATE));
        String lessonTitle = cursor.getString(cursor
                .getColumnIndex(COLUMN_LESSON_TITLE));
        int lessonIndex = cursor.getInt(cursor
                .getColumnIndex(COLUMN_LESSON_INDEX));
        int canVod = cursor.getInt(cursor
                .getColumnIndex(COLUMN_CAN_VOD));
        String noteid = cursor.getString(cursor
                .getColumnIndex(COLUMN_NOTE_ID));

        int courseMode = cursor.getInt(cursor
                .getColumnIndex(COLUMN_COURSE_MODE));

        // 将NoteData所需的字段进行赋值
        NoteData note = new NoteData(courseID, lessonID, timeStamp, courseMode);
        note.setDownloadUrl(url);
        note.setStoragePath(path);
        note.setFileSize(fileSize);
        note.setFileName(fileName);
        note.setNoteType(type);
        note.setTermId(termID);
        note.setNoteState(noteState);
        note.setLessonTitle(lessonTitle);
        note.setLessonIndex(lessonIndex);
        // toContentValues writes canvod as 1 or 0, and only a stored 1 reads back as true.
        note.setCanVod(canVod == 1);
        note.setNoteId(noteid);
        // The upload source has no column of its own and is derived from canvod: 1 when the note
        // can be played on demand, otherwise 0.
        note.setUploadSource(canVod == 1 ? 1 : 0);
        return note;
    }

    /**
     * 将NoteData转化成用于插入DB使用的ContentValues
     *
     * @param item
     * @return
     */
    private ContentValues toContentValues(NoteData item) {
        // The only null result comes from a null item. The three key columns come straight from
        // the item, so saving the same key again finds the existing row.
        if (item == null) {
            return null;
        }
        ContentValues values = new ContentValues();
        values.put(COLUMN_COURSE_ID, item.getCourseId());
        values.put(COLUMN_LESSON_ID, item.getLessonId());
        values.put(COLUMN_TIME_STAMP, item.getTimeStamp());
        values.put(COLUMN_URL, item.getDownloadUrl());
        values.put(COLUMN_PATH, item.getStoragePath());
        values.put(COLUMN_FILE_SIZE, item.getFileSize());
        values.put(COLUMN_TYPE, item.getNoteType());
        values.put(COLUMN_NOTE_STATE, item.getNoteState());
        values.put(COLUMN_USER_ROLE, item.getUserRole());
        values.put(COLUMN_TERM_ID, item.getTermId());
        values.put(COLUMN_FILE_NAME, item.getFileName());
        values.put(COLUMN_LESSON_INDEX, item.getLessonIndex());
        values.put(COLUMN_LESSON_TITLE, item.getLessonTitle());
        // The boolean is stored as 1 or 0 because the column is declared as int in
        // buildCreateTableSql.
        values.put(COLUMN_CAN_VOD, item.canVod() ? 1 : 0);
        values.put(COLUMN_NOTE_ID, item.getNoteId());
        values.put(COLUMN_COURSE_MODE, item.getCourseMode());

        LogUtils.d(TAG, "getValuesFromNoteData %s", item.getCourseMode());
        return values;
    }

    /**
     * 判断笔记记录是否存在于DB中
     *
     * @param newItem 待检测记录
     * @return 是否存在
     */
    private boolean isNoteExist(NoteData newItem) {
        // Opens its own handle and selects only the key columns, since only the presence of a row
        // matters. Any exception is logged and treated as "not found", which sends saveToDB down
        // the insert path.
        if (newItem == null) {
            return false;
        }

        SQLiteDatabase db = Storage.openDBWithoutSetVersion(noteDirPath,DB_NAME);
        if (db == null || db.isOpen() == false) {
            return false;
        }

        String noteKey = getNoteKey(newItem);
        Cursor cursor = null;
        try {
            cursor = db
                    .query(TABLE_NAME,
                            new String[]{COLUMN_COURSE_ID, COLUMN_LESSON_ID,
                                    COLUMN_TIME_STAMP},
                            "courseId= ? and lessonId= ? and timeStamp= ?",
                            new String[]{String.valueOf(newItem.getCourseId()),
                                    Long.toString(newItem.getLessonId()),
                                    Long.toString(newItem.getTimeStamp())
                            }, null, null, null, null
                    );

            // moveToNext succeeding means at least one row carries all three key values.
            if (cursor.moveToNext()) {
                // 在DB中找到了对应的笔记记录
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            LogUtils.i(TAG, e.toString());
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            if (db != null && db.isOpen()) {
                db.close();
            }
        }

        return false;
    }

    /**
     * 获取笔记记录的key
     *
     * @param item
     * @return
     */
    private String getNoteKey(NoteData item) {
        // Course 12, lesson 345 and timestamp 1000 produce "12_345_1000"; a null item produces
        // "0".
        if (item == null) {
            return "0";
        }

        String key = String.format("%d_%d_%d", item.getCourseId(),
                item.getLessonId(), item.getTimeStamp());
        return key;
    }

    /**
     * 初始化DB，如果不存在表则创建之
     *
     * @return 初始化是否成功
     */
    private synchronized boolean initDatabase() {
        // Either creates the table or upgrades an existing one. It returns false if the open, the
        // create or the commit fails, and true otherwise.
        SQLiteDatabase db = Storage.openDBWithoutSetVersion(noteDirPath,DB_NAME);
        if (db == null || !db.isOpen()) {
            return false;
        }

        LogUtils.i(TAG, "note version %s", db.getVersion());
        // 查询所需的表是否存在，不存在则创建
        boolean found = true;
        // Table creation and setVersion share one transaction, so the version is recorded only
        // together with the table. endTransaction can throw SQLiteFullException when committing on
        // a full disk, which also yields false.
        if (!isTableExist()) {
            String sqlString = buildCreateTableSql();
            db.beginTransaction();
            try {
                LogUtils.i(TAG, "execSQL");
                db.execSQL(sqlString);
                // 更新版本号
                db.setVersion(DB_VERSION);
                db.setTransactionSuccessful();
            } catch (SQLException e) {
                LogUtils.i(TAG, "sql exception:" + e.toString());
                found = false;
            } finally {
                try {
                    db.endTransaction();
                } catch (SQLiteFullException e) {
                    found = false;
                }
            }
        } else {
            int oldVersion = db.getVersion();
            if (oldVersion == DB_VERSION) {
                LogUtils.d(TAG, "oldVersion == DB_VERSION %s", oldVersion);
                upgradeToVersion(db, oldVersion);
            }

            for (int version = oldVersion + 1; version <= DB_VERSION; version++) {
                LogUtils.d(TAG, "update version %s", version);
                upgradeToVersion(db, version);
            }
        }

        return found;
    }

    /**
     * 创建表的sql
     *
     * @return
     */
    private String buildCreateTableSql() {
        // _id is the only key. The course, lesson and timestamp columns carry no unique
        // constraint, so saveToDB's existence check is what keeps one row per note key.
        String sqlString = "create table note_table ("
                + "_id integer PRIMARY KEY AUTOINCREMENT NOT NULL,";
        sqlString += "courseId int,";
        sqlString += "fileName varchar,";
        sqlString += "fileSize int,";
        sqlString += "lessonId int,";
        sqlString += "noteState int,";
        sqlString += "type int,";
        sqlString += "path varchar,";
        sqlString += "termId int,";
        sqlString += "timeStamp int,";
        sqlString += "url varchar,";
        sqlString += "userRole int,";
        sqlString += "lessonindex int,";
        sqlString += "lessontitle varchar,";
        sqlString += "canvod int,";
        sqlString += "noteid varchar,";
        sqlString += "coursemode int)";
        LogUtils.i(TAG, "sql:" + sqlString);
        return sqlString;
    }


    /**
     * 数据库升级
     *
     * @param db
     * @param version
     */
    private void upgradeToVersion(SQLiteDatabase db, int version) {
        // Only version 2 has a step; any other value does nothing, which lets the upgrade loop
        // pass through version 1.
        switch (version) {
            case 2:
                upgradeToVer2(db);
                break;
        }
    }


    /**
     * 升级到版本2
     * 增加用于标识课程模式的字段
     * @param db
     */
    private void upgradeToVer2(SQLiteDatabase db) {

        // Checking the live column list makes this step safe to repeat: on a table that already
        // has coursemode, it only rewrites the version number.
        List<String> noteFields = Arrays.asList(getColumnNames(db));
        if(noteFields.contains(COLUMN_COURSE_MODE)){ //字段已存在直接更新版本号
            db.setVersion(2);
            LogUtils.k(TAG, "upgradeToVer2 contains course mode db version %s", db.getVersion());
            return;
        }

        // Rows that already exist get no value in the new column; new saves fill it from
        // NoteData.getCourseMode.
        addTableColumn(db, TABLE_NAME, COLUMN_COURSE_MODE, "int");
        db.setVersion(2);
        LogUtils.k(TAG, "addTableColumn db version %s", db.getVersion());
    }

    public void addTableColumn(SQLiteDatabase db, String tableName, String column, String sqlType) {
        // Square brackets quote the column name as an SQLite identifier. The table name and type
        // are joined in unquoted, and the one call in this class passes constants.
        String sql = "alter table " + tableName + " add [" + column + "] " + sqlType;
        db.execSQL(sql);
    }

    /**
     * 判断表是否存在
     *
     * @return
     */
    private boolean isTableExist() {
        // Counts rows in sqlite_master of type 'table' named note_table; a count above zero means
        // the table exists, and a failed open counts as "not found".
        SQLiteDatabase db = Storage.openDBWithoutSetVersion(noteDirPath,DB_NAME);
        boolean found = false;
        if (db == null || !db.isOpen()) {
            return false;
        }
        String sqlString = "SELECT count(*) FROM sqlite_master"
                + " where type='table' AND name='note_table'";
        Cursor cursor = db.rawQuery(sqlString, null);
        try {
            if (cursor.moveToNext()) {
                int count = cursor.getInt(0);
                if (count > 0) {
                    found = true;
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return found;
    }

    /**
     * 获取note_table的列名
     * @param db
     * @return
     */
    public static String[] getColumnNames(SQLiteDatabase db)
    {
        // WHERE 0 matches no rows, but the cursor still carries the table's result columns, so the
        // names come from the live schema without reading any data.
        Cursor c = db.rawQuery("SELECT * FROM " + TABLE_NAME + " WHERE 0", null);
        try {
            return c.getColumnNames();
        } finally {
            c.close();
        }
    }
}
