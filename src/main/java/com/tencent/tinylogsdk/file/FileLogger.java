/*
 * Runs a file-backed logger plus one background HandlerThread, on which every upload request runs.
 * Each upload or uploadAll call wraps its arguments in a task and posts it. The task checks its
 * input with the matching prepare method, packs the selected logs into a zip under rootPath, and
 * hands the zip to the shared Uploader. The pack methods are synchronized on this instance, so
 * packs made through them never overlap. quit stops the worker thread, and flush passes rootPath
 * to the native layer.
 */
package com.tencent.tinylogsdk.file;

import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.tinylogsdk.config.TinyConfig;
import com.tencent.tinylogsdk.log.Logger;
import com.tencent.tinylogsdk.uploader.Uploader;
import com.tencent.tinylogsdk.util.JniInterface;
import com.tencent.tinylogsdk.util.Packer;
import com.tencent.tinylogsdk.util.Permissions;
import com.tencent.tinylogsdk.util.Tools;

import java.io.File;

public class FileLogger extends Logger {


    private static final String TAG = "FileLogger";
    private HandlerThread handlerThread;
    private Handler handler;
    /**
     * Supplies rootPath to pack, flush and the upload tasks. In the no-argument constructor it is
     * built here, separately from the config the superclass holds.
     */
    FileLogConfig fileLogConfig;

    Uploader uploader;

    public FileLogger(String key, FileLogConfig config) {
        this(config);
        // The key is set after the delegated constructor, so initWorker has already started the
        // thread by then.
        this.key = key;
    }

    public FileLogger(FileLogConfig config) {
        super(config);
        fileLogConfig = config;
        uploader = new Uploader();
        initWorker();
    }

    public FileLogger() {
        super();
        fileLogConfig = new FileLogConfig.FileBuilder()
            .compress(true)
            .crypt(true)
            .build();
        uploader = new Uploader();
        initWorker();
    }

    /**
     * With a single HandlerThread, posted tasks run one at a time in the order they were posted.
     */
    private void initWorker() {
        handlerThread = new HandlerThread("filelogger");
        handlerThread.start();
        // getLooper waits until the started thread has prepared its looper, which is why start()
        // must come first.
        handler = new Handler(handlerThread.getLooper());
    }

    @Override
    public FileLogConfig getConfig() {
        // The cast throws ClassCastException if the superclass config is not a FileLogConfig.
        return (FileLogConfig) config;
    }

    /**
     * Synchronized so that packs by this logger run one after another, not at the same time.
     */
    public synchronized File pack(long startTime, long endTime
        , String targetFile) {
        return Packer.pack(fileLogConfig.rootPath, startTime, endTime, targetFile);
    }

    public synchronized File pack(long startTime, long endTime
        , String targetFile, File otherFile) {
        return Packer.pack(fileLogConfig.rootPath, startTime, endTime, targetFile, otherFile);
    }

    public synchronized File packAll(long startTime, long endTime
        , String targetFile, File otherFile) {
        return Packer.packAll(fileLogConfig.rootPath, startTime, endTime, targetFile, otherFile);
    }

    public synchronized File pack(int relative, String targetFile) {
        return Packer.pack(fileLogConfig.rootPath, relative, targetFile);
    }

    public synchronized File pack(int relative, String targetFile, File otherFile) {
        return Packer.pack(fileLogConfig.rootPath, relative, targetFile, otherFile);
    }

    public synchronized File packAll(int relative, String targetFile, File otherFile) {
        return Packer.packAll(fileLogConfig.rootPath, relative, targetFile, otherFile);
    }

    public synchronized File pack(String key, String targetFile) {
        return Packer.pack(fileLogConfig.rootPath, key, targetFile);
    }

    public synchronized File pack(String key, String targetFile, File otherFile) {
        return Packer.pack(fileLogConfig.rootPath, key, targetFile, otherFile);
    }

    public synchronized File packAll(String key, String targetFile, File otherFile) {
        return Packer.packAll(fileLogConfig.rootPath, key, targetFile, otherFile);
    }

    /**
     * Returns at once. Checking, packing and uploading happen later on the worker thread, and the
     * caller learns of no failure.
     */
    public void upload(long startTime, long endTime, Uploader.TinyUploadConfig config, File otherFile) {
        handler.post(new RangeUploadTask(this, startTime, endTime, config, otherFile));
    }

    public void uploadAll(long startTime, long endTime, Uploader.TinyUploadConfig config, File otherFile) {
        handler.post(new RangeUploadAllTask(this, startTime, endTime, config, otherFile));
    }


    /**
     * Fails on a bad range, a null config, an empty subPath or fileName, or no internet
     * permission. On success it merges start and end into config.tags, so the caller's config is
     * changed.
     */
    final boolean prepareRangeUpload(long startTime, long endTime, Uploader.TinyUploadConfig config) {
        if (startTime < 0 || endTime < 0 || startTime >= endTime) {
            return false;
        }

        if (config == null) {
            return false;
        }

        // The permission check is reached only when both subPath and fileName are non-empty; if
        // either is empty the method returns false.
        if (!TextUtils.isEmpty(config.subPath) && !TextUtils.isEmpty(config.fileName)) {
            if (!Permissions.checkInternet()) {
                Log.i(TinyConfig.TAG, "no internet permission");
                return false;
            }

            Tools.mergeMap(config.tags, Tools.getStartAndEnd(startTime, endTime));
        } else {
            return false;
        }

        return true;
    }

    public void upload(String key, Uploader.TinyUploadConfig config, File otherFile) {
        handler.post(new NameUploadTask(this, key, config, otherFile));
    }

    public void uploadAll(String key, Uploader.TinyUploadConfig config, File otherFile) {
        handler.post(new NameUploadAllTask(this, key, config, otherFile));
    }

    /**
     * Same rules as prepareRangeUpload, except that the key must be non-empty; the start and end
     * tags come from the key.
     */
    boolean prepareNameUpload(String key, Uploader.TinyUploadConfig config) {
        if (TextUtils.isEmpty(key)) {
            return false;
        }

        if (config == null) {
            return false;
        }

        if (!TextUtils.isEmpty(config.subPath) && !TextUtils.isEmpty(config.fileName)) {
            if (!Permissions.checkInternet()) {
                Log.i(TinyConfig.TAG, "no internet permission");
                return false;
            }

            // This changes the caller's config.tags in place.
            Tools.mergeMap(config.tags, Tools.getStartAndEnd(key));
        } else {
            return false;
        }

        return true;
    }

    public void upload(int index, Uploader.TinyUploadConfig config, File otherFile) {
        handler.post(new IndexUploadTask(this, index, config, otherFile));
    }

    public void uploadAll(int index, Uploader.TinyUploadConfig config, File otherFile) {
        handler.post(new IndexUploadAllTask(this, index, config, otherFile));
    }

    /**
     * The index must be at least 1, so 0 or a negative value fails before config is checked.
     */
    boolean prepareIndexUpload(int index, Uploader.TinyUploadConfig config) {
        if (index <= 0) {
            return false;
        }

        if (config == null) {
            return false;
        }

        if (!TextUtils.isEmpty(config.subPath) && !TextUtils.isEmpty(config.fileName)) {
            if (!Permissions.checkInternet()) {
                Log.i(TinyConfig.TAG, "no internet permission");
                return false;
            }

            Tools.mergeMap(config.tags, Tools.getStartAndEnd(index));
        } else {
            return false;
        }

        return true;
    }


    @Override
    public void flush() {
        // Runs on the calling thread, not the worker, and names the log by rootPath, the same path
        // the native printer is set up with.
        JniInterface.flush(fileLogConfig.rootPath);
    }

    @Override
    public void quit() {
        // quitSafely lets tasks that are already due finish before the looper ends; tasks posted
        // after that are not run.
        handlerThread.quitSafely();
        super.quit();
    }
}
