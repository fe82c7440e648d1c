package com.tencent.k12.flutter.Manager;

import com.tencent.mjflutter.MJFlutter;

import io.flutter.plugin.common.MethodChannel;

/**
 * The key is fixed at construction, so each key needs its own listener.
 */
class ParamLoadingListener implements MJFlutter.IMJFlutterMethodListener {

    final FlutterParamMgr paramMgr;
    final String key;

    ParamLoadingListener(FlutterParamMgr flutterParamMgr, String key) {
        paramMgr = flutterParamMgr;
        this.key = key;
    }

    // 加载
    @Override
    public void onMJFlutterMethodListener(Object param, MethodChannel.Result result) {
        paramMgr.handleParamLoading(key, param);
    }
}
