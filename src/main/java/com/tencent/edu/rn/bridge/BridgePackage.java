/*
 * React Native package that adds one native module, BridgeModule, for each ReactApplicationContext
 * it is asked about, with no view managers. Every module it creates shares the one delegate given
 * to the constructor.
 */
package com.tencent.edu.rn.bridge;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.tencent.edu.rn.IReactDelegate;

import java.util.Collections;
import java.util.List;

/**
 * Adds the "Bridge" module, through which scripts call the delegate's exported components.
 */
public class BridgePackage implements ReactPackage {
    private final IReactDelegate delegate;

    public BridgePackage(IReactDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // A new BridgeModule is made on each call, bound to this context and the shared delegate;
        // the list holds only that one module.
        return Collections.<NativeModule>singletonList(new BridgeModule(reactContext, delegate));
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        // The bridge adds no native views.
        return Collections.emptyList();
    }
}
