/*
 * Declares what app-wide code needs from the application object: the Android Application and
 * context, kernel setup, app core, string lookup and stop handling.
 */
package com.tencent.k12;

import android.app.Application;
import android.content.Context;

import androidx.annotation.StringRes;

import com.tencent.k12.common.core.AppCore;
import com.tencent.k12.kernel.KernelSetup;

public interface IK12Application {
    public Application getApplication();

    void onStop();

    KernelSetup getKernelSetup();

    AppCore getAppCore();

    Context getApplicationContext();

    String getString(@StringRes int redId);
}
