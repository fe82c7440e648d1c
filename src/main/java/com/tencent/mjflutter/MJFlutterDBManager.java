/*
 * Persists Java objects in SQLite. Each value is serialized to bytes with ObjectOutputStream and
 * stored under a main key and a sub key in the mj_flutter table that MJFlutterDbManagerHelper
 * creates. getValue deserializes the bytes back into an object. Failures are logged, not thrown.
 */
package com.tencent.mjflutter;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class MJFlutterDBManager {
    private MJFlutterDbManagerHelper dbHelper;
    private static final String TAG = "MJFlutterDBManager";

    public MJFlutterDBManager(Context context) {
        dbHelper = new MJFlutterDbManagerHelper(context);
    }

    /**
     * Each call inserts a new row, so writing the same key pair twice leaves two rows. A value
     * that is not Serializable makes writeObject throw, which is logged, and nothing is inserted.
     */
    public void insertValue(String mainKey, String subKey, Object value) {

        byte[] bytes;
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        ObjectOutputStream oo;
        try {
            oo = new ObjectOutputStream(bo);

            oo.writeObject(value);
            oo.flush();
            bytes = bo.toByteArray();

            oo.close();
            bo.close();
            // The database is opened and closed within each call.
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            db.execSQL("insert into mj_flutter (main_key, sub_key, value) values(?, ?, ?)", new Object[]{mainKey, subKey, bytes});
            db.close();
        } catch (Exception e) {
            Log.e(TAG, "insert into MJFlutterDBManager fail", e);
        }
    }

    /**
     * When several rows match, each one is deserialized in turn and the last one read is returned.
     * No match gives null; a read failure gives null, or the last value decoded before the
     * failure.
     */
    public Object getValue(String mainKey, String subKey) {
        Object result = null;
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery("select * from mj_flutter where main_key = ? and sub_key = ? ", new String[]{mainKey, subKey});
        if (cursor != null) {
            try {
                ByteArrayInputStream bi;
                ObjectInputStream oi;
                while (cursor.moveToNext()) {
                    byte[] in = cursor.getBlob(cursor.getColumnIndex("value"));

                    bi = new ByteArrayInputStream(in);
                    oi = new ObjectInputStream(bi);

                    result = oi.readObject();

                    oi.close();
                    bi.close();
                }
            } catch (Exception e) {
                Log.e(TAG, "read MJFlutterDBManager data fail", e);
            } finally {
                cursor.close();
            }
        }

        return result;
    }
}
