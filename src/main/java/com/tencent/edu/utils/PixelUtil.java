/*
 * Converts density-independent pixels to physical pixels using the display density of the given
 * resources.
 */
package com.tencent.edu.utils;

import android.content.Context;
import android.content.res.Resources;

public class PixelUtil {

    public static int dp2px(float dp, Context context) {
        return dp2px(dp, context.getResources());
    }

    /**
     * Rounded to the nearest pixel.
     */
    public static int dp2px(float dp, Resources resources) {
        // Adding 0.5 before truncating rounds the result: 3dp at density 1.5 gives 4.5 + 0.5 =
        // 5.0, so 5.
        return (int) (dp * resources.getDisplayMetrics().density + 0.5f);
    }
}
