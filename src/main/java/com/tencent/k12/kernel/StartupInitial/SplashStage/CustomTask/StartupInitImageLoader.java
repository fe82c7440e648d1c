/*
 * Initializes the shared image loader with the Application from AppRunTime rather than the passed
 * context, then signals completion.
 */
package com.tencent.k12.kernel.StartupInitial.SplashStage.CustomTask;

import android.content.Context;

import com.tencent.k12.kernel.AppRunTime;
import com.tencent.k12.module.imageloader.EduImageLoader;

public class StartupInitImageLoader extends StartupInitInSplashBase {
    @Override
    protected void onInitialize(Context context) {
        EduImageLoader.getInstance().init(AppRunTime.getInstance().getApplication());

        notifyEndEvent();
    }
}
