/*
 * Presents several Closeable objects as one exported component under a single name. On the first
 * lookup, the exported methods of every closeable are found, merged into one map and cached. close
 * closes each closeable in array order.
 */
package com.tencent.edu.lapp.core.impl;

import com.tencent.edu.lapp.core.IExportedComponent;
import com.tencent.edu.lapp.core.IExportedMethod;
import com.tencent.edu.utils.AssertUtils;
import com.tencent.edu.utils.IoUtils;

import java.io.Closeable;
import java.util.HashMap;
import java.util.Map;

public class ExportedComponentHost implements IExportedComponent {
    private final String name;
    private volatile Map<String, IExportedMethod> exportedMethods;
    /**
     * All elements share one namespace of exported methods, and all are closed together.
     */
    private final Closeable[] closeables;

    public ExportedComponentHost(String name, Closeable[] closeables) {
        this.name = AssertUtils.assertNonNull(name);
        this.closeables = AssertUtils.assertNonNull(closeables);
    }

    /**
     * Convenience form that wraps a single closeable in a one-element array.
     */
    public ExportedComponentHost(String name, Closeable closeable) {
        this(name, new Closeable[]{
                AssertUtils.assertNonNull(closeable)
        });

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
        // Filled in a local map and published only when complete; if a duplicate is found, the
        // field stays null and the next lookup repeats the whole scan.
        Map<String, IExportedMethod> exportedMethods = new HashMap<>();
        for (Closeable c : closeables) {
            for (Map.Entry<String, IExportedMethod> m : ExportedMethodFinder.findExportedMethods(c).entrySet()) {
                // Names must be unique across all closeables: if two closeables both export
                // "open", the IllegalStateException names the class of the second one.
                if (exportedMethods.containsKey(m.getKey())) {
                    throw new IllegalStateException(c.getClass().getName() + " method name already registered: " + m.getKey());
                }
                exportedMethods.put(m.getKey(), m.getValue());
            }
        }
        this.exportedMethods = exportedMethods;
    }

    @Override
    public void close() {
        for (Closeable closeable : closeables) {
            IoUtils.close(closeable);
        }
    }
}
