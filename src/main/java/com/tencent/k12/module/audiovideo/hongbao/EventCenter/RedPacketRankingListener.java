/*
 * Handles ranking list responses. It clears rankingInFlight, parses the body, and posts the list
 * through notifyRankingChanged. A null result or null list is dropped silently, and an error only
 * clears the flag and logs.
 */
package com.tencent.k12.module.audiovideo.hongbao.EventCenter;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.protocol.CSMessageImp;

/**
 * 排行榜名单
 */

class RedPacketRankingListener implements CSMessageImp.IReceivedListener {

    final RedPacketDataMgr dataMgr;

    RedPacketRankingListener(RedPacketDataMgr mgr) {
        this.dataMgr = mgr;
    }

    @Override
    public void onReceived(int requestId, byte[] respData) {
        // Cleared before the null checks, so a dropped response still allows the next ranking
        // request.
        dataMgr.rankingInFlight = false;
        RedPacketDataMgr.RankingResult result = dataMgr.parseRankingResponse(respData);
        if (result == null || result.rankingList == null) {
            return;
        }
        LogUtils.i("RedPacketDataMgr", "ranking change, " + result.rankingList.toString());
        RedPacketEventCenter.getInstance().notifyRankingChanged(result.rankingList);
    }

    @Override
    public void onError(int requestId, String errorMsg) {
        dataMgr.rankingInFlight = false;
        LogUtils.i("RedPacketDataMgr", "format0x7UserInfoList fetch fail," + errorMsg);
    }
}
