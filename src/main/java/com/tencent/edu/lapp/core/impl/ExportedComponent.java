/*
 * Base component whose own methods are offered for external calls. On first use,
 * ExportedMethodFinder looks up the method table from this instance, and the result is cached.
 * Subclasses add their methods and may override isAsyncSupported; close hands the component back
 * through releaseFromManager.
 */
package com.tencent.edu.lapp.core.impl;

import com.tencent.edu.framework.component.AppComponent;
import com.tencent.edu.lapp.core.IExportedComponent;
import com.tencent.edu.lapp.core.IExportedMethod;

import java.util.Map;

/**
 * 使用当前实例的方法作为提供给外部调用的方法
 */
public class ExportedComponent extends AppComponent implements IExportedComponent {
    private final String name;
    /**
     * Volatile so that a map published by initExportedMethods is visible to other threads without
     * locking on the read path.
     */
    private volatile Map<String, IExportedMethod> exportedMethods;

    public ExportedComponent(String name) {
        this.name = name;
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

    /**
     * Synchronized and null-checked again, so concurrent first callers run the lookup only once.
     */
    private synchronized void initExportedMethods() {
        if (exportedMethods != null) {
            return;
        }
        exportedMethods = ExportedMethodFinder.findExportedMethods(this);
    }

    /**
     * Whether the component's exported methods report their end through a complete function.
     */
    protected boolean isAsyncSupported() {
        return false;
    }

    @Override
    public void close() {
        releaseFromManager();
    }
}
