/*
 * Per-ROM notch query contract; CutoutCompat selects the implementation and callers pass their
 * Window.
 */
package com.tencent.k12.common.cutout;

import android.view.Window;

public interface IDisplayCutout {

    /**
     * 是否有刘海屏
     */
    boolean hasCutoutInScreen(Window window);

    /**
     * 获取刘海区域高度
     */
    int getCutoutHeight(Window window);

}
