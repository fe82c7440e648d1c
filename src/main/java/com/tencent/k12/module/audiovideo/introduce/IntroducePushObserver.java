/*
 * Push observer that shows the introduce tips when a push carries a non-empty "msg" field; a push
 * with no data, or with an empty or missing msg, is logged and ignored.
 */
package com.tencent.k12.module.audiovideo.introduce;

import android.text.TextUtils;

import com.tencent.edu.proto.push.PushMsgData;
import com.tencent.k12.common.event.EventObserverHost;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.push.CSPush;

/**
 * 推送事件回调
 */

class IntroducePushObserver extends CSPush.CSPushObserver {
    final IntroduceTipsCenter mIntroduceTipsCenter;

    IntroducePushObserver(IntroduceTipsCenter introduceTipsCenter, EventObserverHost host) {
        super(host);
        mIntroduceTipsCenter = introduceTipsCenter;
    }

    @Override
    public void onPushCome(String pushId, PushMsgData pushMsgData) {
        LogUtils.i("IntroduceTipsCenter", "introduce push coming");

        if (pushMsgData == null) return;

        // TextUtils.isEmpty treats a null msg as empty, so a push without the field shows nothing.
        if (!TextUtils.isEmpty(pushMsgData.get("msg"))) {
            mIntroduceTipsCenter.showTips();
        }
    }
}
