/*
 * Builds the exported-name-to-method map of one object by reflecting over its public methods
 * marked @Exported.
 */
package com.tencent.edu.lapp.core.impl;

import com.tencent.edu.framework.annotation.CallThread;
import com.tencent.edu.lapp.core.Exported;
import com.tencent.edu.lapp.core.IExportedMethod;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * Finds the @Exported public methods of an object, by their exported name. A method marked
 * @CallThread(THREAD_UI) is always run on the main thread.
 */
class ExportedMethodFinder {

    static Map<String, IExportedMethod> findExportedMethods(Object target) {
        Map<String, IExportedMethod> methods = new HashMap<>();
        // getMethods lists public methods, including inherited ones, so an annotated public method
        // of a superclass is exported too.
        for (Method method : target.getClass().getMethods()) {
            Exported exported = method.getAnnotation(Exported.class);
            if (exported == null) {
                continue;
            }
            CallThread callThread = method.getAnnotation(CallThread.class);
            // Only the THREAD_UI value marks a method for the main thread; a missing annotation or
            // any other value leaves mainThreadOnly false.
            boolean mainThreadOnly = callThread != null && CallThread.THREAD_UI.equals(callThread.value());
            // Two methods with the same exported name, such as overloads, throw instead of letting
            // one replace the other.
            if (methods.containsKey(exported.value())) {
                throw new IllegalStateException(target.getClass().getName() + " method name already exported: " + exported.value());
            }
            methods.put(exported.value(), new ExportedMethodImpl(target, exported.value(), method, mainThreadOnly));
        }
        return methods;
    }
}
