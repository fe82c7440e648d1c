/*
 * Handles marquee list responses. It clears the manager's in-flight flag and parses the body. It
 * then advances the rankingBegin cursor, posts the new names to the UI through
 * notifyMarqueeChanged, and hands the next poll interval to mRankingTimer.
 */
package com.tencent.k12.module.audiovideo.hongbao.EventCenter;

import android.util.Log;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.protocol.CSMessageImp;

/**
 * 跑马灯名单
 */

class RedPacketMarqueeListener implements CSMessageImp.IReceivedListener {
    final RedPacketDataMgr dataMgr;

    RedPacketMarqueeListener(RedPacketDataMgr mgr) {
        this.dataMgr = mgr;
    }

    @Override
    public void onReceived(int requestId, byte[] respData) {
        // The flag is cleared first, so every path out of this method, including a failed parse,
        // allows the next marquee request.
        dataMgr.marqueeInFlight = false;
        // 解析数据
        RedPacketDataMgr.RankingResult result = dataMgr.parseMarqueeResponse(respData);
        LogUtils.i("RedPacketDataMgr", "format0x6EventInfo marqueeList %s",
                result != null && result.rankingList != null ? result.rankingList.size() : 0);
        if (result != null && result.rankingList != null) {
            Log.i("RedPacketDataMgr", "marquee change, " + result.rankingList.toString());
            // For example, with rankingBegin at 10 and 5 names returned, the next fetch starts
            // from 15.
            dataMgr.rankingBegin += result.rankingList.size(); // 已经获取到的榜单 index 数量
            // 通过回调把榜单名单数据发送给 UI 层
            RedPacketEventCenter.getInstance().notifyMarqueeChanged(result.rankingList);
        }
        // 间隔
        if (dataMgr.mRankingTimer != null) {
            // A null parse result sets the gap to 0, the same as onError.
            dataMgr.mRankingTimer.setRankingGap(result != null ? result.nextInterval : 0);
        }
    }

    @Override
    public void onError(int requestId, String errMessage) {
        // Failure leaves rankingBegin unchanged, so the next fetch asks again from the same
        // position.
        dataMgr.marqueeInFlight = false;
        if (dataMgr.mRankingTimer != null) {
            dataMgr.mRankingTimer.setRankingGap(0);
        }
        LogUtils.i("RedPacketDataMgr", "format0x8UserInfoList fetch fail," + errMessage);
    }
}
