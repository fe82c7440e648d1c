/*
 * Reports the outcome of push registration started in XGPush: the push library calls onSuccess or
 * onFail with the token data and codes, and each callback only writes a warning-level log line.
 */
package com.tencent.edu.proto.push.xg;

import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.edu.utils.EduLog;

class PushRegisterCallback implements XGIOperateCallback {
    final XGPush xgPush;

    PushRegisterCallback(XGPush push) {
        this.xgPush = push;
    }

    @Override
    public void onSuccess(Object data, int flag) {
        EduLog.w("EDU_PUSH.XG", "register push sucess. token:" + data+"flag"+flag);
    }

    @Override
    public void onFail(Object data, int errCode, String msg) {
        EduLog.w("EDU_PUSH.XG", "register push fail. token:" + data + ", errCode:" + errCode+",msg:"+msg);
    }

}
