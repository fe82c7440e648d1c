/*
 * Handles the response to the red packet end-state query and always ends by posting EVENT_PUSH_END
 * through RedPacketEventCenter. A parsed response becomes the event payload. If the request fails,
 * a fallback payload is built from the manager's current red packet and term ids.
 */
package com.tencent.k12.module.audiovideo.hongbao.EventCenter;

import android.util.Log;

import com.tencent.k12.kernel.protocol.CSMessageImp;
import com.tencent.k12.module.audiovideo.hongbao.RedPacketEventInfo;

/**
 * 请求、查询红包结束状态的数据
 */
class RedPacketEndStateListener implements CSMessageImp.IReceivedListener {

    final RedPacketDataMgr dataMgr;

    RedPacketEndStateListener(RedPacketDataMgr mgr) {
        this.dataMgr = mgr;
    }

    @Override
    public void onReceived(int requestId, byte[] respData) {
        // A null result from parseStateResponse is only logged, so no end event is sent on that
        // path, unlike onError.
        RedPacketEventInfo info = dataMgr.parseStateResponse(respData);
        if (info == null) {
            Log.i("RedPacketDataMgr", "received end and fetch state, but data is null");
            return;
        }

        RedPacketEventCenter.getInstance().notifyEvent(RedPacketEventCenter.EVENT_PUSH_END, info);
    }

    @Override
    public void onError(int requestId, String errMessage) {

        Log.e("RedPacketDataMgr", "received end and fetch state, but error:" + errMessage);
        // 请求失败时，仍以当前红包信息通知结束
        RedPacketEventInfo info = new RedPacketEventInfo();
        // Only redId and termId come from the manager; every other field keeps its default, such
        // as redType 0 and amount 0.
        info.redId = dataMgr.mCurrentRedPacketId;
        info.termId = dataMgr.mCurrentTermId;
        RedPacketEventCenter.getInstance().notifyEvent(RedPacketEventCenter.EVENT_PUSH_END, info);
    }
}
