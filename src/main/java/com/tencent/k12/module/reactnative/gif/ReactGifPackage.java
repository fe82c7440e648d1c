/*
 * Registers the GIF view manager with React Native; it adds a view type only, with nothing
 * callable from JavaScript.
 */
package com.tencent.k12.module.reactnative.gif;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Adds the "RCTGifView" view manager. No native modules.
 */
public class ReactGifPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // An empty immutable list: this package contributes no native modules.
        return Collections.emptyList();
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        List<ViewManager> managers = new ArrayList<>();
        // A new manager is built on every call, so each React instance that uses the package gets
        // its own.
        managers.add(new ReactGifManager());
        return managers;
    }
}
