/*
 * Dumps a SQLite database into an XML file. The constructor opens exportPath, lists table names
 * from sqlite_master and calls exportTable for each one. exportTable writes every row, with one
 * col element per column named after that column. The name cursor and the output stream are both
 * closed in finally blocks, whatever happens.
 */
package com.tencent.k12.module.personalcenter.setting;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Xml;

import com.tencent.k12.common.utils.LogUtils;

import org.xmlpull.v1.XmlSerializer;

import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * 把 CSC 数据库的所有表导出成 xml：&lt;database&gt;&lt;table name&gt;&lt;row&gt;&lt;col name&gt;值，
 * 构造时即写到 exportPath，失败只记日志。
 */
class CscExporter {

    /**
     * All the work happens inside the constructor; no other method needs to be called.
     */
    CscExporter(SQLiteDatabase db, String exportPath) {
        OutputStream out = null;
        Cursor tables = null;
        try {
            out = new FileOutputStream(exportPath);
            XmlSerializer serializer = Xml.newSerializer();
            serializer.setOutput(out, "UTF-8");
            // The document declares UTF-8 and standalone="yes".
            serializer.startDocument("UTF-8", true);
            serializer.startTag(null, "database");
            // Every entry of type table is listed, including internal ones such as sqlite_sequence
            // when they exist.
            tables = db.rawQuery("SELECT name FROM sqlite_master WHERE type = ?", new String[]{"table"});
            while (tables.moveToNext()) {
                exportTable(db, serializer, tables.getString(0));
            }
            serializer.endTag(null, "database");
            serializer.endDocument();
        } catch (Exception e) {
            // When this is reached, the file may already hold a partial, unclosed document, and it
            // is not deleted.
            LogUtils.e("CscExporter", "export csc fail: %s", e.getMessage());
        } finally {
            if (tables != null) {
                tables.close();
            }
            if (out != null) {
                try {
                    out.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void exportTable(SQLiteDatabase db, XmlSerializer serializer, String table) throws Exception {
        serializer.startTag(null, "table");
        serializer.attribute(null, "name", table);
        // The name is quoted as an identifier with any inner quotes doubled, e.g. my"t becomes
        // "my""t", so names with spaces or quotes still resolve. A null column list selects all
        // columns.
        Cursor rows = db.query("\"" + table.replace("\"", "\"\"") + "\"", null, null, null, null, null, null);
        try {
            while (rows.moveToNext()) {
                serializer.startTag(null, "row");
                for (int i = 0; i < rows.getColumnCount(); i++) {
                    serializer.startTag(null, "col");
                    serializer.attribute(null, "name", rows.getColumnName(i));
                    // BLOB values are written as the marker [blob] instead of their bytes.
                    String value = rows.getType(i) == Cursor.FIELD_TYPE_BLOB ? "[blob]" : rows.getString(i);
                    // SQL NULL is written as empty text, so it cannot be told apart from an empty
                    // string in the output.
                    serializer.text(value == null ? "" : value);
                    serializer.endTag(null, "col");
                }
                serializer.endTag(null, "row");
            }
        } finally {
            // Closed even when the serializer throws. In that case the table end tag is skipped
            // and the exception reaches the constructor's catch.
            rows.close();
        }
        serializer.endTag(null, "table");
    }
}
