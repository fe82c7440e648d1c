/*
 * Answers Flutter's "navigator/place_holder_inited" call for one K12FlutterActivity by sending
 * push_init with the activity's route plus any stored fragment parameters. This is how the route
 * from the launch intent reaches a freshly created engine.
 */
package com.tencent.k12.flutter;

import com.tencent.k12.flutter.Manager.FlutterParamMgr;
import com.tencent.mjflutter.MJFlutter;

import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;

class PlaceHolderInitedListener implements MJFlutter.IMJFlutterMethodListener {

    final K12FlutterActivity activity;

    PlaceHolderInitedListener(K12FlutterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMJFlutterMethodListener(Object o, MethodChannel.Result callback) {
        HashMap<String, Object> params = FlutterParamMgr.getInstance().queryFragmentParam(activity.route);
        if (params == null) {
            params = new HashMap<>();
        }
        params.put("route", activity.route);
        MJFlutter.getInstance().invokeMJFlutterMethod(FlutterUtil.ACTIVITY_ENGINE_NAME, "navigator", "push_init", params);
    }
}
