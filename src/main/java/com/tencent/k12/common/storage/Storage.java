/*
 * A static facade over the StorageMgr app manager. Each open, delete, read and write call forwards
 * to StorageMgr.getInstance(), passing the path and file-name arguments in the order StorageMgr
 * takes them. The read and write helpers all work on StorageMgr's key-value table. tableExist is
 * answered here directly with a parameterized count query on sqlite_master.
 */
package com.tencent.k12.common.storage;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.tencent.k12.common.utils.LogUtils;

public class Storage {
    private static final String TAG = "Storage";
    public static SQLiteDatabase openDB(String filePath, String dbFileName) {
        // StorageMgr takes the file name first, so the two arguments are passed in swapped order.
        return StorageMgr.getInstance().openDB(dbFileName, filePath);
    }
    public static SQLiteDatabase openDBWithoutSetVersion(String filePath, String dbFileName) {
        return StorageMgr.getInstance().openDBWithoutSetVersion(dbFileName, filePath);
    }

    /**
     * Takes a full file path. Unlike the two-argument form, it creates no missing parent
     * directories.
     */
    public static SQLiteDatabase openDB(String path) {
        return StorageMgr.getInstance().openDB(path);
    }
    
    //打开一个键值表类型的db;
    public static SQLiteDatabase openKVDB(String filePath, String dbFileName) {
        return  StorageMgr.getInstance().openKVDB(dbFileName, filePath);
    }
    //删除数据库;
    public static boolean deleteDB(String filePath, String dbFileName) {
        return StorageMgr.getInstance().deleteDB(dbFileName , filePath);
    }
    //写入String类型的value;
    public static boolean writeValue(SQLiteDatabase db, String key, String value) {
        return StorageMgr.getInstance().setKVValue(db, key, value);
    }
    //写入byte类型的value;
    public static boolean writeValue(SQLiteDatabase db, String key, byte[] value) {
        return StorageMgr.getInstance().setKVValue(db, key, value);
    }
    //批量写入,一次可以写入多个value;
    public static boolean writeValue(SQLiteDatabase db, ContentValues values) {
        // Each entry is stored as the bytes of its toString(), and an entry whose value is null
        // deletes that key.
        return StorageMgr.getInstance().setKVValue(db, values);
    }
    //读取String 类型value;
    public static String readValue(SQLiteDatabase db, String key) {
        return StorageMgr.getInstance().getKVValue(db, key);
    }

    //读取二进制类型value;
    public static byte[] readBinaryValue(SQLiteDatabase db, String key) {
        return StorageMgr.getInstance().getBinaryKVValue(db, key);
    }
    /**
     * Returns true only when a table with exactly this name exists. Any query error is logged and
     * reported as false.
     */
    public static boolean tableExist(SQLiteDatabase db , String tableName){
        boolean result = false;
        String sql = "SELECT count(*) FROM sqlite_master where type='table' AND name=?";
        Cursor  c = null;
        try {
            c = db.rawQuery(sql, new String[]{tableName});
            while (c.moveToNext()){
                if (c.getInt(0) > 0){
                    result =  true;
                }
            }
        }catch (Exception e){
            LogUtils.e(TAG, e.getMessage());
        }finally {
            if (c != null) {
                c.close();
            }
        }
        return result;
    }

}
