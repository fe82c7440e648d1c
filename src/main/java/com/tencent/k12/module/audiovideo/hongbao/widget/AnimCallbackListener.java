/*
 * Carries out a RedPacketView's reactions to animation-view callbacks: it shows the pity text,
 * reveals and starts the amount view, or hides the whole view. On a grab tap it records a trace
 * id, reports the submit, starts the loading animation, and then posts event 8193 to the shared
 * event center with the packet id and serial number.
 */
package com.tencent.k12.module.audiovideo.hongbao.widget;

import android.view.View;

import com.tencent.k12.module.audiovideo.hongbao.EventCenter.RedPacketEventCenter;
import com.tencent.k12.module.audiovideo.hongbao.RedPacketEventInfo;
import com.tencent.k12.module.audiovideo.report.monitorinformation.BaseMonitorInformation;
import com.tencent.k12.module.log.fulllink.Util;
import com.tencent.k12.module.push.tinypush.TinyReport;

class AnimCallbackListener implements RedPacketAnimView.IAnimListener {
    final RedPacketView view;

    AnimCallbackListener(RedPacketView v) {
        super();
        view = v;
    }

    @Override
    public void onNoPointWording() {
        view.pityText.setVisibility(View.VISIBLE);

    }

    @Override
    public void onRedPacketGrabing() {
        // A new trace id is stored under the RedEnvelope key before the monitor report on the next
        // line reads that same key.
        BaseMonitorInformation.getInstance().typeFourValues.put("RedEnvelope", Util.generateTraceId());
        TinyReport.reportLiveRoomMonitor(BaseMonitorInformation.getInstance().getValue("RedEnvelope", 4), "credit_submit");
        RedPacketEventInfo info = new RedPacketEventInfo();
        info.redId = view.redPacketId;
        info.termId = view.serialNo;
        view.animView.doLoadingAnimation();

        RedPacketEventCenter.getInstance().notifyEvent(8193, info);
    }

    @Override
    public void onShowAmount() {
        view.amountView.setVisibility(View.VISIBLE);
        view.amountView.start();
    }

    @Override
    public void onViewHide() {
        // Hiding passes only the packet id on through event 16385, the same event that
        // CloseClickListener and RedPacketView.onPushEnd send.
        view.setVisibility(View.GONE);
        RedPacketEventInfo info = new RedPacketEventInfo();
        info.redId = view.redPacketId;
        RedPacketEventCenter.getInstance().notifyEvent(16385, info);
    }
}
