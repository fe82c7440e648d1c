/*
 * Attaches a lag monitor to a VOD player when constructed. It registers a listener that shows a
 * toast on lag and caps the number of toasts with a value from remote config.
 */
package com.tencent.k12.module.txvideoplayer.settingpanel.definition;

import com.tencent.edu.eduvodsdk.player.EduVodPlayer;
import com.tencent.edu.eduvodsdk.player.NetLagMonitor;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.csc.config.NetLaggyMonitorCscMgr;

public class VodNetLagMonitor {

    /**
     * Package-visible so the lag listener can ask whether playback is local.
     */
    EduVodPlayer player;
    private NetLagMonitor netLagMonitor;

    public VodNetLagMonitor(EduVodPlayer player) {
        this.player = player;
        netLagMonitor = new NetLagMonitor();
        setupNetLagListener();
    }

    private void setupNetLagListener() {
        netLagMonitor.setNetLagListener(new VodNetLagListener(this));

        // 设置网络卡顿提示的最大次数
        int times = NetLaggyMonitorCscMgr.getInstance().getNotifyTimes();
        // A count of zero or less leaves the notify cap unset.
        if (times > 0) {
            LogUtils.i("VodNetLagMonitor", "csc max notify %s", times);
            netLagMonitor.setNotifyMaxTimes(times);
        }
    }
}
