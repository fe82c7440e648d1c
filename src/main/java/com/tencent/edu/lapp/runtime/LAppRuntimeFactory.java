/*
 * Keeps one creator per engine protocol string and builds a new runtime for a package by looking
 * up the creator that matches the package's engine protocol. get returns null when no creator is
 * registered for that protocol. The single instance is obtained from EduFramework as an app
 * component.
 */
package com.tencent.edu.lapp.runtime;

import android.app.Application;

import com.tencent.edu.framework.EduFramework;
import com.tencent.edu.framework.component.PersistentAppComponent;
import com.tencent.edu.lapp.pm.LAppPackageInfo;

import java.util.HashMap;

/**
 * 管理所有的LAPP运行时工厂
 */
public class LAppRuntimeFactory extends PersistentAppComponent {

    private final HashMap<String, LAppRuntimeCreator> creators = new HashMap<>();

    public static LAppRuntimeFactory getInstance() {
        return EduFramework.getAppComponent(LAppRuntimeFactory.class);
    }

    public void registerExecutor(String protocol, LAppRuntimeCreator creator) {
        // A second registration for the same protocol replaces the first.
        creators.put(protocol, creator);
    }

    public LAppRuntime get(Application application, LAppPackageInfo info) {
        LAppRuntimeCreator creator = creators.get(info.getEngineProtocol());
        if (creator != null) {
            return creator.onCreate(application, info);
        } else {
            return null;
        }
    }
}
