/*
 * Handles the friend-state event that TeacherInfoCallback fires for friendship status 1. If the
 * card is out, it redraws it in the friend layout through isFriend(true). Exceptions, such as a
 * null view, are logged and swallowed.
 */
package com.tencent.k12.module.audiovideo.wechatclassroom;

import com.tencent.k12.common.event.EventObserver;
import com.tencent.k12.common.event.EventObserverHost;
import com.tencent.k12.common.utils.LogUtils;

class FriendStateEventObserver extends EventObserver {
    FriendStateEventObserver(AddWechatPresent present, EventObserverHost host) {
        super(host);
        this.present = present;
    }

    final AddWechatPresent present;

    @Override
    public void onEvent(String eventKey, Object param) {
        try {
            // 2: the view is slid out
            if (present.wechatView.getViewState() == 2) {
                present.isFriend(true);
            }
        } catch (Exception e) {
            LogUtils.e("AddWechatPresent", "更新老师信息view失败" );
        }

    }
}
