/*
 * Configures the environments and the live and VOD SDKs. In debug builds only, onInitialize reads
 * the stored environment type and switches the WNS debug IP, the VOD app id and the server env id;
 * in the formal case it also sets up xlog and preload. It then sets the AV test environment from
 * settings. In every build it installs the VOD auth-token callback and the WNS adapter, posts
 * IMSDKInitTask to a sub-thread and signals completion without waiting. initEduLiveSdk picks the
 * IM id from envType and wires up the live SDK's config, report and record-video implementations.
 */
package com.tencent.k12.kernel.StartupInitial.SplashStage.CustomTask;

import android.content.Context;

import com.tencent.edu.arm.player.log.ARMXLog;
import com.tencent.edu.eduvodsdk.EduVodSDKMgr;
import com.tencent.edu.eduvodsdk.player.AccountMgr;
import com.tencent.edulivesdk.EduLiveManager;
import com.tencent.k12.common.AppSharedPreferences;
import com.tencent.k12.common.BuildDef;
import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.utils.FileUtils;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.MiscUtils;
import com.tencent.k12.kernel.KernelConfig;
import com.tencent.k12.kernel.protocol.WnsClientWrapper;
import com.tencent.k12.module.audiovideo.qwebrtc.QLebRTCManager;
import com.tencent.k12.module.audiovideo.session.EduLiveReport;
import com.tencent.k12.module.audiovideo.wns.VodSdkRecVideoProtocolAdapter;
import com.tencent.k12.module.audiovideo.wns.WnsProtocolAdapter;
import com.tencent.k12.module.personalcenter.setting.SettingUtil;

public class StartupInitIMSDK extends StartupInitInSplashBase {
    private final static String logTag = "StartupInitIMSDK";

    @Override
    protected void onInitialize(Context context) {

        if (BuildDef.debug) {
            //0表示环境为正式环境，1表示测试环境
            KernelConfig.DebugConfig.envType = AppSharedPreferences.get().getEnv();
            // Values other than 0 and 1 match neither branch and change none of these settings.
            if (KernelConfig.DebugConfig.envType == 1) {
                WnsClientWrapper.getInstance().setDebugIp(KernelConfig.DebugConfig.debugIp);

                EduVodSDKMgr.getInstance().setQCloudAppId(1253959300);
                EduVodSDKMgr.getInstance().setTestEnvironment(true);
                KernelConfig.DebugConfig.serverEnvId = 500002;
                LogUtils.d(logTag, "test env, vodAppid:%s", 1253959300);
            } else if (KernelConfig.DebugConfig.envType == 0) {
                EduVodSDKMgr.getInstance().setQCloudAppId(1256304549);
                EduVodSDKMgr.getInstance().setTestEnvironment(false);

                // Both directories are built under the storage directory, for example storage +
                // "/xlog". xlog is initialized only in this formal branch.
                String xlogDir = FileUtils.getStorageDirectory() + "/xlog";
                ARMXLog.init(context.getApplicationContext(), xlogDir);

                String preloadDir = FileUtils.getStorageDirectory() + "/preload";
                // 云点播QCloud播放器预加载初始化
                EduVodSDKMgr.getInstance().armPlayerPreloadInit(preloadDir);
                EduVodSDKMgr.getInstance().armPlayerPreloadEnable(true);
                LogUtils.d(logTag, "formal env, vodAppid:%s xlog:%s", 1256304549, xlogDir);

                // Counterpart of the test branch's setDebugIp call, here passing null instead of
                // the debug IP.
                WnsClientWrapper.getInstance().setDebugIp(null);
                KernelConfig.DebugConfig.serverEnvId = 600002;
            }

            // Runs for every debug env type, independent of the branch above; the toast warns that
            // formal live courses cannot be entered.
            if (SettingUtil.isAvEnvTest()) {
                MiscUtils.showToast("进入音视频测试环境! 正式环境的直播课程将无法进入");
                EduLiveManager.getInstance().setTestEnv(true);
            } else {
                EduLiveManager.getInstance().setTestEnv(false);
            }
        }

        LogUtils.i(logTag, "setAuthTokenCallback for EduVodSDK ");
        AccountMgr.setAuthTokenCallback(new VodAuthCallback(this));// VOD 将获取 token需求暴露给 app 层


        // 初始化IMSDK（包括 EduLive组件以及 TXCeduVodSDK组件）
        EduLiveManager.getInstance().setWnsRequest(new WnsProtocolAdapter());  // 使用 K12 app 提供的 WNS 通道信能力
        ThreadMgr.postToSubThread(new IMSDKInitTask(this)); // 放到子线程

        // Ends this stage as soon as the task is posted, while SDK initialization continues on the
        // sub-thread.
        notifyEndEvent();
    }

    final void initEduLiveSdk() {
        int bid;
        // Only envType 1 picks the first id. 0 or any other value, including in release builds
        // where this class never sets envType, uses 1400078915.
        if (KernelConfig.DebugConfig.envType == 1) {
            bid = 1400152126;
        } else {
            bid = 1400078915;
        }
        // The same id goes to both the RTC manager and IMSDK.
        QLebRTCManager.getInstance().init(bid);
        EduLiveManager.getInstance().initIMSDK(bid);
        // Debug is on only in debug builds with the AV quality report flag off; release builds
        // always pass false.
        boolean isDebug = BuildDef.debug && !SettingUtil.getAVQualityReportFlag();
        EduLiveManager.getInstance().setDebug(isDebug);

        // 设置 EduLive 组件 ，数据查询所需的实现
        EduLiveManager.getInstance().setCloudConfigImpl(new CscQueryConfigInfo(this));

        // 设置 EduLive组件需要的上报实现
        EduLiveManager.getInstance().setEduLiveReport(new EduLiveReport());

        // 设置 request
        EduVodSDKMgr.getInstance().setRecVideoProtocolRequest(new VodSdkRecVideoProtocolAdapter());
    }

}
