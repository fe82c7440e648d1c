/*
 * Wraps one reflected Method bound to a target object so that it can be called by name. invoke
 * either calls it directly or, for a main-thread-only method called off the main looper, posts an
 * ExportedMethodTask to the UI handler and returns before the method runs.
 */
package com.tencent.edu.lapp.core.impl;

import android.os.Looper;

import com.tencent.edu.framework.EduFramework;
import com.tencent.edu.lapp.core.IExportedMethod;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ExportedMethodImpl implements IExportedMethod {
    private final Object target;
    private final String name;
    private final Method method;
    private final boolean mainThreadOnly;

    public ExportedMethodImpl(Object target, String name, Method method, boolean mainThreadOnly) {
        this.target = target;
        this.name = name;
        this.method = method;
        this.mainThreadOnly = mainThreadOnly;
    }

    @Override
    public void invoke(Object... args) {
        // Looper.myLooper() is null on a thread without a looper, and that case also counts as off
        // the main thread.
        if (mainThreadOnly && Looper.getMainLooper() != Looper.myLooper()) {
            EduFramework.getUiHandler().post(new ExportedMethodTask(this, args));
        } else {
            invokeDirect(args);
        }
    }

    /**
     * An exception thrown by the method is rethrown as IllegalStateException carrying the original
     * cause; through a posted task, it surfaces on the UI thread, not to the caller of invoke.
     */
    final void invokeDirect(Object... args) {
        try {
            method.invoke(target, args);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
            throw new IllegalStateException(e.getTargetException());
        }
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public Class[] getParameterTypes() {
        return method.getParameterTypes();
    }

    @Override
    public String toString() {
        return target.getClass().getName() + "." + name;
    }
}
