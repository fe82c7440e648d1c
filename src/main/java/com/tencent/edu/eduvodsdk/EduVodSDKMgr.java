/*
 * App-wide configuration holder for the on-demand video SDK, looked up as a framework component
 * through getInstance. It stores playback and download switches, credentials, default definition
 * and speed, and product type for other code to read. Most setters only store a value.
 * setQCloudAppId also forwards the id to QCloudVodAuthInfo, and the protocol and listener setters
 * hand their arguments straight to InternalApplication. The constructor calls
 * ARMLibLoaderMgr.loadLibrariesOnce, and initSDK sets the ARMDownload log level.
 */
package com.tencent.edu.eduvodsdk;

import android.content.Context;

import com.tencent.edu.arm.player.ARMDownload;
import com.tencent.edu.arm.player.ARMLibLoaderMgr;
import com.tencent.edu.arm.player.ARMPlayer;
import com.tencent.edu.eduvodsdk.Internal.IHardCodeConfigListener;
import com.tencent.edu.eduvodsdk.Internal.IRecVideoReportListener;
import com.tencent.edu.eduvodsdk.Internal.InternalApplication;
import com.tencent.edu.eduvodsdk.Internal.RecVideoProtocol;
import com.tencent.edu.eduvodsdk.player.VideoDefinitionInfo;
import com.tencent.edu.eduvodsdk.player.arm.QCloudVodAuthInfo;
import com.tencent.edu.framework.EduFramework;
import com.tencent.edu.framework.component.PersistentAppComponent;
import com.tencent.edu.utils.EduLog;

public class EduVodSDKMgr extends PersistentAppComponent {
    private static final String TAG = "EduVodSDKMgr";

    private Context appContext;

    /**
     * The four switches default to true and are only stored here. This class applies none of them
     * itself; other code reads them through the getters.
     */
    private boolean enableDownloadWhenPlay = true;    // 是否播放时边下边播，默认true
    private boolean enableBackgroundPlay = true;    //是否允许后台播放视频，默认true
    private boolean enableBackgroundDownload = true;//是否允许后台下载，默认为true
    private boolean enableNoWifiDownload = true;  //是否允许非wifi环境下载

    private int qCloudAppId;    // 腾讯云Vod的APPID
    private String tvkPrivateKey;   // 点播播放器私钥
    private String tvkBizInfoFromWeb;        // 来自web的业务信息

    /**
     * Defaults used when nothing else is chosen are HD definition and a speed ratio of 1.
     */
    private VideoDefinitionInfo defaultVideoDefinition = VideoDefinitionInfo.HD;    // 播放点播视频的默认分辨率
    private float defaultSpeedRatio = 1f;

    /**
     * Defaults to COURSE until setProductType is called.
     */
    private ProductType productType = ProductType.COURSE;     //用于区分播放是课程还是k12
    private boolean testEnvironment = false;

    public EduVodSDKMgr() {
        // Runs when the component is created, before any setter, so
        // ARMLibLoaderMgr.loadLibrariesOnce has been called by the time the instance is used.
        ARMLibLoaderMgr.loadLibrariesOnce(null);
    }

    public static EduVodSDKMgr getInstance() {
        // The instance comes from EduFramework's component registry rather than from a static
        // field in this class.
        return EduFramework.getAppComponent(EduVodSDKMgr.class);
    }

    public void setContext(Context context) {
        // Keeps the application context instead of the one passed in, so an Activity passed here
        // is not retained.
        this.appContext = context.getApplicationContext();
    }

    public boolean isEnableDownloadWhenPlay() {
        return enableDownloadWhenPlay;
    }

    public void setEnableDownloadWhenPlay(boolean enableDownloadWhenPlay) {
        this.enableDownloadWhenPlay = enableDownloadWhenPlay;
    }

    public boolean isEnableBackgroundPlay() {
        return enableBackgroundPlay;
    }

    public void setEnableBackgroundPlay(boolean enable) {
        this.enableBackgroundPlay = enable;
    }

    public void setRecVideoProtocolRequest(RecVideoProtocol protocol) {
        // Not stored in this class; the protocol goes straight to InternalApplication, and each
        // call replaces what was handed over before.
        InternalApplication.get().setRecVideoProtocol(protocol);
    }

    public void setHardCodeConfigListener(IHardCodeConfigListener listener) {
        InternalApplication.get().setHardCodeConfigListener(listener);
    }

    public void setRecVideoReportListener(IRecVideoReportListener listener) {
        InternalApplication.get().setRecVieoReportListener(listener);
    }

    public boolean isEnableBackgroundDownload() {
        return enableBackgroundDownload;
    }

    public void setEnableBackgroundDownload(boolean enable) {
        this.enableBackgroundDownload = enable;
    }

    public boolean isEnableNoWifiDownload() {
        return enableNoWifiDownload;
    }

    public void setEnableNoWifiDownload(boolean enable) {
        this.enableNoWifiDownload = enable;
    }

    public int getQCloudAppId() {
        return qCloudAppId;
    }

    public void setQCloudAppId(int qCloudAppId) {
        this.qCloudAppId = qCloudAppId;
        // The field and QCloudVodAuthInfo are updated together here, so setting the id any other
        // way would leave the two copies out of step.
        QCloudVodAuthInfo.setQCloudAppId(qCloudAppId);
    }

    public String getTvkPrivateKey() {
        return tvkPrivateKey;
    }

    public void setTvkPrivateKey(String tvkPrivateKey) {
        this.tvkPrivateKey = tvkPrivateKey;
    }

    public VideoDefinitionInfo getDefaultVideoDefinition() {
        return defaultVideoDefinition;
    }

    public void setDefaultVideoDefinition(VideoDefinitionInfo definition) {
        this.defaultVideoDefinition = definition;
    }

    public float getDefaultSpeedRatio() {
        return defaultSpeedRatio;
    }

    public void setDefaultSpeedRatio(float defaultSpeedRatio) {
        this.defaultSpeedRatio = defaultSpeedRatio;
    }

    public ProductType getProductType() {
        return productType;
    }

    public void setProductType(ProductType productType) {
        this.productType = productType;
    }

    public boolean isTestEnvironment() {
        return testEnvironment;
    }

    public void setTestEnvironment(boolean testEnvironment) {
        this.testEnvironment = testEnvironment;
    }

    public String getTvkBizInfoFromWeb() {
        return tvkBizInfoFromWeb;
    }

    public void setTvkBizInfoFromWeb(String tvkBizInfoFromWeb) {
        this.tvkBizInfoFromWeb = tvkBizInfoFromWeb;
    }

    public void initSDK(int aLogLevel){
        // Sets the log level through initARMLogLevel, then logs the SDK build tag. The tag appears
        // twice, because initARMLogLevel logs it too.
        initARMLogLevel(aLogLevel);

        EduLog.i(TAG, "EDUVODSDK_AAR_VERSION:%s", "fd-4.8.25_cache-brand-model");
    }

    public void initARMLogLevel(int logLevel) {
        EduLog.d(TAG, "initARMLogLevel" + logLevel);

        // The ARMDownload instance is obtained first and its result discarded, then the static
        // native setter applies the level.
        ARMDownload.getInstance();
        ARMDownload.nativeSetLogLevel(logLevel); // 设置日志级别

        EduLog.i(TAG, "EDUVODSDK_AAR_VERSION:%s", "fd-4.8.25_cache-brand-model");
    }

    //播放器预加载开关
    public void armPlayerPreloadEnable(boolean e){
        // A static ARMPlayer call, so it needs no player instance.
        ARMPlayer.setPreloadEnable(e);
    }

    //初始化播放器预加载cache策略
    public void armPlayerPreloadInit(String aEncryptionPath){
        // The path is passed unchanged to ARMPlayer.preloadInit.
        ARMPlayer.preloadInit(aEncryptionPath);
    }

    /**
     * Stored as-is; nothing in this class branches on its value.
     */
    public enum ProductType {
        COURSE, // 课程使用
        K12 // k12 使用
    }
}
