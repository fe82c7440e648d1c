/*
 * Receives push messages through IPushHandle, wraps each in a CSPush.PushInfo and routes it to one
 * of two CSPush dispatchers.
 */
package com.tencent.k12.kernel.push;

import com.tencent.edu.proto.push.IPushHandle;
import com.tencent.edu.proto.push.PushMsgData;
import com.tencent.k12.common.utils.LogUtils;

final class PushHandler implements IPushHandle {

    @Override
    public void onReceive(PushMsgData pushMsg) {

        CSPush.PushInfo pushInfo = new CSPush.PushInfo();
        pushInfo.setPushMsgData(pushMsg);

        // The flag is read for every message: true picks the CSPush in this package, false picks
        // the one in reliablePushNew.
        if (IsNewReliablePush.getInstance().getIsTinyReliablePush()) {
            LogUtils.i("EduPush.CSPush", "new reliable new push");
            CSPush.dispatchPush(pushInfo);
        } else {
            LogUtils.i("EduPush.CSPush", "new reliable old push");
            com.tencent.k12.kernel.push.reliablePushNew.CSPush.dispatchPush(pushInfo);
        }
    }
}
