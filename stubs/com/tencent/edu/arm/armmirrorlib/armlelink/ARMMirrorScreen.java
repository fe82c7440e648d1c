package com.tencent.edu.arm.armmirrorlib.armlelink;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Plain stand-in for the screen mirroring engine (device discovery, connection and mirroring to a
 * TV over the local network), which is not available here. Browsing finds no device, and
 * connecting or mirroring reports an error, each on the main thread as the engine would.
 */
public class ARMMirrorScreen {
    public static final int BROWSE_RESULT = 1;
    public static final int ERROR_NOT_AVAILABLE = -1;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private BrowseCallback browseCallback;
    private boolean audioEnable = true;

    public static void init(Context context) {
    }

    public boolean isAudioEnable() {
        return audioEnable;
    }

    public void setAudioEnable(boolean enable) {
        audioEnable = enable;
    }

    public void registerBrowseCallback(BrowseCallback callback) {
        browseCallback = callback;
    }

    public void unregisterBrowseCallback() {
        browseCallback = null;
    }

    public void startBrowse() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (browseCallback != null) {
                    browseCallback.onBrowse(BROWSE_RESULT, new ArrayList<RenderDevice>());
                }
            }
        });
    }

    public void stopBrowse() {
    }

    public void connect(Context context, final RenderDevice device, final ConnectListener listener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onDisconnect(device, 0, ERROR_NOT_AVAILABLE);
            }
        });
    }

    public void disConnect(RenderDevice device) {
    }

    public void startMirror(Activity activity, RenderDevice device, final MirrorCallback callback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(0, ERROR_NOT_AVAILABLE);
            }
        });
    }

    public void stopMirror() {
    }

    public interface BrowseCallback {
        void onBrowse(int operate, List<RenderDevice> list);
    }

    public interface ConnectListener {
        void onConnect(RenderDevice renderDevice);

        void onDisconnect(RenderDevice renderDevice, int type, int errorCode);
    }

    public interface MirrorCallback {
        void onStart();

        void onStop();

        void onError(int type, int errorCode);
    }
}
