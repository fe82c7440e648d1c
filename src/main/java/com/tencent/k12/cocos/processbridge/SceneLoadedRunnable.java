/*
 * Runs on the UI thread after the subprocess reports its scene loaded. It records a successful
 * load, sends two monitor reports tagged open_cocos and practice_open, and then broadcasts
 * event_cocos_on_scene_loaded.
 */
package com.tencent.k12.cocos.processbridge;

import com.tencent.k12.cocos.CocosReportMgr;
import com.tencent.k12.common.event.EventMgr;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.module.audiovideo.report.monitorinformation.BaseMonitorInformation;
import com.tencent.k12.module.push.tinypush.TinyReport;

class SceneLoadedRunnable implements Runnable {
    final CocosServerStub serverStub;

    SceneLoadedRunnable(CocosServerStub cocosServerStub) {
        serverStub = cocosServerStub;
    }

    @Override
    public void run() {
        LogUtils.k("CocosServerService", "Cocos Client Call Server: onSceneLoaded");
        CocosReportMgr.reportCocos(CocosReportMgr.CocosState.SUCCESS);
        TinyReport.reportLiveRoomMonitor(BaseMonitorInformation.getInstance().getValue("exam", 1), "open_cocos");
        TinyReport.reportLiveRoomMonitor(BaseMonitorInformation.getInstance().getValue("exam", 1), "practice_open");
        // The event goes out last, so its listeners run only after both reports have been sent.
        EventMgr.getInstance().notify("event_cocos_on_scene_loaded", null);
    }
}
