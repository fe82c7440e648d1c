package com.tencent.tiny.header;

import android.content.Context;
import android.os.Build;

/** Stand-in for the Tiny SDK's TinyDeviceInfos: the device fields sent in the channel header. */
public class TinyDeviceInfos {

    private final String customInfo;

    public TinyDeviceInfos(Context context, String customInfo) {
        this.customInfo = customInfo;
    }

    public String getImsi() {
        return "";
    }

    public String getPhoneModel() {
        return Build.MODEL;
    }

    public String getOs() {
        return "Android " + Build.VERSION.RELEASE;
    }

    public String getCustomInfo() {
        return customInfo;
    }
}
