/*
 * Wires the education framework to this app at startup. It attaches the application, installs the
 * CSC-backed app config handler, registers a WNS protocol executor, routes framework and HTTP
 * logging to LogUtils, sets the OkHttp client and installs the account info handler. It then sets
 * up video-on-demand downloading and the VOD SDK once per process.
 */
package com.tencent.k12.kernel.component;

import android.app.Application;
import android.content.Context;

import com.tencent.edu.download.download.DownloadTaskHandlerImpl;
import com.tencent.edu.eduvodsdk.EduVodSDKMgr;
import com.tencent.edu.eduvodsdk.download.VodDownloader;
import com.tencent.edu.framework.EduFramework;
import com.tencent.edu.framework.component.impl.AppConfigManager;
import com.tencent.edu.http.HttpClientFactory;
import com.tencent.edu.http.log.HttpLog;
import com.tencent.edu.okhttp.spi.OkHttpClientServiceProvider;
import com.tencent.edu.protocol.impl.ProtocolManager;
import com.tencent.edu.utils.EduLog;
import com.tencent.k12.kernel.csc.config.AppConfigCSCMgr;
import com.tencent.k12.kernel.csc.config.CSCHardPlayConfig;
import com.tencent.k12.kernel.protocol.WnsRequestExecutor;

public class EduComponentInitHelper {

    /**
     * Guards only initVodSdk; the earlier steps of initComponent run again on every call.
     */
    private static boolean initialized = false;

    public static void initComponent(Application appContext) {

        EduFramework.attachApplication(appContext, "tencentk12", false);

        AppConfigManager.getInstance().setAppConfigHandler(AppConfigCSCMgr.getInstance());

        ProtocolManager.getInstance().registerExecutor("wns", new WnsRequestExecutor());

        EduLog.setLogPrinter(new LogUtilsPrinter());
        HttpClientFactory.setHttpClient(OkHttpClientServiceProvider.getProvider());
        HttpLog.setLogPrinter(new HttpLogPrinter());

        // Constructing the handler also schedules its delayed registration of the login observer.
        EduFramework.getAccountManager().setIAccountInfoHandler(new AccountInfoHandler());

        initVodSdk(appContext.getApplicationContext());
    }

    private static void initVodSdk(Context applicationContext) {
        if (initialized) {
            return;
        }

        initialized = true;
        // Two separate VodDownloader instances are created, one registered as device listener and
        // one as file verify listener.
        DownloadTaskHandlerImpl.getInstance().registerDeviceListener(VodDownloader.
                createInstance(applicationContext.getApplicationContext()));
        DownloadTaskHandlerImpl.getInstance().registerFileVerifyListener(VodDownloader.
                createInstance(applicationContext.getApplicationContext()));
        EduVodSDKMgr eduVodSDKMgr = EduVodSDKMgr.getInstance();
        eduVodSDKMgr.setHardCodeConfigListener(new CSCHardPlayConfig(false));
        eduVodSDKMgr.setContext(applicationContext);
        // Context and product type are set before initSDK, so the SDK starts with both already in
        // place.
        eduVodSDKMgr.setProductType(EduVodSDKMgr.ProductType.K12);
        eduVodSDKMgr.initSDK(4);
    }
}
