/*
 * Wraps a native video frame preview engine: each instance method forwards a data source, cache,
 * callback, preload, seek, enable or release request to a JNI method, but only after confirming
 * through ARMLibLoaderMgr that the native library loaded, and otherwise logs an error and does
 * nothing. The constructors trigger library loading, so the guard in every method reflects that
 * outcome. Preload results come back through the Callback interface as frame bytes or a failure.
 * The static getFrameByTimestamp overloads take a separate path: each call builds its own
 * ARMMediaRetriever, sets the source, grabs one frame and releases the retriever.
 */
package com.tencent.edu.arm.player;

import android.graphics.Bitmap;

import com.tencent.edu.arm.common.log.ARMLog;
import com.tencent.edu.arm.player.mediaretriever.ARMMediaRetriever;

import java.io.FileDescriptor;

/**
 * 视频帧预览
 * 1、可以设置DataSource
 * 2、可以预加载到指定时间点的frame，通过回调返回数据
 * 3、可以设置预加载数据的缓存路径和缓存大小
 * 所有native调用前都会检查so是否加载成功
 */
public class ARMVideoFramePreview {

    private static final String TAG = "ARMVideoFramePreview";

    /**
     * These JNI methods are resolved from the loaded native library, so calling one before it
     * loads would throw UnsatisfiedLinkError; that is why every public wrapper checks the loader
     * state first.
     */
    private native void _setDataSource(String uri, String cachePath, int timestamp, int lruSize);
    private native void _preload(long timestamp);
    private native void _seekLoadFrame(long timestamp);
    private native void _setCachePath(String path);
    private native void _setCacheSize(long size);
    private native void _setCallback(Callback callback);
    private native void _release();
    private native boolean _enablePreview();
    private static native byte[] _getFrameByTimestamp(String uri, long timestamp);
    private static native byte[] _getFrameByTimestampFd(int fd, long timestamp);

    /**
     * Default constructor, uses basic library_name(optional)
     */
    public ARMVideoFramePreview() {
        // Passes a null loader, leaving the choice of library loading to ARMLibLoaderMgr.
        this(null);
    }

    /**
     * Shallow constructor, uses custom library_name(optional)
     *
     * @param customLibLoader library load interface
     */
    public ARMVideoFramePreview(ARMLibLoader customLibLoader) {
        // Loading happens here, before any other method can run on this instance.
        ARMLibLoaderMgr.loadLibrariesOnce(customLibLoader);
    }


    /**
     * 设置要预览的资源
     * @param dataSource 为str数据，即播放地址
     */
    public void setDataSource(String dataSource, String cachePath, int timestamp, int lruSize) {
        // Both checks must pass; because of the && operator, loadSuccess is only consulted when
        // loadSo is true.
        if (ARMLibLoaderMgr.loadSo() && ARMLibLoaderMgr.loadSoSuccess()) {
            ARMLog.d(TAG, "setDataSource jni");
            _setDataSource(dataSource, cachePath, timestamp, lruSize);
        } else {
            ARMLog.e(TAG, "can't call preload jni, load so:%s, load so success:%s", ARMLibLoaderMgr.loadSo(), ARMLibLoaderMgr.loadSoSuccess());
        }
    }

    /**
     * 预加载timestamp这个时间戳的frame
     * @param timestamp 时间戳
     */
    public void preload(long timestamp) {
        if (ARMLibLoaderMgr.loadSo() && ARMLibLoaderMgr.loadSoSuccess()) {
            ARMLog.d(TAG, "preload jni");
            // The frame is not returned here; per the Callback contract it arrives through
            // onSuccess or onFailure on the callback given to setCallback.
            _preload(timestamp);
        } else {
            ARMLog.e(TAG, "can't call preload jni, load so:%s, load so success:%s", ARMLibLoaderMgr.loadSo(), ARMLibLoaderMgr.loadSoSuccess());
        }

    }

    /**
     * 将当前的进度更新到timestamp处
     * @param timestamp 时间戳
     */
    public void seekLoadFrame(long timestamp) {
        if (ARMLibLoaderMgr.loadSo() && ARMLibLoaderMgr.loadSoSuccess()) {
            ARMLog.d(TAG, "seekLoadFrame jni");
            _seekLoadFrame(timestamp);
        } else {
            ARMLog.e(TAG, "can't call seekLoadFrame jni, load so:%s, load so success:%s", ARMLibLoaderMgr.loadSo(), ARMLibLoaderMgr.loadSoSuccess());
        }

    }

    /**
     * 设置预加载数据的缓存路径
     * @param path 缓存路径
     */
    public void setCachePath(String path) {
        if (ARMLibLoaderMgr.loadSo() && ARMLibLoaderMgr.loadSoSuccess()) {
            ARMLog.d(TAG, "setCachePath jni");
            _setCachePath(path);
        } else {
            ARMLog.e(TAG, "can't call setCachePath jni, load so:%s, load so success:%s", ARMLibLoaderMgr.loadSo(), ARMLibLoaderMgr.loadSoSuccess());
        }

    }

    /**
     * 设置预加载数据的缓存大小
     * @param size 缓存大小
     */
    public void setCacheSize(long size) {
        if (ARMLibLoaderMgr.loadSo() && ARMLibLoaderMgr.loadSoSuccess()) {
            ARMLog.d(TAG, "setCacheSize jni");
            _setCacheSize(size);
        } else {
            ARMLog.e(TAG, "can't call setCacheSize jni, load so:%s, load so success:%s", ARMLibLoaderMgr.loadSo(), ARMLibLoaderMgr.loadSoSuccess());
        }

    }

    /**
     * 设置预加载回调，回调会将成功或者失败通知给调用者
     * @param callback 预加载回调
     */
    public void setCallback(Callback callback) {
        if (ARMLibLoaderMgr.loadSo() && ARMLibLoaderMgr.loadSoSuccess()) {
            ARMLog.d(TAG, "setCallback jni");
            _setCallback(callback);
        } else {
            ARMLog.e(TAG, "can't call setCallback jni, load so:%s, load so success:%s", ARMLibLoaderMgr.loadSo(), ARMLibLoaderMgr.loadSoSuccess());
        }

    }

    /**
     * 释放native资源
     */
    public void release() {
        if (ARMLibLoaderMgr.loadSo() && ARMLibLoaderMgr.loadSoSuccess()) {
            ARMLog.d(TAG, "release jni");
            // The Java side keeps no released flag, so calls made after this are still forwarded
            // to native code.
            _release();
        } else {
            ARMLog.e(TAG, "can't call release jni, load so:%s, load so success:%s", ARMLibLoaderMgr.loadSo(), ARMLibLoaderMgr.loadSoSuccess());
        }

    }


    /**
     * 启用预览
     *
     * @return 是否启用成功，so未加载成功时返回false
     */
    public boolean enablePreview() {
        if (ARMLibLoaderMgr.loadSo() && ARMLibLoaderMgr.loadSoSuccess()) {
            ARMLog.d(TAG, "enablePreview jni");
            // The native result is passed straight through; false also covers the unloaded case
            // below.
            return _enablePreview();
        }

        ARMLog.e(TAG, "can't call release jni, load so:%s, load so success:%s", ARMLibLoaderMgr.loadSo(), ARMLibLoaderMgr.loadSoSuccess());
        return false;
    }

    /**
     * 从指定视频url中返回以timestamp为时间戳的视频截图
     * @param dataSource 视频源地址
     * @param timestamp 要截图的时间戳
     * @return Bitmap:获取到的视频截图
     */
    public static Bitmap getFrameByTimestamp(String dataSource, long timestamp) {
        // Rejects input before any native work; timestamp 0 is accepted, only negative values
        // return null.
        if (dataSource == null || timestamp < 0) {
            return null;
        }
        // No instance constructor runs on this static path, so loading is triggered here with a
        // null loader.
        ARMLibLoaderMgr.loadLibrariesOnce(null);
        ARMMediaRetriever mediaRetriever = new ARMMediaRetriever();
        // Any nonzero status from setDataSource counts as failure and yields null.
        if(mediaRetriever.setDataSource(dataSource) != 0) {
            return null;
        }
        Bitmap bitmap = mediaRetriever.getFrameByTime(timestamp);
        // The retriever is released only after the frame has been taken, and the Bitmap is
        // returned to the caller.
        mediaRetriever.release();
        return bitmap;
    }

    /**
     * 从指定视频文件fd中返回以timestamp为时间戳的视频截图
     * @param fd 视频源的文件句柄
     * @param timestamp 要截图的时间戳
     * @return Bitmap:获取到的视频截图
     */
    public static Bitmap getFrameByTimestamp(FileDescriptor fd, long timestamp) {
        // Same rules as the URI overload: a null descriptor or a negative timestamp returns null.
        if (fd == null || timestamp < 0) {
            return null;
        }
        ARMLibLoaderMgr.loadLibrariesOnce(null);
        ARMMediaRetriever mediaRetriever = new ARMMediaRetriever();
        // Same flow as the URI overload, but the source is set from the file descriptor.
        if(mediaRetriever.setDataSourceFd(fd) != 0) {
            return null;
        }
        Bitmap bitmap = mediaRetriever.getFrameByTime(timestamp);
        mediaRetriever.release();
        return bitmap;
    }

    /**
     * Implemented by callers and passed to setCallback; the native side reports each preload
     * result through one of these two methods.
     */
    public interface Callback {
        /**
         * 预加载成功回调，调用者在这里可以获取到frame数据
         * @param onSuccessData frame数据
         */
        void onSuccess(byte[] onSuccessData);

        /**
         * 预加载失败回调
         */
        void onFailure();
    }
}
