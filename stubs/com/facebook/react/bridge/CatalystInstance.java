package com.facebook.react.bridge;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for React Native's CatalystInstance: the bundle it was made for and the native modules
 * of the packages, by class. No JS runs.
 */
public class CatalystInstance {
    private final String sourceURL;
    private final Map<Class<?>, NativeModule> modules = new LinkedHashMap<>();

    public CatalystInstance(String sourceURL, Collection<NativeModule> nativeModules) {
        this.sourceURL = sourceURL;
        for (NativeModule module : nativeModules) {
            modules.put(module.getClass(), module);
        }
    }

    public String getSourceURL() {
        return sourceURL;
    }

    public <T extends NativeModule> T getNativeModule(Class<T> moduleClass) {
        NativeModule module = modules.get(moduleClass);
        if (module == null) {
            for (NativeModule m : modules.values()) {
                if (moduleClass.isInstance(m)) {
                    module = m;
                    break;
                }
            }
        }
        return moduleClass.cast(module);
    }
}
