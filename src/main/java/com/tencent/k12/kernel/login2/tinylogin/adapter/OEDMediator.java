/*
 * Static, process-wide holder for the host adapter and Application that the processors read; both
 * start null, are returned without checks, and must be set before the QQ processor is built.
 */
package com.tencent.k12.kernel.login2.tinylogin.adapter;

import android.app.Application;

public class OEDMediator {
    private static IOEDCustomAdapter adapter;
    private static Application application;

    public static IOEDCustomAdapter getAdapter() {
        return adapter;
    }

    public static void setAdapter(IOEDCustomAdapter adapter) {
        OEDMediator.adapter = adapter;
    }

    public static Application getApplication() {
        return application;
    }

    public static void setApplication(Application application) {
        OEDMediator.application = application;
    }
}
