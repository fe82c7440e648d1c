/*
 * Reacts to connection and rendering events of the pip WebRTC stream, the one reported with the
 * "small" tag, by updating shared state on QWebRTCPlayer and sending notices through it. A
 * connection reports the room and an audio video-state entry. A failure reports and drops the
 * player's dataSource. The first rendered frame clears the refreshing flag and may schedule a
 * session release, and stats are logged on a throttle kept in the player's pipSessionTimestamp.
 */
package com.tencent.k12.module.audiovideo.qwebrtc;

import com.tencent.edulivesdk.event.EduLiveEvent;
import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.KernelUtil;
import com.tencent.xbright.lebwebrtcsdk.LEBWebRTCEvents;
import com.tencent.xbright.lebwebrtcsdk.LEBWebRTCStatsReport;

class PipEventListener implements LEBWebRTCEvents {
    final QWebRTCPlayer player;

    PipEventListener(QWebRTCPlayer player) {
        super();
        this.player = player;
    }

    @Override
    public void onEventOfferCreated(String data) {
        LogUtils.i("EduLive.QWebRTCPlayer", "Pip onEventOfferCreated");
    }

    @Override
    public void onEventConnected() {
        LogUtils.i("EduLive.QWebRTCPlayer", "Pip onEventConnected");
        this.player.notifyRoomCreated();
        // A single state entry for defaultUserId, marked as started and carrying audio, so
        // listeners see the stream as live once the connection is up.
        EduLiveEvent.VideoStateChanged video_state = new EduLiveEvent.VideoStateChanged();
        EduLiveEvent.VideoStateChanged.VideoStateInfo video_state_info = new EduLiveEvent.VideoStateChanged.VideoStateInfo();
        video_state_info.account = QWebRTCPlayer.defaultUserId;
        video_state_info.start = true;
        video_state_info.srcType = 1;
        video_state_info.hasAudio = true;
        video_state.videoStates.add(video_state_info);
        this.player.notifyVideoStateChanged(video_state);
    }

    @Override
    public void onEventConnectFailed(ConnectionState state) {
        // Checking dataSource first lets the log include both URL lists; with a null source only
        // the state is logged and no failure is reported.
        if(this.player.dataSource != null) {
            LogUtils.e("EduLive.QWebRTCPlayer", "Pip onEventConnectFailed, state:%s, ppt:%s pip:%s", new Object[]{state, this.player.dataSource.getPptUrls(), this.player.dataSource.getPipUrls()});
            this.player.reportPlayLebFail(this.player.pipView, false, "small", state.ordinal(), "LEB链接失败:" + state.ordinal());
            // dataSource is shared with the ppt listener, so clearing it also sends later ppt
            // failures down their null branch, unreported, until it is set again.
            this.player.dataSource = null;
            return;
        }

        LogUtils.e("EduLive.QWebRTCPlayer", "Pip onEventConnectFailed, state:%s, dataSourceIsNull", new Object[]{state});
    }

    @Override
    public void onEventDisconnect() {
        LogUtils.e("EduLive.QWebRTCPlayer", "Pip onEventDisconnect");
    }

    @Override
    public void onEventFirstPacketReceived(int value) {
        LogUtils.i("EduLive.QWebRTCPlayer", "Pip onEventFirstPacketReceived:" + value);
    }

    @Override
    public void onEventFirstFrameRendered() {
        LogUtils.i("EduLive.QWebRTCPlayer", "Pip onEventFirstFrameRendered");
        this.player.notifyPipEvent(true, true);
        // The release is scheduled only when a refresh view exists, and it runs on the UI thread
        // one second after the first frame.
        if(this.player.refreshPipView != null) {
            ThreadMgr.postToUIThread(() -> this.runDelayedFrameCheck(), 1000);
        }

        // Every first frame clears refreshing and sends a success report with code 0 and no
        // message, whether or not a refresh is under way.
        this.player.refreshing = false;
        this.player.reportPlayLebFail(this.player.pipView, true, "small", 0, null);
        this.player.reportPipFirstFrame();
    }

    private void runDelayedFrameCheck() {
        this.player.releasePipRtcSessionByRefresh();
    }

    @Override
    public void onEventResolutionChanged(int width, int height) {
        LogUtils.i("EduLive.QWebRTCPlayer", "Pip onEventResolutionChanged, width:%s, height:%s", new Object[]{width, height});
    }

    @Override
    public void onEventStatsReport(LEBWebRTCStatsReport report) {
        // Log the stats at most once every 10 seconds.
        long cur_time = KernelUtil.currentTimeMillis();
        // Example: if the last log was at 5000 ms, a report at 14999 is skipped, and one at 15000
        // is logged and becomes the new mark.
        if(cur_time - this.player.pipSessionTimestamp >= 10000) {
            this.player.pipSessionTimestamp = cur_time;
            LogUtils.d("EduLive.QWebRTCPlayer", "Pip onEventStatsReport:" + this.player.formatStatsReport(report));
        }
    }
}
