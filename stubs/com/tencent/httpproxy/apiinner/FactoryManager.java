package com.tencent.httpproxy.apiinner;

import android.content.Context;
import android.content.Intent;

import com.tencent.httpproxy.aidl.PlayServiceStub;
import com.tencent.httpproxy.api.IDownloadManager;
import com.tencent.httpproxy.service.PlayService;
import com.tencent.qqlive.mediaplayer.config.TencentVideo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Stand-in for the download proxy's factory: the download manager, the play manager, and the
 * optional play service (PlayService, bound in this process) with its connection listeners.
 */
public class FactoryManager {
    public static volatile PlayServiceStub playManagerAIDL;
    public static final ArrayList<WeakReference<ServiceListener>> serviceListener = new ArrayList<>();

    private static IDownloadManager downloadManager;
    private static IPlayManager playManager;
    private static boolean useAIDL;
    private static boolean binding;

    public static synchronized IDownloadManager getDownloadManager() {
        if (downloadManager == null) {
            downloadManager = new DownloadManager();
        }
        return downloadManager;
    }

    public static synchronized IPlayManager getPlayManagerService() {
        if (playManager == null) {
            playManager = new LocalPlayManager();
        }
        return playManager;
    }

    public static synchronized void setUseAIDL(boolean use) {
        useAIDL = use;
        if (!use) {
            binding = false;
        }
    }

    public static synchronized boolean getIsUseService() {
        return useAIDL && playManagerAIDL != null;
    }

    /** Binds PlayService when the service is in use and not bound or being bound. */
    public static synchronized void ensurePlayManagerService() {
        Context context = TencentVideo.getContext();
        if (!useAIDL || binding || playManagerAIDL != null || context == null) {
            return;
        }
        binding = context.bindService(new Intent(context, PlayService.class), new FactoryManagerServiceConnection(), Context.BIND_AUTO_CREATE);
    }
}
