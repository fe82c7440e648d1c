/*
 * Collects the app's local database files into one zip archive under the user log path and uploads
 * it through DBUploadMgr. Paths are built from the app database directory, the per-user directory
 * and the current account id, and files that do not exist are skipped. Upload results go to
 * UploadResultCallback, which deletes the archive on success and on failure.
 */
package com.tencent.k12.module.personalcenter.setting.uploaddb;

import android.app.Activity;

import com.tencent.k12.common.utils.FileUtils;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.KernelUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.model.ZipParameters;

public class DBUploader {
    private static final String TAG = "DBUploader";

    public static void upload(Activity activity) {
        File dbPath = activity.getDatabasePath("edu_course.db");
        File cscPath = new File(getDatabaseFile("csc_storage.db"));
        File signalPath = new File(FileUtils.getAppUserPath() + "/signal/signal.db");
        File discPath = activity.getDatabasePath("edu_disc_cache.db");
        File growPath = new File(FileUtils.getAppUserPath() + "/disccache/study_report_cache.db");
        File pushPath = new File(FileUtils.getAppUserPath() + "/disccache/push_data.db");
        File notePath = new File(FileUtils.getAppUserPath() + "/usersNote/note.db");
        File kvAllUserPath = new File(FileUtils.getAppUsersPath() + "/All Users/kv.db");
        File kvUserPath = new File(FileUtils.getAppUsersPath() + "/" + KernelUtil.getAccountId() + "/kv.db");
        File downloadPath = activity.getDatabasePath("offline_download.db");

        // Entries are added to the archive in the order of this array.
        File[] allDB = new File[]{dbPath, cscPath, signalPath, discPath, growPath, pushPath, notePath, kvAllUserPath, kvUserPath, downloadPath};


        String date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());

        ZipParameters zipParameters = new ZipParameters();
        // 8: deflate 压缩，5: 普通压缩级别
        zipParameters.setCompressionMethod(8);
        zipParameters.setCompressionLevel(5);
        // The name does not depend on the time, so every run writes db_3-25.zip in the user log
        // directory.
        File zipFile = new File(FileUtils.getUserLogPath(), String.format("db_%s.zip", "3-25"));
        try {
            for (int i = 0; i < allDB.length; i++) {
                File file = allDB[i];
                if (file.exists()) {
                    LogUtils.i(TAG, "%s %s", file.getAbsolutePath(), file.exists());
                    // A new ZipFile handle is opened for each entry, but all of them point at the
                    // same archive path.
                    ZipFile zip = new ZipFile(zipFile);
                    zip.addFile(file, zipParameters);
                }
            }
        } catch (Exception e) {
            LogUtils.e(TAG, e.getMessage());
        }


        DBUploadMgr uploadMgr = new DBUploadMgr(activity);
        uploadMgr.upload(zipFile, new UploadResultCallback(zipFile));
    }

    /**
     * Resolves a name inside a databases folder under the storage directory and creates the folder
     * if it is missing. For example, csc_storage.db becomes <storage>/databases/csc_storage.db.
     * The file itself is not created.
     */
    private static String getDatabaseFile(String name) {
        String storagePath = FileUtils.getStorageDirectory();
        File dbDir = new File(storagePath, "databases");
        if (!dbDir.exists()) {
            dbDir.mkdirs();
        }
        File file = new File(dbDir, name);
        return file.getAbsolutePath();
    }
}
