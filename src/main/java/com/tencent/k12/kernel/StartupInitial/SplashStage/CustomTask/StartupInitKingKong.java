/*
 * Does no setup of its own; it only signals its end event through notifyEndEvent.
 */
package com.tencent.k12.kernel.StartupInitial.SplashStage.CustomTask;

import android.content.Context;

public class StartupInitKingKong extends StartupInitInSplashBase {
    @Override
    protected void onInitialize(Context context) {
        notifyEndEvent();
    }
}
