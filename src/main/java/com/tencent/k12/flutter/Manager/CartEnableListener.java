/*
 * Answers the homepage/get_cart_is_enable call synchronously with the integer CSCMgr returns for
 * key cart_enable under cart_enable; the call's arguments are ignored.
 */
package com.tencent.k12.flutter.Manager;

import com.tencent.k12.kernel.csc.CSCMgr;
import com.tencent.mjflutter.MJFlutter;

import io.flutter.plugin.common.MethodChannel;

class CartEnableListener implements MJFlutter.IMJFlutterMethodListener {

    final FlutterMethodMgr methodMgr;

    CartEnableListener(FlutterMethodMgr inMgr) {
        methodMgr = inMgr;
    }

    @Override
    public void onMJFlutterMethodListener(Object o, MethodChannel.Result result) {
        result.success(CSCMgr.getInstance().queryInt("cart_enable", "cart_enable"));
    }
}
