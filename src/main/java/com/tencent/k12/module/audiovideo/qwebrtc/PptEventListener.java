/*
 * Drives QWebRTCPlayer from events of the ppt WebRTC stream, the one reported with the "big" tag.
 * A connection reports the room and a video-state entry. A failure raises a LebConnectError event
 * on the player's eventListener and sends a failure report. The first frame signals the player and
 * may schedule a session release. Every stats report counts as a rendered frame, but logging is
 * throttled to once per 10 seconds using pptSessionTimestamp.
 */
package com.tencent.k12.module.audiovideo.qwebrtc;

import com.tencent.edulivesdk.av.ErrorModule;
import com.tencent.edulivesdk.event.EduLiveEvent;
import com.tencent.edulivesdk.event.IEduLiveEvent;
import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.KernelUtil;
import com.tencent.xbright.lebwebrtcsdk.LEBWebRTCEvents;
import com.tencent.xbright.lebwebrtcsdk.LEBWebRTCStatsReport;

class PptEventListener implements LEBWebRTCEvents {
    final QWebRTCPlayer player;

    PptEventListener(QWebRTCPlayer player) {
        super();
        this.player = player;
    }

    @Override
    public void onEventOfferCreated(String data) {
        LogUtils.i("EduLive.QWebRTCPlayer", "Ppt onEventOfferCreated");
    }

    @Override
    public void onEventConnected() {
        LogUtils.i("EduLive.QWebRTCPlayer", "Ppt onEventConnected");
        this.player.notifyRoomCreated();
        EduLiveEvent.VideoStateChanged video_state = new EduLiveEvent.VideoStateChanged();
        EduLiveEvent.VideoStateChanged.VideoStateInfo video_state_info = new EduLiveEvent.VideoStateChanged.VideoStateInfo();
        video_state_info.account = QWebRTCPlayer.defaultUserId;
        video_state_info.start = true;
        // Unlike the pip entry, this one sets hasVideo and a different srcType, so listeners can
        // tell the two streams apart.
        video_state_info.srcType = 2;
        video_state_info.hasVideo = true;
        video_state.videoStates.add(video_state_info);
        this.player.notifyVideoStateChanged(video_state);
    }

    @Override
    public void onEventConnectFailed(ConnectionState state) {
        if(this.player.dataSource != null) {
            LogUtils.e("EduLive.QWebRTCPlayer", "Ppt onEventConnectFailed, state:%s, ppt:%s pip:%s", new Object[]{state, this.player.dataSource.getPptUrls(), this.player.dataSource.getPipUrls()});
            // The connection state's ordinal is used as the error code and appended to the
            // message, so an ordinal of 3 gives code 3 and a message ending in 3.
            EduLiveEvent.RoomCreateError room_create_error = new EduLiveEvent.RoomCreateError(ErrorModule.LebConnectFail, state.ordinal(), "LEB链接失败:" + state.ordinal());
            this.player.eventListener.notifyEvent(IEduLiveEvent.EvtType.LebConnectError, room_create_error);
            this.player.reportPlayLebFail(this.player.pptView, false, "big", state.ordinal(), "LEB链接失败:" + state.ordinal());
            // dataSource is left in place here, unlike the pip path, so each later ppt failure
            // with a source set is raised and reported again.
            return;
        }

        LogUtils.e("EduLive.QWebRTCPlayer", "Ppt onEventConnectFailed, state:%s, dataSourceIsNull", new Object[]{state});
    }

    @Override
    public void onEventDisconnect() {
        LogUtils.e("EduLive.QWebRTCPlayer", "Ppt onEventDisconnect");
    }

    @Override
    public void onEventFirstPacketReceived(int value) {
        LogUtils.i("EduLive.QWebRTCPlayer", "Ppt onEventFirstPacketReceived:" + value);
    }

    @Override
    public void onEventFirstFrameRendered() {
        LogUtils.i("EduLive.QWebRTCPlayer", "Ppt onEventFirstFrameRendered");
        this.player.notifyFirstFrame();
        // This runs only when a refresh view exists; one second later, on the UI thread, it
        // releases the ppt session through the player.
        if(this.player.refreshPptView != null) {
            ThreadMgr.postToUIThread(() -> this.runDelayedFrameCheck(), 1000);
        }

        this.player.refreshing = false;
        this.player.reportPlayLebFail(this.player.pptView, true, "big", 0, null);
        this.player.reportPptFirstFrame();
    }

    private void runDelayedFrameCheck() {
        this.player.releasePptRtcSessionByRefresh();
    }

    @Override
    public void onEventResolutionChanged(int width, int height) {
        LogUtils.i("EduLive.QWebRTCPlayer", "Ppt onEventResolutionChanged, width:%s, height:%s", new Object[]{width, height});
    }

    @Override
    public void onEventStatsReport(LEBWebRTCStatsReport report) {
        // This is called before the throttle check, so the player hears of every stats report, not
        // only the logged ones.
        this.player.notifyRenderFrame();
        // Log the stats at most once every 10 seconds.
        long cur_time = KernelUtil.currentTimeMillis();
        if(cur_time - this.player.pptSessionTimestamp >= 10000) {
            this.player.pptSessionTimestamp = cur_time;
            LogUtils.d("EduLive.QWebRTCPlayer", "Ppt onEventStatsReport:\n" + this.player.formatStatsReport(report));
        }
    }
}
