/*
 * Queries notch presence and size through a vendor utility class found by reflection at run time.
 * The presence check loads that class with the window's class loader on first use and keeps it in
 * a static field; the height query loads it again on each call. Reflection failures are logged at
 * verbose level. Presence then falls back to false, and height to the status bar height.
 */
package com.tencent.k12.common.cutout;

import android.view.Window;

import androidx.annotation.RequiresApi;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.MiscUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

@RequiresApi(api = 27)
public class HwDisplayCutout implements IDisplayCutout {

    private static final String TAG = "HwDisplayCutout";

    /**
     * Shared by all instances and set once a load succeeds; a failed load leaves it null, so the
     * next call tries again.
     */
    private static Class notchUtilClass;

    @Override public boolean hasCutoutInScreen(Window window) {
        try {
            if (notchUtilClass == null) {
                notchUtilClass = window.getContext().getClassLoader().
                    loadClass("com.huawei.android.util.HwNotchSizeUtil");
            }
            Method hasNotchInScreen = notchUtilClass.getMethod("hasNotchInScreen");
            // The reflected method is static, so the receiver argument is ignored. A null result
            // falls through to the false return below.
            Object invoke = hasNotchInScreen.invoke(notchUtilClass);
            if (invoke != null) {
                boolean returnBool = (boolean) invoke;
                LogUtils.d(TAG, "hasCutoutInScreen:%s", returnBool);
                return returnBool;
            }
        } catch (ClassNotFoundException e) {
            LogUtils.v(TAG, e.getMessage());
        } catch (NoSuchMethodException e) {
            LogUtils.v(TAG, e.getMessage());
        } catch (IllegalAccessException e) {
            LogUtils.v(TAG, e.getMessage());
        } catch (InvocationTargetException e) {
            LogUtils.v(TAG, e.getMessage());
        } catch (Exception e) {
            // Catches everything else, including a failed cast of the result to boolean, so those
            // failures also end at the false return.
            LogUtils.v(TAG, e.getMessage());
        }
        LogUtils.d(TAG, "hasCutoutInScreen:%s", false);
        return false;
    }

    @Override public int getCutoutHeight(Window window) {
        try {
            Class notchUtilClass = window.getContext().getClassLoader().
                loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method getNotchSize = notchUtilClass.getMethod("getNotchSize");
            // Expects width at index 0 and height at index 1; only the height is returned.
            int[] invoke = (int[]) getNotchSize.invoke(notchUtilClass);
            if (invoke != null) {
                int width = invoke[0];
                int height = invoke[1];
                LogUtils.d(TAG, "getCutoutHeight, width:%d, height:%d", width, height);
                return height;
            }
        } catch (NoSuchMethodException e) {
            LogUtils.v(TAG, e.getMessage());
        } catch (IllegalAccessException e) {
            LogUtils.v(TAG, e.getMessage());
        } catch (InvocationTargetException e) {
            LogUtils.v(TAG, e.getMessage());
        } catch (ClassNotFoundException e) {
            LogUtils.v(TAG, e.getMessage());
        }
        // Reached when the call returns null or one of the four caught reflection exceptions
        // occurs; the status bar height is returned instead.
        return MiscUtils.getStatusBarHeight(window.getContext());
    }
}
