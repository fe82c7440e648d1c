package com.tencent.base;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Looper;

import java.io.File;
import java.util.Map;

/**
 * Stand-in for the WNS base library's Global: holds the application context and the host
 * callbacks, and hands the context calls on to it.
 */
public final class Global {

    private static Context context;
    private static HostInterface hostInterface;

    public interface HostInterface {
        File getWnsLogPath();

        Map<String, String> getBusiDeviceinfos();

        int getForegroundNotiIcon();

        int getVersionCode();

        String getVersionName();

        void setCrashReportUserID(String uin);

        AbstractZZReport getZZReport();

        void mailLog(String title, String zipPath);

        void showDialog(String title, String message);

        void onTerminate();
    }

    public static abstract class AbstractZZReport {
    }

    public static void init(Context ctx, HostInterface host) {
        setContext(ctx);
        hostInterface = host;
    }

    static void setContext(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    public static Context getContext() {
        return context;
    }

    public static HostInterface getHostInterface() {
        return hostInterface;
    }

    public static Looper getMainLooper() {
        return Looper.getMainLooper();
    }

    public static boolean startService(Intent intent) {
        return context.startService(intent) != null;
    }

    public static boolean stopService(Intent intent) {
        return context.stopService(intent);
    }

    public static boolean bindService(Intent intent, ServiceConnection conn, int flags) {
        return context.bindService(intent, conn, flags);
    }

    public static void unbindService(ServiceConnection conn) {
        context.unbindService(conn);
    }

    public static Object getSystemService(String name) {
        return context.getSystemService(name);
    }

    public static AssetManager getAssets() {
        return context.getAssets();
    }

    public static Resources getResources() {
        return context.getResources();
    }

    public static SharedPreferences getSharedPreferences(String name, int mode) {
        return context.getSharedPreferences(name, mode);
    }
}
