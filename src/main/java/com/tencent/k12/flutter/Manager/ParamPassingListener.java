package com.tencent.k12.flutter.Manager;

import com.tencent.mjflutter.MJFlutter;

import io.flutter.plugin.common.MethodChannel;

/**
 * The engine name is fixed at construction, so each engine needs its own listener.
 */
class ParamPassingListener implements MJFlutter.IMJFlutterMethodListener {
    final FlutterParamMgr paramMgr;
    final String engineName;

    ParamPassingListener(FlutterParamMgr flutterParamMgr, String engineName) {
        paramMgr = flutterParamMgr;
        this.engineName = engineName;
    }

    // 传参
    @Override
    public void onMJFlutterMethodListener(Object param, MethodChannel.Result result) {
        paramMgr.handleParamPassing(engineName, param);
    }
}
