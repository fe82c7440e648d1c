/*
 * Callback that, when told the room needs closing, sets the manager's introEnabled flag to true.
 */
package com.tencent.k12.module.audiovideo.introduce;

/**
 * 关闭直播间回调
 */
class CloseRoomListener implements LiveIntroduceMgr.CloseRoomCallback {

    CloseRoomListener(LiveIntroduceMgr mgr) {
        liveMgr = mgr;
    }

    @Override
    public void setNeedCloseRoom() {
        liveMgr.introEnabled = true;
    }

    final LiveIntroduceMgr liveMgr;
}
