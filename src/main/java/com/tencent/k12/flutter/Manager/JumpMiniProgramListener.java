/*
 * Opens the WeChat mini program when Flutter asks, using a path from the call's parameter or the
 * default teacher page path.
 */
package com.tencent.k12.flutter.Manager;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.KernelUtil;
import com.tencent.k12.module.audiovideo.wechatclassroom.AddWechatCenter;
import com.tencent.mjflutter.MJFlutter;

import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;

class JumpMiniProgramListener implements MJFlutter.IMJFlutterMethodListener {

    final FlutterMethodMgr methodMgr;

    JumpMiniProgramListener(FlutterMethodMgr flutterMethodMgr) {
        methodMgr = flutterMethodMgr;
    }

    @Override
    public void onMJFlutterMethodListener(Object param, MethodChannel.Result result) {
        try {
            String pathStr = AddWechatCenter.teacherPagePath;
            HashMap<String, Object> nativeParams = new HashMap<>();
            if (param instanceof HashMap<?, ?>) {
                nativeParams = (HashMap<String, Object>) param;
                if (nativeParams.get("pathStr") instanceof String) {
                    // The suffix starts with &, so the given path is expected to already hold a
                    // query: "p?a=1" becomes "p?a=1&uin=" plus the account id. The default path
                    // gets no uin.
                    pathStr = (String) nativeParams.get("pathStr") + "&uin=" + KernelUtil.getAccountId();
                }
            }
            LogUtils.i("AddWechatCenter", "jump to mini program");
            // Sets the flag on the wechatindex AddWechatCenter, which is a different class from
            // the imported one used for the jump.
            com.tencent.k12.module.wechatindex.AddWechatCenter.isJumpToWechat = true;
            AddWechatCenter.jumpMinProgram(pathStr, AddWechatCenter.miniProgramId);
        } catch (Exception e) {
            LogUtils.e("AddWechatCenter", " jump to mini program fail " + e.toString());
        }
    }

}
