/*
 * Unlike React Native, which loads the JS bundle and builds the context on a background thread,
 * the context is made here on the calling thread and no bundle is loaded.
 */
package com.facebook.react;

import android.app.Activity;
import android.content.Intent;

import com.facebook.common.logging.FLog;
import com.facebook.react.bridge.CatalystInstance;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactMarker;
import com.facebook.react.bridge.ReactMarkerConstants;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.uimanager.UIManagerModule;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for React Native's ReactInstanceManager. No JS runs: creating the context makes the
 * packages' native modules (and the UI manager) and tells the listeners; the host activity's
 * lifecycle is tracked.
 */
public class ReactInstanceManager {
    private final ReactInstanceManagerBuilder config;
    private final List<ReactInstanceEventListener> listeners = new CopyOnWriteArrayList<>();
    private volatile ReactContext currentReactContext;
    private boolean hasStartedCreatingInitialContext;
    private LifecycleState lifecycleState;
    private Activity mCurrentActivity;

    public interface ReactInstanceEventListener {
        void onReactContextInitialized(ReactContext context);
    }

    ReactInstanceManager(ReactInstanceManagerBuilder builder) {
        this.config = builder;
        this.lifecycleState = builder.initialLifecycleState;
    }

    public static ReactInstanceManagerBuilder builder() {
        return new ReactInstanceManagerBuilder();
    }

    public void addReactInstanceEventListener(ReactInstanceEventListener listener) {
        listeners.add(listener);
    }

    public boolean hasStartedCreatingInitialContext() {
        return hasStartedCreatingInitialContext;
    }

    public ReactContext getCurrentReactContext() {
        return currentReactContext;
    }

    public void createReactContextInBackground() {
        if (hasStartedCreatingInitialContext) {
            return;
        }
        hasStartedCreatingInitialContext = true;
        ReactMarker.logMarker(ReactMarkerConstants.CREATE_REACT_CONTEXT_START);
        ReactApplicationContext context = new ReactApplicationContext(config.application);
        List<NativeModule> modules = new ArrayList<>();
        modules.add(new UIManagerModule(context));
        try {
            for (ReactPackage reactPackage : config.packages) {
                modules.addAll(reactPackage.createNativeModules(context));
            }
        } catch (RuntimeException e) {
            if (config.exceptionHandler == null) {
                throw e;
            }
            config.exceptionHandler.handleException(e);
        }
        String source = config.jsBundleFile != null ? config.jsBundleFile : "assets://" + config.bundleAssetName;
        context.initializeWithInstance(new CatalystInstance(source, modules));
        currentReactContext = context;
        ReactMarker.logMarker(ReactMarkerConstants.SETUP_REACT_CONTEXT_END);
        FLog.i("ReactInstanceManager", "react context ready, bundle " + source + " (no JS runs)");
        for (ReactInstanceEventListener listener : listeners) {
            listener.onReactContextInitialized(context);
        }
    }

    public void onHostResume(Activity activity, Object defaultBackButtonImpl) {
        mCurrentActivity = activity;
        lifecycleState = LifecycleState.RESUMED;
    }

    public void onHostPause(Activity activity) {
        lifecycleState = LifecycleState.BEFORE_RESUME;
    }

    public void onHostDestroy(Activity activity) {
        if (activity == mCurrentActivity) {
            mCurrentActivity = null;
            lifecycleState = LifecycleState.BEFORE_CREATE;
        }
    }

    /**
     * The body is empty, so results are not passed on to the context's activity event listeners as
     * React Native does.
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public void showDevOptionsDialog() {
        FLog.i("ReactInstanceManager", "no developer menu without a JS packager");
    }

    /**
     * Only drops references and resets state, while React Native also destroys the context and its
     * catalyst instance.
     */
    public void destroy() {
        mCurrentActivity = null;
        currentReactContext = null;
        hasStartedCreatingInitialContext = false;
        lifecycleState = LifecycleState.BEFORE_CREATE;
    }
}
