/*
 * Cocos open and close listener for the classroom. Opening is only logged, while closing unmutes
 * the edu session when one exists.
 */
package com.tencent.k12.module.audiovideo.widget;

import com.tencent.k12.cocos.CocosEntrance;
import com.tencent.k12.common.utils.LogUtils;

class CocosStateObserver implements CocosEntrance.CocosStateListener {
    final ClassroomActivity activity;

    CocosStateObserver(ClassroomActivity activity) {
        this.activity = activity;
    }

    @Override // com.tencent.k12.cocos.CocosEntrance.CocosStateListener
    public void onCocosOpen() {
        LogUtils.d("ClassroomActivity", "收到Cocos打开通知");
    }

    @Override // com.tencent.k12.cocos.CocosEntrance.CocosStateListener
    public void onCocosClose() {
        LogUtils.d("ClassroomActivity", "收到Cocos关闭通知");
        // When eduSession is null, the close is only logged and nothing is unmuted.
        if (this.activity.eduSession != null) {
            this.activity.eduSession.mute(false);
        }
    }
}
