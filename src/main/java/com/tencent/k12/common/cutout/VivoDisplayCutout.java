/*
 * Detects a notch through a vendor feature class loaded by reflection and cached statically, and
 * reports a fixed height of 27 passed through Utils.dp2px. A separate static helper records the
 * display's real size, with its axes swapped, in a public static field.
 */
package com.tencent.k12.common.cutout;

import android.app.Activity;
import android.graphics.Point;
import android.os.Build;
import android.view.Window;

import androidx.annotation.RequiresApi;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.Utils;

import java.lang.reflect.Method;

@RequiresApi(api = 27)
public class VivoDisplayCutout implements IDisplayCutout {
    private static final String TAG = "VivoDisplayCutout";

    private static final int NOTCH_FEATURE_ID = 0x00000020;

    /**
     * Set after the first successful load; stays null after a failed one, so later calls retry the
     * load.
     */
    private static Class ftFeatureClass;

    public static Point displaySize;

    public static void preJudgeDisplaySize(Activity activity) {
        Point size = new Point();
        if (Build.VERSION.SDK_INT >= 17) {
            activity.getWindowManager().getDefaultDisplay().getRealSize(size);
        } else {
            activity.getWindowManager().getDefaultDisplay().getSize(size);
        }
        // Axes are swapped: a real size of 1080 by 2340 is stored as x 2340, y 1080. The field
        // stays null until this method has run.
        displaySize = new Point(size.y, size.x);
        LogUtils.i(TAG, "preJudgeDisplaySize, x:%s, y:%s", displaySize.x, displaySize.y);
    }

    @Override public boolean hasCutoutInScreen(Window window) {
        boolean ret = false;

        try {
            if (ftFeatureClass == null) {
                ftFeatureClass = window.getContext().getClassLoader()
                    .loadClass("android.util.FtFeature");
            }
            Method get = ftFeatureClass.getMethod("isFeatureSupport", int.class);
            Object invoke = get.invoke(ftFeatureClass, NOTCH_FEATURE_ID);
            if (invoke != null) {
                ret = (boolean) invoke;
            }
        } catch (ClassNotFoundException e) {
            LogUtils.v(TAG, "hasNotchAtVoio ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            LogUtils.v(TAG, "hasNotchAtVoio NoSuchMethodException");
        } catch (Exception e) {
            LogUtils.v(TAG, "hasNotchAtVoio Exception");
        }
        // False unless the reflective call returned a non-null value; every exception is logged
        // and swallowed.
        return ret;
    }

    @Override public int getCutoutHeight(Window window) {
        return Utils.dp2px(27);
    }
}
