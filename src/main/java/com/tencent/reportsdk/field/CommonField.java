/*
 * Holds the app and device values shared by every report. App ID and platform are set once through
 * static setters. Model and device ID are fetched lazily and cached in statics. OS, version and
 * device info are captured per instance when it is built from the Application.
 */
package com.tencent.reportsdk.field;

import android.app.Application;
import android.text.TextUtils;

import com.tencent.reportsdk.guid.GUIDManager;
import com.tencent.reportsdk.utils.AppUtil;
import com.tencent.reportsdk.utils.DeviceUtil;

public final class CommonField {
    /**
     * Defaults to 0 until setAppID runs; WrapperField copies it when it is constructed, so set it
     * before building any report.
     */
    private static long appID;
    private static int platform;
    private static String model;
    private static String deviceID;
    String os;
    String ver;
    String deviceInfo;

    public CommonField(Application application) {
        os = DeviceUtil.getOs();
        ver = AppUtil.getVersion(application);
        deviceInfo = DeviceUtil.getDeviceInfo();
    }

    public static void setAppID(long appID) {
        CommonField.appID = appID;
    }

    public static void setPlatform(int platform) {
        CommonField.platform = platform;
    }

    public static long getAppID() {
        return CommonField.appID;
    }

    public static int getPlatform() {
        return CommonField.platform;
    }

    public String getOs() {
        return os;
    }

    public String getVer() {
        return ver;
    }

    public String getDeviceInfo() {
        return deviceInfo;
    }

    public static String getModel() {
        if (TextUtils.isEmpty(model)) {
            model = DeviceUtil.getPhoneModel();
        }
        return model;
    }

    public static String getDeviceID() {
        // An empty result is not treated as cached, so later calls retry; GUIDManager returns ""
        // before init or without storage permission, and a later call can then pick up the real
        // ID.
        if (TextUtils.isEmpty(deviceID)) {
            deviceID = GUIDManager.getDeviceID().trim();
        }
        return deviceID.trim();
    }
}
