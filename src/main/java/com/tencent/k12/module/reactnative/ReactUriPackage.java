/*
 * Registers one native module with React Native and no view managers; each call to
 * createNativeModules builds a new module bound to the given context.
 */
package com.tencent.k12.module.reactnative;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Adds ReactUriModule (NativeModules.UriModule: openPage, back). No views.
 */
public class ReactUriPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        List<NativeModule> modules = new ArrayList<>();
        // A new ReactUriModule is built on every call, so each React context gets its own module.
        modules.add(new ReactUriModule(reactContext));
        return modules;
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        // An empty immutable list: this package declares no custom views.
        return Collections.emptyList();
    }
}
