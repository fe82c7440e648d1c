/*
 * Facade that picks a concrete player by stream protocol. init, attachRenderView,
 * attachPipRenderView and setEventListener only store their arguments. startSession then creates
 * QWebRTCPlayer for protocol 2 or MultiCDNPlayer for 3, 4 or 5, hands it the stored views, source
 * and listener, and starts it. Every other call is forwarded to that inner player; until
 * startSession creates one, each call does nothing and getBufferingSpeed returns 0.
 */
package com.tencent.k12.module.audiovideo.qwebrtc;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.edu.utils.EduLog;
import com.tencent.edulivesdk.event.IEduLiveEvent;
import com.tencent.k12.module.flowcontrol.cdn.MultiCDNPlayer;

public class QLebRTCPlayer implements ILebRTCPlayer {
    private static final String TAG = "EduLive.QLebRTCPlayer";
    private IEduLiveEvent eventListener;
    private FrameLayout renderView;
    private FrameLayout pipRenderView;
    private LebRTCLiveDataSource dataSource;
    private ILebRTCPlayer player;
    private int streamProto;
    private Context context;

    @Override
    public void attachRenderView(FrameLayout render, View.OnTouchListener touchListener) {
        // The touch listener is not stored; the inner player always receives null in its place.
        EduLog.d(TAG, "attachRenderView:" + render);
        this.renderView = render;
    }

    @Override
    public void attachPipRenderView(FrameLayout render, View.OnTouchListener touchListener) {
        EduLog.d(TAG, "attachPipRenderView:" + render);
        this.pipRenderView = render;
    }

    @Override
    public void init(Context context, int streamProto, LebRTCLiveDataSource source) {
        EduLog.d(TAG, "init streamProto:" + streamProto + source);
        this.context = context;
        this.streamProto = streamProto;
        this.dataSource = source;
    }

    @Override
    public void changeDataSource(LebRTCLiveDataSource data, int streamProto) {
        // The new source is not stored here, so before startSession it is lost and startSession
        // still uses the source from init.
        EduLog.d(TAG, "changeDataSource source:%s, data:%s", streamProto, data);
        if (player != null) {
            player.changeDataSource(data, streamProto);
        }
    }

    @Override
    public void resumeMedia() {
        EduLog.d(TAG, "resumeMedia");
        if (player != null) {
            player.resumeMedia();
        }
    }

    @Override
    public void pauseMedia() {
        EduLog.d(TAG, "pauseMedia");
        if (player != null) {
            player.pauseMedia();
        }
    }

    @Override
    public void mute(boolean isMute) {
        EduLog.d(TAG, "mute:" + isMute);
        if (player != null) {
            player.mute(isMute);
        }
    }

    @Override
    public void setEventListener(IEduLiveEvent eventListener) {
        EduLog.d(TAG, "setEventListener:" + eventListener);
        this.eventListener = eventListener;
    }

    @Override
    public void startSession(int courseType, Runnable onStartEnd) {
        EduLog.d(TAG, "startSession:" + courseType + onStartEnd);
        // Any other protocol, including 1, leaves player unset, so all later calls do nothing and
        // this code does not run onStartEnd.
        if (streamProto == 2) {
            // Each call creates a new inner player and replaces the reference to the previous one.
            player = new QWebRTCPlayer();
            player.attachRenderView(renderView, null);
            player.attachPipRenderView(pipRenderView, null);
            player.init(context, this.streamProto, dataSource);
            player.setEventListener(eventListener);
            player.startSession(courseType, onStartEnd);
        } else if (streamProto == 4 ||
                streamProto == 3 ||
                streamProto == 5) {
            player = new MultiCDNPlayer();
            player.attachRenderView(renderView, null);
            player.attachPipRenderView(pipRenderView, null);
            player.init(context, this.streamProto, dataSource);
            player.setEventListener(eventListener);
            player.startSession(courseType, onStartEnd);
        }
    }

    @Override
    public void refresh() {
        if (player != null) {
            player.refresh();
        }
    }

    @Override
    public void closeSession() {
        EduLog.d(TAG, "closeSession:");
        if (player != null) {
            player.closeSession();
        }
    }

    @Override
    public void snap(ILiveSnapshotListener listener) {
        if (player != null) {
            player.snap(listener);
        }
    }

    @Override
    public void setClassOver(boolean isClassOver) {
        EduLog.d(TAG, "isClassOver : " + isClassOver);
        if (player != null) {
            player.setClassOver(isClassOver);
        }

    }

    @Override
    public void showSurfaceView(boolean visible) {
        if (player != null) {
            player.showSurfaceView(visible);
        }
    }

    @Override
    public long getBufferingSpeed() {
        return player != null ? player.getBufferingSpeed() : 0;
    }
}
