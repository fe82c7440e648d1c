/*
 * Startup step that initialises the Edu push manager and XG push. It then sets XG's
 * pull-up-other-app switch from remote config before reporting completion.
 */
package com.tencent.k12.kernel.StartupInitial.SplashStage.DefaultTask;

import android.content.Context;

import com.tencent.android.tpush.XGPushConfig;
import com.tencent.edu.proto.push.EduPushManager;
import com.tencent.edu.proto.push.xg.XGPush;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.StartupInitial.SplashStage.CustomTask.StartupInitInSplashBase;
import com.tencent.k12.kernel.csc.CSCMgr;

public class StartupInitEduComponet extends StartupInitInSplashBase {
    public StartupInitEduComponet() {
        moduleName = "StartupInitEduComponet";
    }

    @Override
    protected void onInitialize(Context context) {
        EduPushManager.getInstance().init();
        XGPush.getInstance().init();

        // The CSC value is read under the xg_keepalive group and the enable_open_xg_pull_up key.
        int openXgPullUp = CSCMgr.getInstance().queryInt("xg_keepalive", "enable_open_xg_pull_up");
        LogUtils.i("xingyun","enablePullUpOtherApp:" + openXgPullUp);
        // The switch is on only when the config value is exactly 1; 0 or any other number turns it
        // off.
        XGPushConfig.enablePullUpOtherApp(context, openXgPullUp == 1);
        // Completion is signalled only after every call above has returned.
        notifyEndEvent();
    }
}
