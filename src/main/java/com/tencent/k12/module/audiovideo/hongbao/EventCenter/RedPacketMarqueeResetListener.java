/*
 * Mirrors the marquee listener but delivers names through notifyMarqueeReset, so the UI replaces
 * its list instead of appending. It also clears marqueeInFlight, advances rankingBegin by the
 * number of names returned, and passes the next interval to mRankingTimer.
 */
package com.tencent.k12.module.audiovideo.hongbao.EventCenter;

import android.util.Log;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.protocol.CSMessageImp;

class RedPacketMarqueeResetListener implements CSMessageImp.IReceivedListener {

    final RedPacketDataMgr dataMgr;

    RedPacketMarqueeResetListener(RedPacketDataMgr mgr) {
        this.dataMgr = mgr;
    }

    @Override
    public void onReceived(int requestId, byte[] respData) {
        // Cleared before parsing, so a null or bad body still leaves the flag reset.
        dataMgr.marqueeInFlight = false;
        // 解析数据
        RedPacketDataMgr.RankingResult result = dataMgr.parseMarqueeResponse(respData);
        if (result != null && result.rankingList != null) {
            Log.i("RedPacketDataMgr", "marquee change, " + result.rankingList.toString());
            dataMgr.rankingBegin += result.rankingList.size(); // 已经获取到的榜单 index 数量
            // 通过回调把榜单名单数据发送给 UI 层
            RedPacketEventCenter.getInstance().notifyMarqueeReset(result.rankingList);
        }
        // 间隔
        if (dataMgr.mRankingTimer != null) {
            // nextInterval is read only when parsing succeeded. Otherwise the gap is 0.
            dataMgr.mRankingTimer.setRankingGap(result != null ? result.nextInterval : 0);
        }
    }

    @Override
    public void onError(int requestId, String errMessage) {
        // The error path also sets the gap to 0 and does not move rankingBegin.
        dataMgr.marqueeInFlight = false;
        if (dataMgr.mRankingTimer != null) {
            dataMgr.mRankingTimer.setRankingGap(0);
        }
        LogUtils.i("RedPacketDataMgr", "format0x8UserInfoList fetch fail," + errMessage);
    }
}
