/*
 * Supplies the device ID and per-event sequence IDs. init(Application) must run first. The device
 * ID then needs storage read or write permission. It is read from the file at mFilePath or, if
 * that file is absent, generated through the native library and saved there. The result is cached
 * in a static. A sequence ID joins the current time, the device ID and a process-wide counter.
 */
package com.tencent.reportsdk.guid;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.tencent.reportsdk.log.OEDReportLog;
import com.tencent.reportsdk.utils.FileUtil;

import java.io.File;
import java.util.concurrent.atomic.AtomicLong;

/**
 * GUID 生成
 * 该类主要是作为管理中心，生成我们需要的信息.
 */
public class GUIDManager {
    private static final String TAG = "GUIDManager";

    /**
     * Handle to native generator state; 0 means none is held.
     */
    private long mNativeAddress = 0;
    /**
     * Makes the missing-permission error log at most once per instance.
     */
    private boolean hasReportCheckPermission;
    private String mFilePath = "/sdcard/.oed_report_device_id";// 存放文件路径

    public static GUIDManager instance; // 保持单例
    /**
     * Shared by all callers and starts at 0, so the first sequence ID ends in 1.
     */
    private static AtomicLong sIndex = new AtomicLong(0);  // 计数器
    private static String deviceID; // 设备码 目前是GUID
    private static Application sApplication;
    private static boolean sSoLoaded = false;

    static {
        // Catching Throwable lets the class load even when the native library is missing;
        // generateGUID then returns "".
        try {
            System.loadLibrary("report-guid-lib");
            sSoLoaded = true;
        } catch (Throwable e) {
            sSoLoaded = false;
        }
    }

    // 伪 single 实例生成
    private static GUIDManager getInstance() {
        // Creates the single instance lazily, checking again under the class lock so concurrent
        // first callers share one object.
        if (null == GUIDManager.instance) {
            synchronized (GUIDManager.class) {
                if (null == GUIDManager.instance) {
                    GUIDManager.instance = new GUIDManager();
                }
            }
        }
        return GUIDManager.instance;
    }

    public static void init(Application application) {
        sApplication = application;
    }

    public static String getDeviceID() {
        if (sApplication == null) {
            OEDReportLog.e(TAG, "getDeviceID Application == null");
            return "";
        }
        // Empty results are not kept, so each call retries until a non-empty ID is obtained, e.g.
        // after permission is granted.
        if (TextUtils.isEmpty(deviceID)) {
            deviceID = GUIDManager.getInstance().getGUID(sApplication).trim();
        }
        return deviceID.trim();
    }

    public static String getSeqID() {
        // long + String concatenates without separators, e.g. time 1000, ID "abc", counter 1 gives
        // "1000abc1"; with no device ID it is just time and counter.
        return (System.currentTimeMillis() + getDeviceID() + sIndex.incrementAndGet()).trim();
    }

    /**
     * getGUID
     *
     * @param application
     * @return GUID 字符串
     */
    private String getGUID(Application application) {
        // Either read or write permission is enough; with both denied the result is "" and a
        // single log line.
        if (!checkPermissionGranted(application)) {
            reportCheckPermission();
            return "";
        }

        if (FileUtil.isFileExists(mFilePath)) {
            // 读取文件生成
            return FileUtil.getFileContent(new File(mFilePath));
        } else {
            // 直接生成
            String GUID = generateGUID();
            //持久化到sdcard
            FileUtil.saveFile(mFilePath, GUID);
            return GUID;
        }
    }

    private void reportCheckPermission() {
        if (hasReportCheckPermission) {
            return;
        }
        hasReportCheckPermission = true;
        OEDReportLog.e(TAG, "checkPermissionGranted EXTERNAL_STORAGE false");
    }

    private boolean checkPermissionGranted(Application application) {
        return ContextCompat.checkSelfPermission(application, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(application, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;

    }

    /**
     * JNI call Generate GUID
     *
     * @return GUID
     */
    private synchronized String generateGUID() {
        if (!sSoLoaded) {
            return "";
        }
        // A native handle is created, used once, released and reset to 0 on every call, so no
        // native state outlives the call; synchronized keeps two threads from sharing a handle.
        if (mNativeAddress == 0) {
            mNativeAddress = nativeInit();
        }
        String guid = nativeGenerateGUID(mNativeAddress);
        nativeRelease(mNativeAddress);
        mNativeAddress = 0;
        // A null or empty result from native code is returned as "".
        return TextUtils.isEmpty(guid) ? "" : guid;
    }

    /**
     * JNI call C++ Generate
     *
     * @return native address
     */
    private native long nativeInit();

    /**
     * JNI call C++ Generate
     * Release the address
     *
     * @param address
     */
    private native void nativeRelease(long address);


    /**
     * JNI call C++ Generate GUID
     *
     * @param address
     * @return GUID
     */
    private native String nativeGenerateGUID(long address);

}
