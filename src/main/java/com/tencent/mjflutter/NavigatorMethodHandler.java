/*
 * Turns navigation method calls from Flutter into callbacks on the navigator listener registered
 * under this handler's engine name: push with a route and parameter string, page dispose with a
 * route, and pop. Map arguments select push or dispose, and any other argument can only be a pop.
 */
package com.tencent.mjflutter;

import android.util.Log;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Map;

class NavigatorMethodHandler implements MethodChannel.MethodCallHandler {
    final MJFlutterNavigatorManager navigatorManager;
    final String engineName;
    NavigatorMethodHandler(MJFlutterNavigatorManager manager, String name) {
        navigatorManager = manager;
        engineName = name;
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        // Without a listener the call is logged and dropped, so registration for this engine must
        // happen before Flutter navigates.
        if(navigatorManager.listeners.get(engineName) == null)
        {
            Log.d(MJFlutterNavigatorManager.TAG, "IMJFlutterNavigatorListener is null, should init first, engineName = " + engineName);
            return;
        }

        String methodName = call.method;
        Object argument = call.arguments;
        // A pop sent with map arguments matches neither map branch and is ignored.
        if(argument instanceof Map<?,?>)
        {
            Map<String, Object> map = (HashMap<String, Object>)argument;
            if (methodName.equals(MJFlutterNavigatorManager.navigatorPushRoute)) {
                String routeName = (String)map.get("route");
                String param = (String)map.get("param");
                ((MJFlutter.IMJFlutterNavigatorListener) navigatorManager.listeners.get(engineName)).onMJFlutterNavigatorPush(routeName, param);
            }
            else if (methodName.equals(MJFlutterNavigatorManager.pageDisposeRoute)) {
                String routeName = (String)map.get("route");
                ((MJFlutter.IMJFlutterNavigatorListener) navigatorManager.listeners.get(engineName)).onMJFlutterPageDispose(routeName);
            }
        }
        else
        {
            // Flutter栈pop
            if (methodName.equals(MJFlutterNavigatorManager.navigatorPopRoute)) {
                ((MJFlutter.IMJFlutterNavigatorListener) navigatorManager.listeners.get(engineName)).onMJFlutterNavigatorPop();
            }
        }
    }
}
