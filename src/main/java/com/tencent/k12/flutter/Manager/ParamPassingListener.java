package com.tencent.k12.flutter.Manager;

import com.tencent.mjflutter.MJFlutter;

import io.flutter.plugin.common.MethodChannel;

/**
 * The key is fixed at construction, so each key needs its own listener.
 */
class ParamPassingListener implements MJFlutter.IMJFlutterMethodListener {
    final FlutterParamMgr paramMgr;
    final String key;

    ParamPassingListener(FlutterParamMgr flutterParamMgr, String key) {
        paramMgr = flutterParamMgr;
        this.key = key;
    }

    // 传参
    @Override
    public void onMJFlutterMethodListener(Object param, MethodChannel.Result result) {
        paramMgr.handleParamPassing(key, param);
    }
}
