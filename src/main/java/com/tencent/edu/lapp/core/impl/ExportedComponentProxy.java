/*
 * Exposes the exported methods of an object that it holds only through a weak reference, so the
 * proxy itself does not keep that object alive. The method table is resolved once, on the first
 * lookup, and cached.
 */
package com.tencent.edu.lapp.core.impl;

import com.tencent.edu.lapp.core.IExportedComponent;
import com.tencent.edu.lapp.core.IExportedMethod;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.Map;

public class ExportedComponentProxy implements IExportedComponent {
    private final String name;
    private final WeakReference<Object> target;
    private volatile Map<String, IExportedMethod> exportedMethods;

    public ExportedComponentProxy(String name, Object target) {
        this.name = name;
        this.target = new WeakReference<>(target);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public Map<String, IExportedMethod> getExportedMethods() {
        if (exportedMethods == null) {
            initExportedMethods();
        }
        return exportedMethods;
    }

    @Override
    public final IExportedMethod getExportedMethod(String methodName) {
        if (exportedMethods == null) {
            initExportedMethods();
        }
        return exportedMethods.get(methodName);
    }

    private synchronized void initExportedMethods() {
        if (exportedMethods != null) {
            return;
        }
        Object proxy = target.get();
        if (proxy != null) {
            // Decided at the first lookup only: if the target has already been collected, the
            // empty map is cached and no methods are found afterwards.
            exportedMethods = ExportedMethodFinder.findExportedMethods(proxy);
        } else {
            exportedMethods = Collections.emptyMap();
        }
    }

    /**
     * Has no effect; the proxy holds the target only through a weak reference.
     */
    @Override
    public void close() {
    }
}
