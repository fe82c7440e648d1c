/*
 * Thin static wrappers that pass navigation bar presence and height queries straight to
 * DeviceInfo, adding no logic of their own.
 */
package com.tencent.k12.common.utils;

import android.content.Context;

/**
 * 底部虚拟导航栏：是否显示及高度
 */
public class NavigationBarTools {

    public static boolean checkDeviceHasNavigationBar(Context context) {
        return DeviceInfo.isNavigationBarShow(context);
    }

    /**
     * 导航栏高度（px），没有导航栏时为0
     */
    public static int getNavigationBarHeight(Context context) {
        return DeviceInfo.getNavigationBarHeight(context);
    }
}
