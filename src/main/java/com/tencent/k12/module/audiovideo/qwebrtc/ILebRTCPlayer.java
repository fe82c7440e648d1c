/*
 * Contract for a live player that renders the main and PIP streams into attached FrameLayouts. It
 * takes its stream sources from a LebRTCLiveDataSource and reports events to an IEduLiveEvent
 * listener. In QLebRTCPlayer, the render views, init arguments and listener are stored first and
 * applied when startSession creates the concrete player.
 */
package com.tencent.k12.module.audiovideo.qwebrtc;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.edulivesdk.event.IEduLiveEvent;

public interface ILebRTCPlayer {
    int STREAM_PROTO_PRIMARY = 1;
    int STREAM_PROTO_SECONDARY = 2;

    void init(Context context, int streamProto, LebRTCLiveDataSource source);

    void attachRenderView(FrameLayout renderView, View.OnTouchListener listener);

    void attachPipRenderView(FrameLayout renderView, View.OnTouchListener listener);

    void changeDataSource(LebRTCLiveDataSource data, int streamProto);

    void resumeMedia();

    void pauseMedia();

    void mute(boolean isMute);

    void setEventListener(IEduLiveEvent eventListener);

    void startSession(int roomId, Runnable onStartEnd);

    void refresh();

    void closeSession();

    /**
     * 截屏
     */
    void snap(ILiveSnapshotListener listener);

    void setClassOver(boolean isClassOver);

    void showSurfaceView(boolean show);

    long getBufferingSpeed();
}
