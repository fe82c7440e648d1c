/*
 * Handles the wechat/add_more_wechat_program call from Flutter. When the arguments are a HashMap
 * whose teacherInfoList is a String, it builds an AddWechatCenter on the activity now in front and
 * hands it that string. Any other argument shape does nothing, and no reply is sent on the result
 * in any case.
 */
package com.tencent.k12.flutter.Manager;

import android.app.Activity;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.AppRunTime;
import com.tencent.k12.module.wechatindex.AddWechatCenter;
import com.tencent.mjflutter.MJFlutter;

import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Map;

class AddWechatListener implements MJFlutter.IMJFlutterMethodListener {

    final FlutterMethodMgr methodMgr;

    AddWechatListener(FlutterMethodMgr inMgr) {
        methodMgr = inMgr;
    }

    @Override
    public void onMJFlutterMethodListener(Object o, MethodChannel.Result result) {
        try {
            Map<String, Object> rets = new HashMap();

            if (o instanceof HashMap) {
                Map<String, Object> params = (HashMap) o;

                if (params.get("teacherInfoList") instanceof String) {
                    //拿到teacherInfoList后弹出加微信弹窗
                    String teacherInfoList = (String) params.get("teacherInfoList");
                    // The dialog is hosted by whatever activity AppRunTime reports as current at
                    // the moment of the call.
                    Activity act = AppRunTime.getInstance().getCurrentActivity();
                    AddWechatCenter addWechatCenter = new AddWechatCenter(act);
                    addWechatCenter.setData(teacherInfoList);

                    LogUtils.i("AddWechatCenter", " open jump to mini program dialog");
                }
            }
        } catch (Exception e) {
            // Any exception from building or feeding the dialog is logged and swallowed, so the
            // method still returns normally.
            LogUtils.e("AddWechatCenter", " open jump to mini program dialog fail " + e.toString());
        }
    }
}
