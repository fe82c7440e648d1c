/*
 * Rewrites the storage attribute inside records of an older SQLite download database kept under
 * the app's files directory. updateRecord opens that database read-write and selects the rows
 * whose id equals vid.definition. For each row it pulls the current storage value out of the
 * XML-like data text with a regex. If the supplied id is non-empty and different, it swaps the
 * storage="..." fragment and writes the row back. Errors are logged or printed and then swallowed,
 * so callers get no result, and the cursor and database are closed after each call.
 */
package com.tencent.edu.download.update;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.google.code.http4j.utils.IOUtils;
import com.tencent.edu.utils.EduLog;
import com.tencent.edu.utils.IoUtils;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * QQLive数据库升级，更新记录中的存储id
 */
public class QQLiveDbUpdateMgr {
	/** 日志TAG*/
	private final static String TAG = "edu_QQLiveDbUpdateMgr";
	/** VIP数据库相对路径*/
	public static final String DB_PATH = "/download/qqlive.db"; 		
	/** VIP数据库表名*/
	private final static String TABLE_NAME = "offline_new_downloads";
	/**
	 * Each row is keyed by id in the form vid.definition, and data holds the XML-like record text
	 * that carries the storage attribute.
	 */
	private final static String COLUMN_ID = "id";
	private final static String COLUMN_DATA = "data";
	
	/** App运行的上下文*/
	private final Context context;	

	/**
	 * 构造函数
	 * @param context App运行的上下文
	 */
	public QQLiveDbUpdateMgr(Context context) {
		this.context = context;
	}

	
	/**
	 * 打开并返回对象<code>SQLiteDatabase<code>
	 * @return 成功则返回对象<code>SQLiteDatabase<code>,失败返回null
	 */
	private SQLiteDatabase openDatabase() {
		SQLiteDatabase database = null;
		try {
			// Checking that the file exists first means a missing database gives null rather than
			// an open error; updateRecord then does nothing.
			File qqLiveOldDb = new File(context.getFilesDir() + DB_PATH);
			if (qqLiveOldDb.exists()) {
				database = SQLiteDatabase.openDatabase(qqLiveOldDb.getAbsolutePath(), null, SQLiteDatabase.OPEN_READWRITE);
			} else {
				EduLog.d(TAG, "qqlive.db file not exists:" + qqLiveOldDb.getAbsolutePath());
			}
		} catch (Exception e) {
			e.printStackTrace();
			EduLog.d(TAG, "getQQLiveDatabase error:" + e.getMessage());
		}
		return database;
	}
	
	/**
	 * 遍历旧版本数据库，更新DB中id为vid.definition的记录
	 * @param vid videoID
	 * @param definition definition
	 * @param oldStorageId 要写入记录的存储id
	 */
	public void updateRecord(String vid, String definition, String oldStorageId) {
		SQLiteDatabase db = openDatabase();
		Cursor cursor = null;
		if (db != null){
			try{
				String selectColumn[] = new String[]{COLUMN_ID, COLUMN_DATA};
				String selection = COLUMN_ID + "=?";
				// Both parts are joined with a dot; for example, vid abc with definition shd
				// selects the row whose id is abc.shd.
				String[] selectionArgs = new String[]{vid + "." + definition};
				cursor = db.query(TABLE_NAME, selectColumn, selection,
					selectionArgs, null, null, null);
				if (cursor != null) {
					while(cursor.moveToNext()){
						String recordId = cursor.getString(0);
						String recordValue = cursor.getString(1);
						updateStorageRecord(db, recordId, recordValue, oldStorageId);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				IoUtils.close(cursor);
				// The database is closed even when the query throws, and it is reopened on every
				// call.
				IOUtils.close(db);
		    }
		}
	}
	
	/**
	 * 更新DB当前记录的storage字段
	 * @param db 数据库
	 * @param id 记录id
	 * @param data 记录内容
	 * @param oldStorageId 要写入记录的存储id
	 */
	private void updateStorageRecord(SQLiteDatabase db, String id, String data, String oldStorageId) {
		EduLog.d(TAG, "QQLiveDbUpdateHandler_update id:" + id + " data:" + data);
		try {
			String storage = extractStorageId(data);
			EduLog.d(TAG, "storageId:" + oldStorageId + " oldStorage:" + storage);
			// The row is left alone when the new id is empty or already equal to the extracted
			// one. If extraction returned null, the fragment searched for becomes storage="null".
			if (!TextUtils.isEmpty(oldStorageId) && !TextUtils.equals(oldStorageId, storage)) {
				String oldContent = String.format("storage=\"%s\"", storage);
				String newContent = String.format("storage=\"%s\"", oldStorageId);
				// The replacement changes every exact occurrence of the old fragment; for example,
				// storage="A" becomes storage="B" wherever it appears in the text.
				String value = data.replace(oldContent, newContent);
				EduLog.d(TAG, "QQLiveDbUpdateHandler_updateRecord id:" + id + " data:" + value);
				ContentValues values = new ContentValues();
				values.put(COLUMN_DATA, value);
				String selection = COLUMN_ID + "=?";
				db.update(TABLE_NAME, values, selection, new String[]{id});
			}
		} catch (Exception e) {				
			e.printStackTrace();
		}		
	}
	
	/** 
	 * 将含 &apos;  &quot;  &amp; 的字符串转化为 ' " &  
	 * */
	private String unescapeXml(String string){
		
	    if (string != null) string = string.replaceAll("&apos;", "'");
	    if (string != null) string = string.replaceAll("&quot;", "\"");
	    // Must run after the other two. Otherwise "&amp;quot;" would become a double quote instead
	    // of "&quot;".
	    if (string != null) string = string.replaceAll("&amp;", "&");
	    return string;
	 }
	
	/**
	 * 解析xml data表达式，抽取其中的 storage="xxxxxx"的xxxxxx字段
	 */
	private String extractStorageId(String strLine) {
		String storageId = null;
		// The greedy .+ means that when several storage attributes follow <Table, the last one is
		// captured. The value must hold at least one non-quote character; for example, <Table
		// a="1" storage="S1"> yields S1.
		Pattern pattern = Pattern.compile("<Table.+storage=\"{1}([^\"]+)\"{1}");
		Matcher matcher = pattern.matcher(strLine);
		if (matcher.find()) {
			storageId = matcher.group(1);
		}
		
		// A failed match is only logged, and null is returned to the caller.
		if (TextUtils.isEmpty(storageId)) {
			EduLog.e(TAG, "提取storageId失败, data:" + strLine);
		}
		
		return storageId;
	}
}
