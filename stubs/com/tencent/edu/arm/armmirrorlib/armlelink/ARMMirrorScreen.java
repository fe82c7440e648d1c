package com.tencent.edu.arm.armmirrorlib.armlelink;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.tencent.k12stub.server.StubServer;

import java.util.ArrayList;
import java.util.List;

/**
 * Plain stand-in for the screen mirroring engine (device discovery, connection and mirroring to a
 * TV over the local network): one TV stands on the current Wi-Fi, named in the data set. A search
 * finds it while Wi-Fi is connected and nothing otherwise; connecting to it succeeds, and
 * mirroring starts and stops. Each answer comes on the main thread as the engine's would.
 */
public class ARMMirrorScreen {
    public static final int BROWSE_RESULT = 1;
    public static final int ERROR_NOT_AVAILABLE = -1;

    /** The one TV; the same device each search, as the engine keeps it. */
    private static final RenderDevice TV = new RenderDevice("k12stub-tv", StubServer.INSTANCE.castScreenName(), "tv", "127.0.0.1");
    private static Context appContext;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private BrowseCallback browseCallback;
    private MirrorCallback mirrorCallback;
    private boolean audioEnable = true;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    private static boolean onWifi(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public boolean isAudioEnable() {
        return audioEnable;
    }

    /**
     * Only kept in this stub: no audio or screen is ever sent, so this flag changes nothing.
     */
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
                List<RenderDevice> found = new ArrayList<RenderDevice>();
                if (onWifi(appContext)) {
                    found.add(TV);
                }
                if (browseCallback != null) {
                    browseCallback.onBrowse(BROWSE_RESULT, found);
                }
            }
        });
    }

    /**
     * Empty here: a search answers once and leaves nothing running to stop, unlike the engine's
     * ongoing network discovery.
     */
    public void stopBrowse() {
    }

    public void connect(final Context context, final RenderDevice device, final ConnectListener listener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Only the exact TV object from a search can connect; any other device, or a phone
                // off Wi-Fi, gets onDisconnect with ERROR_NOT_AVAILABLE.
                if (device == TV && onWifi(context)) {
                    TV.connect = true;
                    listener.onConnect(device);
                } else {
                    listener.onDisconnect(device, 0, ERROR_NOT_AVAILABLE);
                }
            }
        });
    }

    public void disConnect(RenderDevice device) {
        device.connect = false;
    }

    /**
     * The activity is ignored and nothing is captured: onStart comes as soon as the device is
     * connected, whereas the engine mirrors the screen to the TV.
     */
    public void startMirror(Activity activity, final RenderDevice device, final MirrorCallback callback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (device.connect) {
                    mirrorCallback = callback;
                    callback.onStart();
                } else {
                    callback.onError(0, ERROR_NOT_AVAILABLE);
                }
            }
        });
    }

    public void stopMirror() {
        final MirrorCallback callback = mirrorCallback;
        mirrorCallback = null;
        if (callback == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onStop();
            }
        });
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
