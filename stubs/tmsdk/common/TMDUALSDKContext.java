package tmsdk.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import dualsim.common.InitCallback;

/** Stand-in for the Tencent dual-SIM SDK's context: init keeps the context and reports done. */
public final class TMDUALSDKContext {

    private static Context appContext;
    private static boolean logEnable;

    public static void setTMSDKLogEnable(boolean enable) {
        logEnable = enable;
    }

    /**
     * appId and appKey are ignored, and the adapter fetch always reports true, where the real SDK
     * can report false.
     */
    public static boolean init(Context context, String appId, String appKey, final InitCallback callback) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onInitFinished();
                callback.onAdapterFetchFinished(true);
            }
        });
        return true;
    }

    public static Context getApplicaionContext() {
        return appContext;
    }
}
