/*
 * Crash monitor plugin for ANRs. start requires an application, tries to enable native ANR
 * capture, and runs the shared init to obtain a reporter. It then starts AnrDetector with a
 * listener that forwards each detected ANR to that reporter. stop halts the detector only.
 */
package com.tencent.qapmsdk.crash;

import android.os.Looper;

import androidx.annotation.NonNull;

import com.tencent.qapmsdk.base.listener.IBaseListener;
import com.tencent.qapmsdk.base.meta.BaseInfo;
import com.tencent.qapmsdk.common.logger.Logger;
import com.tencent.qapmsdk.common.util.DeviceUtil;
import com.tencent.qapmsdk.crash.anr.AnrDetector;
import com.tencent.qapmsdk.crash.anr.NativeAnr;

public class AnrMonitor extends AbstractCrashMonitor {

    static String TAG = "QAPM_crash_AnrMonitor";

    @Override
    public void start() {
        if (BaseInfo.app == null) {
            return;
        }

        // 尝试激活native ANR捕获
        if (!DeviceUtil.isRestricted() && isEnabled()) {
            NativeAnr.init();
            enabled.set(true);
        }

        // 尝试激活，获取CrashReporter和CrashUploader
        init();

        AnrDetector.getInstance().start(BaseInfo.app.getApplicationContext(), new AnrHandleListener() {
            @Override
            public void onCrash(String threadName, Throwable throwable, String message) {
                Logger.INSTANCE.exception(TAG, "caught a anr crash.", throwable);
                // The report is attributed to the main looper's thread, whatever thread name the
                // detector passes.
                crashReporter.handleException(Looper.getMainLooper().getThread(), throwable, message);
            }
        });
    }

    @Override
    public void stop() {
        AnrDetector.getInstance().stop();
    }

    @Override
    public void clearUp() {

    }

    @Override
    public void setListener(@NonNull IBaseListener listener) {

    }
}
