/*
 * Serves images for the "media" authority from an in-memory SQLite table. insert adds a row, names
 * a file in the shared Pictures folder after its id, stores that path in _data, and registers
 * stream suppliers on Robolectric's content resolver so that opening the item URI reads or writes
 * that file. query, update and delete narrow to a single row when the URI ends in an id, and
 * delete removes the files of the matching rows before the rows themselves.
 */
package com.tencent.k12.module;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

/**
 * Stand-in for the system's media provider (authority "media"), which the host lacks: images only. An inserted
 * image gets a row and a file in the shared Pictures folder; its row's _data is that file's path and its URI
 * opens the file.
 */
public class MediaStoreProvider extends ContentProvider {

    /**
     * Created in onCreate and lives only as long as this provider instance.
     */
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        // A null path gives an in-memory database, so nothing persists across runs.
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY, _data TEXT, _display_name TEXT, title TEXT,"
                + " description TEXT, mime_type TEXT, date_added INTEGER, date_modified INTEGER, is_pending INTEGER)");
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // The row id is SQLite's rowid, which the file name reuses: id 3 gives Pictures/3.jpg.
        long id = db.insert("images", null, values);
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), id + ".jpg");
        // Only the folder is made here; the file itself appears when the output stream first opens
        // it.
        file.getParentFile().mkdirs();
        ContentValues data = new ContentValues();
        data.put(MediaStore.MediaColumns.DATA, file.getPath());
        // _data is written after the insert because the path needs the id, and it replaces any
        // _data the caller supplied.
        db.update("images", data, "_id=?", new String[]{String.valueOf(id)});
        // the item's URI opens its file; not through a ParcelFileDescriptor, whose close the JVM host refuses
        // (java.io is not open to Robolectric)
        Uri item = ContentUris.withAppendedId(uri, id);
        ShadowContentResolver resolver = Shadow.extract(getContext().getContentResolver());
        // Each supplier opens a fresh stream per call; a new FileOutputStream empties the file
        // before writing.
        resolver.registerOutputStreamSupplier(item, () -> stream(() -> new FileOutputStream(file)));
        resolver.registerInputStreamSupplier(item, () -> stream(() -> new FileInputStream(file)));
        return item;
    }

    /**
     * Wraps checked failures such as a missing file in IllegalStateException, since the suppliers
     * cannot throw checked exceptions.
     */
    private static <T> T stream(Callable<T> open) {
        try {
            return open.call();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return db.query("images", projection, where(uri, selection), args(uri, selectionArgs), null, null, sortOrder);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return db.update("images", values, where(uri, selection), args(uri, selectionArgs));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Reads the paths with the same URI and selection as the delete, so exactly the rows about
        // to go have their files removed; a failed file delete is ignored.
        try (Cursor c = query(uri, new String[]{MediaStore.MediaColumns.DATA}, selection, selectionArgs, null)) {
            while (c.moveToNext()) {
                new File(c.getString(0)).delete();
            }
        }
        return db.delete("images", where(uri, selection), args(uri, selectionArgs));
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    /** An item URI (…/images/media/<id>) names its row. */
    private static String where(Uri uri, String selection) {
        return uri.getPathSegments().size() > 3 ? DatabaseUtils.concatenateWhere(selection, "_id=?") : selection;
    }

    private static String[] args(Uri uri, String[] selectionArgs) {
        // The id goes after the caller's arguments, matching "_id=?" coming last in the combined
        // where; parseId reads the last segment.
        return uri.getPathSegments().size() > 3
                ? DatabaseUtils.appendSelectionArgs(selectionArgs, new String[]{String.valueOf(ContentUris.parseId(uri))}) : selectionArgs;
    }
}
