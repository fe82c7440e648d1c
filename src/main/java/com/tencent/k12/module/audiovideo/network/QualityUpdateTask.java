/*
 * Completes one quality sample. It reads the local quality again from the AVQuality cached by
 * getAvQuality and keeps the larger of this level and the stored one. It then maps that level to a
 * NETWORK_* status.
 */
package com.tencent.k12.module.audiovideo.network;

import com.tencent.k12.common.utils.LogUtils;

final class QualityUpdateTask implements Runnable {
    @Override
    public void run() {
        if (NetWorkStatusMgr.avQuality == null) {
            return;
        }

        NetWorkStatusMgr.localQuality = NetWorkStatusMgr.avQuality.getLocalQuality();
        if (NetWorkStatusMgr.localQuality != null) {
            LogUtils.i("NetWorkStatusMgr", "2  mQuality" + NetWorkStatusMgr.localQuality.quality);
            // 网络状态有好转-->保持最差
            NetWorkStatusMgr.maxQualityLevel = NetWorkStatusMgr.maxQualityLevel
                    > NetWorkStatusMgr.localQuality.quality ? NetWorkStatusMgr.maxQualityLevel:NetWorkStatusMgr.localQuality.quality;
            // 1 为良好，5、6 为网络不佳，其余为一般
            if (NetWorkStatusMgr.maxQualityLevel== 1) {
                NetWorkStatusMgr.networkStatus = NetWorkStatusMgr.NETWORK_GOOD;
            } else if (NetWorkStatusMgr.maxQualityLevel == 5 || NetWorkStatusMgr.maxQualityLevel == 6) {
                NetWorkStatusMgr.networkStatus = NetWorkStatusMgr.NETWORK_POOR;
            } else {
                // Any other level, including 0 or values above 6, counts as fair.
                NetWorkStatusMgr.networkStatus = NetWorkStatusMgr.NETWORK_FAIR;
            }
        }

    }
}
