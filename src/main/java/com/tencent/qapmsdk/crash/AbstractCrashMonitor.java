/*
 * Shared base for crash monitor plugins. It builds the crash configuration once per process,
 * creates a CrashReporter and its uploader for each instance, and schedules one delayed upload of
 * stored reports. The enabled flag, the configuration and the scheduled and initialized flags are
 * static, so all subclasses share them. Subclasses call isEnabled to load the native library, and
 * init before using crashReporter.
 */
package com.tencent.qapmsdk.crash;

import android.os.Handler;

import com.tencent.qapmsdk.base.meta.BaseInfo;
import com.tencent.qapmsdk.base.monitorplugin.QAPMMonitorPlugin;
import com.tencent.qapmsdk.common.logger.Logger;
import com.tencent.qapmsdk.common.thread.ThreadUtil;
import com.tencent.qapmsdk.common.util.LibraryLoader;
import com.tencent.qapmsdk.crash.config.CrashConfig;
import com.tencent.qapmsdk.crash.report.CrashUploader;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class AbstractCrashMonitor extends QAPMMonitorPlugin {

    /**
     * Becomes true once the apmcrash library loads and then stays true; shared by every monitor.
     */
    static volatile AtomicBoolean enabled = new AtomicBoolean(false);
    protected static CrashConfig crashConfig = null;
    private static volatile boolean scheduled = false;
    private static boolean initialized = false;

    protected CrashReporter crashReporter;
    protected CrashUploader uploader;

    /**
     * Configuration is built on the first call only; later calls reuse it but still create a new
     * reporter and uploader for this instance.
     */
    protected void init() {
        if (!initialized) {
            // 构建并填充配置
            crashConfig = CrashConfig.getInstance();
            crashConfig.setCatcherSwitch(62).setDebug(Boolean.valueOf(false));
            initialized = true;
        }

        // 初始化CrashReporter和CrashUploader并发起一次上传数据
        if (BaseInfo.app == null || crashConfig == null) {
            return;
        }
        crashReporter = CrashReporter.create(BaseInfo.app, crashConfig);
        uploader = crashReporter.getUploader();

        scheduleSend();
    }

    boolean isEnabled() {
        if (!enabled.get()) {
            // 是否满足激活条件
            if (LibraryLoader.loadLibrary("apmcrash")) {
                enabled.set(true);
            }
        }
        return enabled.get();
    }

    private void scheduleSend() {
        if (scheduled) {
            return;
        }
        // Set before the shouldSendReports check, so a process that declines to send on the first
        // call never schedules an upload later.
        scheduled = true;
        if (crashConfig.shouldSendReports()) {
            Logger.INSTANCE.i("QAPM_crash_AbstractCrashMonitor", "ok should send file.");
            // Runs on the background looper after 5000 ms, keeping the batch upload of the report
            // directory off the calling thread.
            new Handler(ThreadUtil.getBackgroundLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    // 开始批量上传本地文件
                    uploader.uploadFiles(new File(CrashUploader.REPORT_DIR));
                }
            }, 5000L);
        }
    }
}
