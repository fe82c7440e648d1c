/*
 * Runs on the UI thread after a login completes and sends two notifications, each to
 * flutter_fragment and then to flutter_activity: first EduLoginMgrLoginSuccessNotification, then
 * EduLoginMgrUserInfoDidSendToFlutter. The result code is only written to the log, so both are
 * sent even for a failed login.
 */
package com.tencent.k12.flutter.Manager;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.login.misc.LoginDef;
import com.tencent.mjflutter.MJFlutter;

import java.util.HashMap;

class LoginNotifyTask implements Runnable {

    final LoginCompletedObserver observer;
    final LoginDef.ResultCode resultCode;

    LoginNotifyTask(LoginCompletedObserver inObserver, LoginDef.ResultCode inResultCode) {
        observer = inObserver;
        resultCode = inResultCode;
    }

    @Override
    public void run() {

        LogUtils.d(FlutterLoginMgr.tag, "Login Event, notify Flutter, login result = %s", resultCode);
        HashMap<String,Object> requestData = new HashMap<>();
        requestData.put("name", "EduLoginMgrLoginSuccessNotification");
        MJFlutter.getInstance().invokeMJFlutterMethod("flutter_fragment", "notification", "", requestData);
        MJFlutter.getInstance().invokeMJFlutterMethod("flutter_activity", "notification", "", requestData);

        // One map is reused, and its name is overwritten here after the first pair of calls has
        // gone out.
        requestData.put("name", "EduLoginMgrUserInfoDidSendToFlutter");
        MJFlutter.getInstance().invokeMJFlutterMethod("flutter_fragment", "notification", "", requestData);
        MJFlutter.getInstance().invokeMJFlutterMethod("flutter_activity", "notification", "", requestData);

    }
}
