/*
 * Runs one React Native app from a JS bundle file and implements IReactDelegate over it. The
 * constructor builds a ReactInstanceManager with the standard, gradient, SVG and bridge packages.
 * It also registers itself as instance listener and native-call exception handler, then starts
 * creating the React context in the background. startApplication mounts a named app into an
 * EduReactView with a launch Bundle. Lifecycle calls are passed to the manager while a weak
 * reference to the current Activity is kept, and module calls go through a MethodInvokeDispatcher.
 * Native-call exceptions are posted to the UI thread for the listeners.
 */
package com.tencent.edu.rn;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.BV.LinearGradient.LinearGradientPackage;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.NativeModuleCallExceptionHandler;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.facebook.react.shell.MainReactPackage;
import com.horcrux.svg.SvgPackage;
import com.tencent.edu.framework.EduFramework;
import com.tencent.edu.lapp.core.IExportedArray;
import com.tencent.edu.lapp.core.IExportedComponent;
import com.tencent.edu.lapp.runtime.MethodInvokeDispatcher;
import com.tencent.edu.rn.bridge.BridgePackage;
import com.tencent.edu.utils.EduLog;

import java.io.File;
import java.lang.ref.WeakReference;

public class ReactDelegateImpl implements ReactInstanceManager.ReactInstanceEventListener, NativeModuleCallExceptionHandler, IReactDelegate {
    private final static String TAG = "ReactDelegateImpl";
    /**
     * Package-visible so ReactExceptionNotifier can read it; it may be null, and both readers
     * check for that.
     */
    final IReactStateHandler stateHandler;
    private final String appId;
    private final ReactInstanceManager reactInstanceManager;
    /**
     * Directory of the bundle file, sent to JavaScript as "assetpath"; for a path
     * "a/b/index.bundle" it is "a/b", and it is null when the path has no parent.
     */
    private final String assetPath;
    private final MethodInvokeDispatcher methodInvokeDispatcher;
    /**
     * Weak so the delegate does not keep a screen's listener alive; it stays null until a non-null
     * listener is passed to startApplication.
     */
    WeakReference<IReactStatusListener> statusListenerRef;
    /**
     * Set on start and resume and cleared on pause, so getActivity returns null while the host is
     * paused.
     */
    private WeakReference<Activity> activityRef;

    ReactDelegateImpl(Application application, String appId, String indexBundlePath, IReactStateHandler stateHandler) {
        this.appId = appId;
        File indexBundleFile = new File(indexBundlePath);
        assetPath = indexBundleFile.getParent();
        // Developer support follows the same debug flag that is sent to JavaScript as "isDebug".
        // The manager starts in BEFORE_CREATE and only moves on once onActivityResume forwards
        // onHostResume. Exceptions from native module calls come to handleException.
        reactInstanceManager = ReactInstanceManager.builder()
                .setApplication(application)
                .setJSBundleFile(indexBundlePath)
                .setJSMainModulePath("index.android")
                .addPackage(new MainReactPackage())
                .addPackage(new LinearGradientPackage())
                .addPackage(new SvgPackage())
                .addPackage(new BridgePackage(this))
                .setUseDeveloperSupport(EduFramework.isDeveloperDebugging())
                .setInitialLifecycleState(LifecycleState.BEFORE_CREATE)
                .setNativeModuleCallExceptionHandler(this)
                .build();
        // Registered before createReactContextInBackground, so onReactContextInitialized cannot
        // fire before the listener is in place.
        reactInstanceManager.addReactInstanceEventListener(this);
        this.stateHandler = stateHandler;
        reactInstanceManager.createReactContextInBackground();
        methodInvokeDispatcher = new MethodInvokeDispatcher();
    }

    @Override
    public void startApplication(Activity activity, EduReactView reactRootView, String appName, Bundle laundhOptions, IReactStatusListener statusListener) {
        // Stored before mounting so getActivity works for modules called while the app starts.
        activityRef = new WeakReference<>(activity);
        // A null listener leaves any earlier listener reference in place rather than clearing it.
        if (statusListener != null) {
            statusListenerRef = new WeakReference<>(statusListener);
        }

        // Taken once, so createTime, startCreateRAContextTime and startTime all carry the same
        // value.
        String timeCtx = String.valueOf(System.currentTimeMillis());
        Bundle bundle = new Bundle();
        // Caller options are copied first, so the keys put below overwrite any caller entries that
        // have the same names.
        if (null != laundhOptions) {
            bundle.putAll(laundhOptions);
        }
        bundle.putString("createTime", timeCtx);
        bundle.putString("startCreateRAContextTime", timeCtx);
        // The key is spelled "actvityid" as written, and its value is the Context's toString text.
        bundle.putString("actvityid", String.valueOf(reactRootView.getContext()));
        bundle.putString("assetpath", assetPath);
        bundle.putString("startTime", timeCtx);

        bundle.putString("isDebug", EduFramework.isDeveloperDebugging() ? "1" : "0");
        reactRootView.startReactApplication(reactInstanceManager, appName, bundle);

    }

    @Override
    public void unmountReactApplication(EduReactView reactRootView) {
        reactRootView.unmountReactApplication();
    }

    @Nullable
    @Override
    public Activity getActivity() {
        // Null before startApplication, after onActivityPause, or once the Activity has been
        // garbage collected.
        return activityRef == null ? null : activityRef.get();
    }

    @Override
    public String getAppId() {
        return appId;
    }

    @Override
    public void registerModule(IExportedComponent module) {
        methodInvokeDispatcher.registerComponent(module);
    }

    @Override
    public void unregisterModule(IExportedComponent module) {
        methodInvokeDispatcher.unregisterComponent(module);
    }

    @Override
    public void fireBroadcast(String eventName, @Nullable Object params) {
        // Null until background context creation finishes, so broadcasts fired before then are
        // dropped, not queued.
        ReactContext reactContext = reactInstanceManager.getCurrentReactContext();
        if (reactContext != null) {
            // Sent through RCTDeviceEventEmitter, so JavaScript gets them via DeviceEventEmitter
            // listeners registered for eventName.
            reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit(eventName, params);
        }
    }

    @Override
    public void dispatchRequest(String targetModuleName, String targetMethodName, IExportedArray msg) {
        // Passes this delegate along with the target names, so the dispatcher has the app context
        // for the call.
        methodInvokeDispatcher.dispatchRequest(this, targetModuleName, targetMethodName, msg);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        reactInstanceManager.onActivityResult(activity, requestCode, resultCode, data);
    }

    @Override
    public void onActivityDestroy(Activity activity) {
        reactInstanceManager.onHostDestroy(activity);
    }

    @Override
    public void onActivityPause(Activity activity) {
        // Cleared before the manager pauses, so modules see no Activity while the host is in the
        // background.
        activityRef = null;
        reactInstanceManager.onHostPause(activity);
    }

    @Override
    public void onActivityResume(Activity activity) {
        activityRef = new WeakReference<>(activity);
        reactInstanceManager.onHostResume(activity, null);
    }

    @Override
    public void showDevOptionsDialog() {
        reactInstanceManager.showDevOptionsDialog();
    }

    @Override
    public void destroy() {
        reactInstanceManager.destroy();
        methodInvokeDispatcher.onHostDestroy();
    }

    @Override
    public void handleException(Exception e) {
        // React can call this from its native-module thread, so the notification is posted to the
        // UI handler and not run here.
        EduFramework.getUiHandler().post(new ReactExceptionNotifier(this, e));
    }

    @Override
    public void onReactContextInitialized(ReactContext context) {
        // The handler comes unchecked from ReactFactory's caller, hence the null check.
        if (stateHandler != null) {
            stateHandler.onState(IReactStateHandler.STATE_CONTEXT_INITIALIZED, "react context initialized");
        }
        EduLog.i(TAG, "onReactContextInitialized, bundle source url = " + context.getCatalystInstance().getSourceURL());
    }

    @Override
    public String getErrorMessage() {
        // Null marks a working delegate; ReactDelegateEmpty returns its failure text instead.
        return null;
    }
}
