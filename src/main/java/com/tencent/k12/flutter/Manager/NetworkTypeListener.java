/*
 * Answers Flutter with the current network type, capped at 2.
 */
package com.tencent.k12.flutter.Manager;

import com.tencent.k12.common.misc.NetworkState;
import com.tencent.mjflutter.MJFlutter;

import io.flutter.plugin.common.MethodChannel;

class NetworkTypeListener implements MJFlutter.IMJFlutterMethodListener {

    NetworkTypeListener(FlutterMethodMgr flutterMethodMgr){
        methodMgr = flutterMethodMgr;
    }

    final FlutterMethodMgr methodMgr;
    /**
     * Values 0 to 2 pass through unchanged, and any higher type, say 4, is reported as 2.
     * getNetworkType is called twice.
     */
    @Override
    public void onMJFlutterMethodListener(Object param, MethodChannel.Result result) {
        // 网络类型大于2时统一返回2
        result.success(NetworkState.getNetworkType() <= 2 ? NetworkState.getNetworkType() : 2);
    }

}
