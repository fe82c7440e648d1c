package com.tencent.k12.flutter.Manager;

import com.tencent.mjflutter.MJFlutter;

import io.flutter.plugin.common.MethodChannel;

/**
 * The engine name is fixed at construction, so each engine needs its own listener.
 */
class ParamLoadingListener implements MJFlutter.IMJFlutterMethodListener {

    final FlutterParamMgr paramMgr;
    final String engineName;

    ParamLoadingListener(FlutterParamMgr flutterParamMgr, String engineName) {
        paramMgr = flutterParamMgr;
        this.engineName = engineName;
    }

    // 加载
    @Override
    public void onMJFlutterMethodListener(Object param, MethodChannel.Result result) {
        paramMgr.handleParamLoading(engineName, param);
    }
}
