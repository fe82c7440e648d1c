/*
 * Routes requests to registered components, looked up by component name and then by method name.
 * It fills an argument array by matching each declared parameter type, then invokes the method. A
 * missing component or method is logged, shown as a toast while developer debugging, and then
 * passed to the optional rejected handler. Register, unregister and close are synchronized, but
 * dispatchRequest reads the map without the lock.
 */
package com.tencent.edu.lapp.runtime;

import com.tencent.edu.framework.EduFramework;
import com.tencent.edu.framework.utils.ToastUtil;
import com.tencent.edu.lapp.core.IExportedArray;
import com.tencent.edu.lapp.core.IExportedComponent;
import com.tencent.edu.lapp.core.IExportedMap;
import com.tencent.edu.lapp.core.IExportedMethod;
import com.tencent.edu.lapp.core.IFunction;
import com.tencent.edu.utils.EduLog;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 解析JavaScript发送过来的方法请求
 *
 */
public class MethodInvokeDispatcher {

    private static final String TAG = "edu_MethodInvokeDispatcher";

    // 没想到有那个模块的方法被调用时的处理方式
    private IRejectedDispatchHandler rejectedDispatchHandler;

    // 支持第三方注册自己的Module
    private final Map<String, IExportedComponent> components = new HashMap<>();

    /**
     * Keyed by getName(), so a component with an existing name replaces the earlier one; null is
     * ignored.
     */
    public synchronized void registerComponent(IExportedComponent component) {
        if ( component != null ) {
            components.put(component.getName(), component);
        }
    }

    /**
     * Removal is by name, so it removes whichever component is currently registered under that
     * name.
     */
    public synchronized void unregisterComponent(IExportedComponent component) {
        if ( component != null ) {
            components.remove(component.getName());
        }
    }

    public void setRejectedDispatchHandler(IRejectedDispatchHandler handler) {
        rejectedDispatchHandler = handler;
    }

    /**
     * On success it returns early, so the rejected handler only sees failed lookups. When
     * invokeMethod gives up because there are too few arguments, that is not treated as rejected.
     */
    public void dispatchRequest(ILappContext context, String component, String method, IExportedArray args) {
        IExportedComponent module = components.get(component);
        if ( module != null ) {
            IExportedMethod exportedMethod = module.getExportedMethod(method);
            if ( exportedMethod != null ) {
                invokeMethod(context, module, exportedMethod, args);
                return;
            } else {
                String msg = String.format(Locale.CHINESE, "JS请求方法不存在 %s.%s", module.getName(), method);
                EduLog.e(TAG, "call %s.%s, but method not found, %s", module.getName(), method, msg);
                if (EduFramework.isDeveloperDebugging()) {
                    ToastUtil.showToast(msg);
                }
            }
        } else {
            String msg = String.format(Locale.CHINESE, "JS请求接口不存在 %s.%s", component, method);
            EduLog.e(TAG, "call %s.%s, but module not found, %s", component, method, msg);
            if (EduFramework.isDeveloperDebugging()) {
                ToastUtil.showToast(msg);
            }

        }

        // Reached for both a missing component and a missing method; the handler is given the
        // method name but not the component name.
        if (rejectedDispatchHandler != null ) {
            rejectedDispatchHandler.rejectedDispatch(context, method, args);
        }
    }

    /**
     * Walks the declared parameter types in order, consuming request arguments with a separate
     * index. For example, parameters (ILappContext, String, int) with args ["a", 3] become
     * [context, "a", 3], and argIndex ends at 2, which equals the length, so no warning is logged.
     */
    private void invokeMethod(ILappContext context, IExportedComponent module, IExportedMethod method, IExportedArray args) {
        Class<?>[] types = method.getParameterTypes();

        Object [] argsClasses = new Object[types.length];
        int argIndex = 0;
        for (int index = 0; index < types.length; index++) {
            Class<?> curType = types[index];
            // The context is injected without consuming a request argument, so it may appear at
            // any parameter position.
            if ( ILappContext.class == curType ) {
                argsClasses[index] = context;
                continue;
            }

            // When the request runs out of arguments, the method is not invoked at all; only a log
            // entry and a debug toast result.
            if ( argIndex >= args.length() ) {
                String msg = String.format(Locale.CHINESE, "call %s.%s, but args length(%d) not enough", module.getName(), method.getName(), args.length());
                EduLog.e(TAG, msg);
                if (EduFramework.isDeveloperDebugging()) {
                    ToastUtil.showToast(msg);
                }
                return;
            }

            // Each getter is passed a fallback value (false, 0 or null) for the request argument
            // at argIndex, and the post-increment moves to the next request argument only for
            // non-context parameters.
            if ( Boolean.class == curType || boolean.class == curType ) {
                argsClasses[index] = args.getBoolean(argIndex++, false);
            } else if ( Integer.class == curType || int.class == curType ) {
                argsClasses[index] = args.getInt(argIndex++, 0);
            } else if ( Double.class == curType || double.class == curType ) {
                argsClasses[index] = args.getDouble(argIndex++, 0);
            } else if ( Float.class == curType || float.class == curType ) {
                argsClasses[index] = args.getFloat(argIndex++, 0);
            } else if ( String.class == curType ) {
                argsClasses[index] = args.getString(argIndex++, null);
            } else if ( IExportedArray.class == curType ) {
                argsClasses[index] = args.getExportedArray(argIndex++);
            } else if ( IExportedMap.class == curType ) {
                argsClasses[index] = args.getExportedMap(argIndex++);
            } else if ( IFunction.class == curType ) {
                argsClasses[index] = args.getFunction(argIndex++);
            } else {
                // Any other parameter type, such as long, throws a RuntimeException out to the
                // caller of dispatchRequest.
                throw new RuntimeException(String.format(Locale.CHINESE, "unknown argument type:%s in class:%s[%s]",
                        curType.getSimpleName(), module.getClass().getName(), method.getName()));
            }
        }

        // 打印调用的参数忽略不全的情况打印
        if ( argIndex < args.length() ) {
            // Extra request arguments are ignored; the call still goes ahead with only a warning
            // logged.
            EduLog.w(TAG, String.format(Locale.CHINESE, "call %s.%s, but args length(%d) too long", module.getName(), method.getName(), args.length()));
        }

        method.invoke(argsClasses);
    }

    /**
     * Closes each component but leaves it registered in the map.
     */
    public synchronized void onHostDestroy() {
        for ( IExportedComponent mod : components.values() ) {
            mod.close();
        }
    }

    /**
     * Receives requests that could not be resolved to a component method.
     */
    public interface IRejectedDispatchHandler {
        void rejectedDispatch(ILappContext context, String method, IExportedArray args);
    }
}
