/*
 * Startup step that, in the current process only, initialises reporting and its user ID, then
 * signals completion.
 */
package com.tencent.k12.kernel.StartupInitial.SplashStage.DefaultTask;

import android.content.Context;

import com.tencent.k12.common.utils.MiscUtils;
import com.tencent.k12.kernel.StartupInitial.StartupInitialBase;
import com.tencent.k12.kernel.report.Report;

public class StartupInitReport extends StartupInitialBase {
    public StartupInitReport() {
        moduleName = "StartupInitReport";
    }

    @Override
    protected void onInitialize(Context context) {
        // Unlike the web view steps, notifyEndEvent below runs whether or not this check passes.
        if (MiscUtils.isCurrentProcess(context)) {
            Report.init(context);
            Report.initUserID();
        }
        notifyEndEvent();
    }
}
