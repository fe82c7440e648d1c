package com.tencent.av.opengl.utils;

import android.app.ActivityManager;
import android.content.Context;

/** Stand-in for the Tencent AV SDK's GL Utils. */
public final class Utils {

    /** The major OpenGL ES version the device reports (2 when unknown). */
    public static int getGLVersion(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        int version = am == null ? 0 : am.getDeviceConfigurationInfo().reqGlEsVersion >> 16;
        return version > 0 ? version : 2;
    }
}
