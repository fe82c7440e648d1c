/*
 * Handles navigation requests from one Flutter engine. A push either opens a native or Flutter
 * page through LocalUri or, for engines other than flutter_fragment, notifies the current Flutter
 * activity and forwards the push back into the engine. A pop lowers the current activity's route
 * count, finishes the activity when no routes remain, then pops the engine's route.
 */
package com.tencent.k12.flutter.Manager;

import android.text.TextUtils;

import com.tencent.k12.common.misc.LocalUri;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.flutter.FlutterStackMgr;
import com.tencent.mjflutter.MJFlutter;

import java.util.HashMap;

class FlutterNavigatorListener implements MJFlutter.IMJFlutterNavigatorListener {
    final FlutterNavigatorMgr navigatorMgr;
    final String engineName;

    FlutterNavigatorListener(FlutterNavigatorMgr flutterNavigatorMgr, String engineName) {
        this.navigatorMgr = flutterNavigatorMgr;
        this.engineName = engineName;
    }

    @Override
    public void onMJFlutterNavigatorPush(String routeName, Object arguments) {
        HashMap<String, Object> params = new HashMap<>();

        if (TextUtils.isEmpty(routeName)) {
            LogUtils.d("FlutterNavigatorMgr", "route name is empty engineName = " + engineName);
            return;
        }

        String tmpRouteName = routeName;
        // 传参
        if (arguments instanceof String) {
            tmpRouteName = routeName + "?" + ((String) arguments);
        }
        boolean isFlutter;

        // 是否为flutter页面
        isFlutter = tmpRouteName.contains("is_flutter=1");

        if (isFlutter) {
            if ("flutter_fragment".equals(engineName)) {
                // Only these two routes keep their query when opened in the flutter page; for
                // other routes the arguments are dropped.
                if ("coursepack".equals(routeName) || "classbreak".equals(routeName)) {
                    LocalUri.openPage("flutter?route=%s", tmpRouteName);
                } else {
                    LocalUri.openPage("flutter?route=%s", routeName);
                }
            } else {
                // 调用一下导航的push动作
                if (FlutterStackMgr.getInstance().getCurrentFlutterAC() != null) {
                    FlutterStackMgr.getInstance().getCurrentFlutterAC().onPushRoute();
                }
                // The engine receives the bare route name, without the appended arguments.
                MJFlutter.getInstance().invokeMJFlutterMethod(engineName,
                    "navigator", "push", routeName);
            }
        } else {
            LocalUri.openPage(tmpRouteName);
        }
        LogUtils.i("FlutterNavigatorMgr", "navigator push route: " + tmpRouteName + " engineName = " + engineName);
    }

    @Override
    public void onMJFlutterNavigatorPop() {
        LogUtils.i("FlutterNavigatorMgr", "navigator pop engineName = " + engineName);
        if (FlutterStackMgr.getInstance().getCurrentFlutterAC() != null) {
            // A count of zero or less means no Flutter route is left on this activity, so it is
            // closed; the engine pop below runs either way.
            if (FlutterStackMgr.getInstance().getCurrentFlutterAC().onPopRoute() <= 0) {
                FlutterStackMgr.getInstance().getCurrentFlutterAC().finish();
            }
        }
        MJFlutter.getInstance().popRoute(engineName);
    }

    @Override
    public void onMJFlutterPageDispose(String pageName) {
        if (TextUtils.isEmpty(pageName)) {
            LogUtils.d("FlutterNavigatorMgr", "dispose route name is empty engineName = " + engineName);
            return;
        }

        LogUtils.i("FlutterNavigatorMgr", "navigator dispose: " + pageName + " engineName = " + engineName);
    }
}
