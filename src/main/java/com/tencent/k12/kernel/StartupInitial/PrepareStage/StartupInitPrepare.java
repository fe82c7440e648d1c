/*
 * Runs the earliest startup work and then signals its end. In the main process only, it marks the
 * runtime prepared and then sets up user storage, both loggers, CSC and full-link log reporting,
 * in that order. In every process it then configures the WNS client.
 */
package com.tencent.k12.kernel.StartupInitial.PrepareStage;

import android.content.Context;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.MiscUtils;
import com.tencent.k12.common.utils.log.K12TinyLog;
import com.tencent.k12.kernel.AppRunTime;
import com.tencent.k12.kernel.StartupInitial.StartupInitialBase;
import com.tencent.k12.kernel.UserDB;
import com.tencent.k12.kernel.csc.CSCMgr;
import com.tencent.k12.kernel.protocol.WnsClientWrapper;
import com.tencent.k12.module.log.fulllink.FullLinkLogReportMgr;

public class StartupInitPrepare extends StartupInitialBase {
    public StartupInitPrepare() {
        moduleName = "StartupInitPrepare";
    }

    @Override
    protected void onInitialize(Context context) {
        if (MiscUtils.isCurrentProcess(context)) { // 仅在主进程初始化
            AppRunTime.getInstance().prepared(); //设置Prepared状态
            UserDB.init(context); // 初始化 UserDB。
            K12TinyLog.init();
            // Placed before the first LogUtils.i call below, so the start marker goes through the
            // initialized logger.
            LogUtils.init();
            LogUtils.i("k12", "k12 app start ==================================");
            CSCMgr.getInstance().initCSC();
            FullLinkLogReportMgr.getInstance().init();
        }
        // Sits outside the process check, so every process that runs this task configures the WNS
        // client.
        WnsClientWrapper.getInstance().initWnsConfig_1(context); // 初始化WnsClient，初始化配置

        // Called only after all the calls above have returned.
        notifyEndEvent();
    }
}
