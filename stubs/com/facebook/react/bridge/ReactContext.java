package com.facebook.react.bridge;

import android.content.Context;
import android.content.ContextWrapper;

import com.facebook.common.logging.FLog;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Arrays;

/**
 * Stand-in for React Native's ReactContext: the context of one React instance, with its
 * CatalystInstance. JS modules are proxies whose calls are only logged, since no JS runs.
 */
public class ReactContext extends ContextWrapper {
    private CatalystInstance catalystInstance;

    public ReactContext(Context base) {
        super(base);
    }

    public void initializeWithInstance(CatalystInstance instance) {
        catalystInstance = instance;
    }

    public CatalystInstance getCatalystInstance() {
        return catalystInstance;
    }

    public <T extends NativeModule> T getNativeModule(Class<T> moduleClass) {
        return catalystInstance == null ? null : catalystInstance.getNativeModule(moduleClass);
    }

    /**
     * Needs no catalyst instance, unlike React Native, which throws before one is set, and each
     * call returns a new proxy.
     */
    public <T extends JavaScriptModule> T getJSModule(final Class<T> jsInterface) {
        return jsInterface.cast(Proxy.newProxyInstance(jsInterface.getClassLoader(), new Class<?>[] { jsInterface }, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) {
                if (method.getDeclaringClass() == Object.class) {
                    return method.getName().equals("toString") ? jsInterface.getSimpleName() : null;
                }
                FLog.i("ReactContext", "JS call without JS: " + jsInterface.getSimpleName() + "." + method.getName()
                        + (args == null ? "()" : Arrays.toString(args)));
                return null;
            }
        }));
    }
}
