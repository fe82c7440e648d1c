/*
 * Process-wide entry point that must be set up with attachApplication before any static accessor
 * is used, since each one goes through get(). Setup builds a main-thread Handler, an
 * AppLifeMonitor that registers lifecycle callbacks on the application, and a ComponentManager
 * given both. It also creates a users directory under the app's private directory. Shared app
 * components such as the phone, network and account monitors are reached through getAppComponent,
 * which delegates to the component manager.
 */
package com.tencent.edu.framework;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.tencent.edu.framework.account.EduAccountManager;
import com.tencent.edu.framework.account.IAccountManager;
import com.tencent.edu.framework.component.AppComponent;
import com.tencent.edu.framework.component.ComponentManager;
import com.tencent.edu.framework.net.NetStateMonitor;
import com.tencent.edu.framework.phone.PhoneStateMonitor;
import com.tencent.edu.utils.AssertUtils;

import java.io.File;

public final class EduFramework {
    private final Application application;
    private final String appToken;
    private boolean developerDebugging;
    private final boolean buildDebug;

    private final Handler uiHandler;
    private final AppLifeMonitor appLifeMonitor;
    private final ComponentManager componentManager;

    private static volatile EduFramework instance;

    private int versionCode = 0;

    private EduFramework(Application application, String appToken, boolean isDeveloperDebugging) {
        this.application = application;
        this.appToken = appToken;
        this.developerDebugging = isDeveloperDebugging;
        this.buildDebug = isDeveloperDebugging;

        this.uiHandler = new Handler(Looper.getMainLooper());
        this.appLifeMonitor = new AppLifeMonitor(this.application);
        this.componentManager = new ComponentManager(this.application, this.appLifeMonitor);

        // The private directory is named by appToken, so each token gets its own users folder. The
        // result of mkdirs is ignored, so a failed create is not reported here.
        File usersPath = new File(getAppUsersPath());
        //noinspection ResultOfMethodCallIgnored
        usersPath.mkdirs();
    }

    public static void attachApplication(Application application, String appToken, boolean isDeveloperDebugging) {
        // Double-checked locking on the volatile instance: only the first call builds the
        // framework, and later calls are ignored, even with a different application or token.
        if (instance == null) {
            synchronized (EduFramework.class) {
                if (instance == null) {
                    instance = new EduFramework(application, appToken, isDeveloperDebugging);
                }
            }
        }
    }

    public static EduFramework get() {
        // Every static accessor goes through here, and it checks with AssertUtils that
        // attachApplication has run before returning the instance.
        AssertUtils.assertNonNull(instance, "attachApplication first");
        return instance;
    }

    public static Context getApplicationContext() {
        return get().application;
    }

    public String getAppToken() {
        return appToken;
    }

    public String getAppUsersPath() {
        return getPrivateDirPath() + "/users";
    }

    private String getPrivateDirPath() {
        // Context.getDir creates the directory if it does not exist, so the returned path can be
        // used right away.
        return application.getDir(appToken, Context.MODE_PRIVATE).getPath();
    }

    public int getVersionCode() {
        // Zero also means "not read yet". The first successful lookup is cached, while a failed
        // lookup leaves 0, so the next call tries again.
        if (versionCode != 0) {
            return versionCode;
        }

        try {
            versionCode = application.getPackageManager().getPackageInfo(application.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return versionCode;
    }

    public String getAppExternalDir() {
        // Only builds a path string under the external storage root; nothing here creates the
        // directory.
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/" + application.getPackageName();
    }

    public static boolean isBuildDebug() {
        return get().buildDebug;
    }

    public static boolean isDeveloperDebugging() {
        return get().developerDebugging;
    }

    public static void setDeveloperDebugging(boolean developerDebugging) {
        get().developerDebugging = developerDebugging;
    }

    public static Handler getUiHandler() {
        return get().uiHandler;
    }

    public static AppLifeMonitor getAppLifeMonitor() {
        return get().appLifeMonitor;
    }

    public static ComponentManager getComponentManager() {
        return get().componentManager;
    }

    public static <T extends AppComponent> T getAppComponent(@NonNull Class<T> clazz) {
        return get().componentManager.getAppComponent(clazz);
    }

    public static PhoneStateMonitor getPhoneStateMonitor() {
        return getAppComponent(PhoneStateMonitor.class);
    }

    public static NetStateMonitor getNetStateMonitor() {
        return getAppComponent(NetStateMonitor.class);
    }

    public static IAccountManager getAccountManager() {
        return getAppComponent(EduAccountManager.class);
    }

}
