/*
 * Hosts a React Native screen inside an Android activity. It takes the shared ReactInstanceManager
 * from ReactNativeMgr, starts a ReactRootView for a named JS module, forwards the activity's
 * lifecycle, result and key events to that manager, and sends events to JS. createReactInstance
 * must run before createReactNativeView, or the view call returns null. onCreate registers a login
 * observer that refreshes web cookies, and onDestroy removes it. The two destroy methods null
 * their fields, so later calls that need them return early or report failure.
 */
package com.tencent.k12.module.reactnative;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.annotation.Nullable;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.tencent.k12.common.BuildDef;
import com.tencent.k12.common.event.EventMgr;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.MiscUtils;
import com.tencent.k12.kernel.login.misc.LoginDef;
import com.tencent.k12.kernel.login.observer.LoginObserver;

import java.lang.reflect.Field;

/**
 * 用于支持内嵌 ReactNativeView
 */
public class ReactNativeDelegate {

    /**
     * Tag used for every LogUtils call made by this delegate.
     */
    private final String logTag = "reactnative";

    /**
     * Final and set only by the constructor; every method that needs the activity null-checks it
     * instead of failing.
     */
    private final Activity activity;
    private ReactInstanceManager reactInstanceManager;
    private ReactRootView reactNativeView;

    /**
     * The same observer instance is registered for both login and logout events, so either event
     * refreshes cookies. Unregistering must pass this same instance.
     */
    private LoginObserver loginObserver = new LoginObserver(null) {
        @Override
        public void onLoginCompleted(LoginDef.ResultCode resultCode, LoginDef.LoginParam loginParam) {
            ReactNativeDelegate.this.refreshWebCookies();
        }
    };


    /**
     * 构造函数
     *
     * @param activity the activity
     */
    public ReactNativeDelegate(Activity activity) {
        this.activity = activity;
    }

    /**
     * Create initial react instance
     *
     * @return true if success
     */
    public boolean createReactInstance() {
        // Any exception from the manager lookup is turned into a false return via handleInitError,
        // which also closes the activity.
        try {
            // 获取 React Native 实例
            reactInstanceManager = ReactNativeMgr.getInstance().getReactInstanceManager();
        } catch (Exception e) {
            return handleInitError("createReactInstance: init react instance error: " + e.getMessage());
        }
        // A lookup that returns null without throwing is handled the same way as an exception.
        if (reactInstanceManager == null) {
            return handleInitError("createReactInstance: init react instance is null");
        }
        LogUtils.i(logTag, "createReactInstance: init react instance ok!");
        return true;
    }

    // 初始化失败的错误处理
    private boolean handleInitError(String message) {
        // Fixed user-facing toast text; the detailed message goes only to the error log.
        final String msg = "应用出现异常，请退出应用后稍后尝试";
        LogUtils.e(logTag, message);
        MiscUtils.showToast(msg);
        // Finishing the activity here means a failed init leaves the screen closed, so callers
        // should stop setup when false is returned.
        if (activity != null) {
            activity.finish();
        }
        return false;
    }

    /**
     * Create react native view
     *
     * @param moduleName String moduleName
     * @param bundle     initial bundle
     * @return the ReactRootView
     */
    public ReactRootView createReactNativeView(String moduleName, Bundle bundle) {
        // check input parameter
        if (activity == null) {
            // Each precondition failure only logs and returns null; unlike init errors, the
            // activity is not finished.
            return logViewError("createReactNativeView: activity is null", moduleName);

        } else if (reactInstanceManager == null) {
            return logViewError("createReactNativeView: reactInstance is null", moduleName);

        } else if (moduleName == null) {
            return logViewError("createReactNativeView: moduleName is null", "none");

        }

        // initial bundle
        if (bundle == null) {
            // A null bundle becomes an empty one so the three launch properties below can always
            // be added.
            bundle = new Bundle();
        }
        // putString replaces a caller-supplied value under the same key, so these three keys
        // always carry the values set here. For example, a debug build gets isDebug "1" and a
        // release build gets "0".
        bundle.putString("assetpath", ReactNativeMgr.getInstance().getSDBundleRoot());
        bundle.putString("isDebug", BuildDef.debug ? "1" : "0");
        // Wall-clock milliseconds as a string, passed to JS as the launch time.
        final String startTime = String.valueOf(System.currentTimeMillis());
        bundle.putString("startTime", startTime);

        try {
            ReactRootView reactRootView = new ReactRootView(activity);
            if (reactRootView == null) {
                return logViewError("createReactNativeView: new ReactRootView fail", moduleName);
            }

            // Only logged: the view is still started even if the manager has not begun creating
            // its context.
            if (!reactInstanceManager.hasStartedCreatingInitialContext()) {
                LogUtils.e(logTag, "createReactNativeView: ReactInstanceManager has not StartedCreatingInitialContext");
            }
            reactRootView.startReactApplication(reactInstanceManager, moduleName, bundle);

            // After the app starts, cookies are refreshed and an update-check event is broadcast
            // through EventMgr.
            refreshWebCookies();
            EventMgr.getInstance().notify("ev_rn_check_update", null);

            // The field is assigned only after startReactApplication returns, so a throwing start
            // leaves the previous view, or null, in place.
            reactNativeView = reactRootView;
            LogUtils.i(logTag, "createReactNativeView: ReactRootView start ok! moduleName = %s", moduleName);

        } catch (Throwable t) {
            // Catching Throwable also covers Errors raised while starting the view; the result is
            // still a null return.
            return logViewError("createReactNativeView error: " + t.getMessage(), moduleName);
        }
        return reactNativeView;
    }

    @Nullable
    private ReactRootView logViewError(String logInfo, String moduleName) {
        LogUtils.e(logTag, logInfo);
        return null;
    }

    /**
     * 生命周期通知调用
     */
    public void onCreate() {
        LogUtils.i(logTag, "ReactNativeDelegate: onCreate");
        // 注册事件监听
        registerLoginObservers();
    }

    /**
     * On pause.
     */
    public void onPause() {
        // Pausing without an instance or activity is a no-op.
        if (reactInstanceManager == null || activity == null) {
            return;
        }
        try {
            // 保护 onHostPause
            Field mFieldCurrentActivity;
            // Reads the manager's private mCurrentActivity field by reflection, because
            // ReactInstanceManager exposes no getter for it.
            mFieldCurrentActivity = ReactInstanceManager.class.getDeclaredField("mCurrentActivity");
            mFieldCurrentActivity.setAccessible(true);
            Activity mCurrentActivity = (Activity) mFieldCurrentActivity.get(reactInstanceManager);

            // only pause when the instance manager still holds a current activity
            if (null != mCurrentActivity) {
                LogUtils.i(logTag, "ReactNativeDelegate: onPause");
                reactInstanceManager.onHostPause(activity);
            }
        } catch (NoSuchFieldException e) {
            LogUtils.i(logTag, "ReactNativeDelegate onPause NoSuchFieldException");
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            LogUtils.i(logTag, "ReactNativeDelegate onPause IllegalAccessException");
            e.printStackTrace();
        } catch (Exception e) {
            LogUtils.i(logTag, "ReactNativeDelegate onPause exception");
            e.printStackTrace();
        } catch (Error e) {
            LogUtils.i(logTag, "ReactNativeDelegate onPause error");
        }
    }

    /**
     * On resume.
     */
    public void onResume() {
        if (reactInstanceManager != null && activity != null) {
            LogUtils.i(logTag, "ReactNativeDelegate: onResume");
            // The second argument, the default back-button handler, is null.
            reactInstanceManager.onHostResume(activity, null);
        }
    }

    /**
     * On destory.
     */
    public void onDestroy() {
        if (reactInstanceManager != null && activity != null) {
            LogUtils.i(logTag, "ReactNativeDelegate: onDestroy");
            reactInstanceManager.onHostDestroy(activity);
        }
        // Runs even when there is no instance or activity, so the login observer is always
        // removed.
        unregisterLoginObservers();
    }

    /**
     * On activity result.
     *
     * @param requestCode the request code
     * @param resultCode  the result code
     * @param data        the data
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards results only while both the instance and the activity exist; otherwise the
        // result is dropped.
        if (reactInstanceManager != null && getActivity() != null) {
            LogUtils.i(logTag, "ReactNativeDelegate: onActivityResult");
            reactInstanceManager.onActivityResult(getActivity(), requestCode, resultCode, data);
        }
    }

    public boolean onKeyUp(int keyCode, KeyEvent event) {
        LogUtils.i(logTag, "ReactNativeDelegate: onKeyUp, keycode = " + String.valueOf(keyCode));
        // The menu key opens the React Native developer options dialog and consumes the event. Any
        // other key, or no instance, returns false so the activity handles it.
        if (keyCode == KeyEvent.KEYCODE_MENU && reactInstanceManager != null) {
            reactInstanceManager.showDevOptionsDialog();
            return true;
        }
        return false;
    }

    /**
     * Destroy react native instance and set null, NOT recyclable
     */
    public void destroyReactInstance() {
        if (reactInstanceManager != null) {
            reactInstanceManager.destroy();
            // Once this is null, the lifecycle methods and sendReactJSEvent do nothing until
            // createReactInstance runs again.
            reactInstanceManager = null;
            LogUtils.i(logTag, "ReactNativeDelegate: destroyReactInstance");
        }
    }

    /**
     * Destroy react native view and set null, NOT recyclable
     */
    public void destroyReactNativeView() {
        if (reactNativeView != null) {
            // Unmounts the JS app from the view; the view object itself is not detached from any
            // layout here.
            reactNativeView.unmountReactApplication();
            reactNativeView = null;
            LogUtils.i(logTag, "ReactNativeDelegate: destroyReactNativeView");
        }
    }

    /**
     * Returns the internal Activity reference which is used.
     *
     * @return the activity
     */
    public Activity getActivity() {
        return activity;
    }

    /**
     * Returns React Native View
     *
     * @return the ReactRootView
     */
    public ReactRootView getReactNativeView() {
        return reactNativeView;
    }

    /**
     * Returns React Native Instance Manager
     *
     * @return the ReactInstanceManager
     */
    public ReactInstanceManager getReactInstanceManager() {
        return reactInstanceManager;
    }

    // 事件监听
    private void registerLoginObservers() {
        EventMgr.getInstance().addEventObserver("ev_Login", loginObserver);
        EventMgr.getInstance().addEventObserver("ev_Loginout", loginObserver);
    }

    private void unregisterLoginObservers() {
        EventMgr.getInstance().delEventObserver("ev_Login", loginObserver);
        EventMgr.getInstance().delEventObserver("ev_Loginout", loginObserver);
    }

    // 更新Cookie
    public void refreshWebCookies() {
        if (activity != null) {
            // Cookie refresh needs a context, so it is skipped when there is no activity.
            ReactNativeMgr.refreshWebCookies(activity);
        }
    }

    // 向JS发送消息
    public boolean sendReactJSEvent(final String eventName, @Nullable final Object eventParams) {
        // Returns false when there is no instance, no event name, or no React context yet, for
        // example before the initial context is created. In that case the event is not queued.
        if (reactInstanceManager != null && eventName != null) {
            ReactContext reactContext = reactInstanceManager.getCurrentReactContext();
            if (reactContext != null) {
                LogUtils.i(logTag, "ReactNativeDelegate sendReactJSEvent: Event= " + eventName + " Params= " + eventParams);
                // Emits through RCTDeviceEventEmitter, which JS code receives as a device event
                // under eventName.
                reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(eventName, eventParams);
                return true;
            }
        }
        return false;
    }

}
