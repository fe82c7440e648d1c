/*
 * Sends a state value to the "changeState" method under "addwechat" on "flutter_fragment", the
 * same call AddWechatCenter.changeStates makes.
 */
package com.tencent.k12.module.wechatindex;

import com.tencent.k12.flutter.Manager.FlutterMethodMgr;

import java.util.HashMap;
import java.util.Map;

public class DispatchAddWechatStateEvent {
    public static void indexFlutterStateChange(int state){
        Map<String, Object> arguments = new HashMap<>();
        arguments.put("state", state);
        FlutterMethodMgr.getInstance().invokeFlutterMethod("flutter_fragment", "addwechat", "changeState", arguments, null);
    }
}
