package com.tencent.xbright.lebwebrtcsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.SurfaceView;

/**
 * Stand-in for the LEB WebRTC SDK's LEBWebRTCView (a renderer is not rebuilt; it stays blank).
 * startPlay creates an offer and hands it to the events, as the SDK does; the user sends it to
 * the signalling server. An answer handed to setRemoteSDP connects; stopPlay disconnects.
 */
public class LEBWebRTCView extends SurfaceView {

    private final Handler main = new Handler(Looper.getMainLooper());
    protected LEBWebRTCParameters a;
    private LEBWebRTCEvents events;
    private boolean playing;
    private boolean mute;

    public LEBWebRTCView(Context context) {
        super(context);
    }

    public LEBWebRTCView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initilize(LEBWebRTCParameters params, LEBWebRTCEvents callbacks) {
        a = params;
        events = callbacks;
    }

    public void setLEBWebRTCEvents(LEBWebRTCEvents callbacks) {
        events = callbacks;
    }

    public void startPlay() {
        playing = true;
        final String sdp = "v=0\r\no=- 0 0 IN IP4 127.0.0.1\r\ns=-\r\nt=0 0\r\n"
                + "m=video 9 UDP/TLS/RTP/SAVPF 96\r\na=recvonly\r\n"
                + "m=audio 9 UDP/TLS/RTP/SAVPF 111\r\na=recvonly\r\n";
        emit(new Runnable() {
            @Override
            public void run() {
                events.onEventOfferCreated(sdp);
            }
        });
    }

    /** The signalling server's answer: the stream counts as connected; no frame comes. */
    public void setRemoteSDP(String sdp) {
        if (playing) {
            emit(new Runnable() {
                @Override
                public void run() {
                    events.onEventConnected();
                }
            });
        }
    }

    public void pausePlay() {
        playing = false;
    }

    public void stopPlay() {
        if (playing) {
            playing = false;
            emit(new Runnable() {
                @Override
                public void run() {
                    events.onEventDisconnect();
                }
            });
        }
    }

    public void release() {
        playing = false;
        events = null;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public void snapshot(final LEBSnapshotListener listener) {
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onSnapshot(null);
            }
        });
    }

    private void emit(final Runnable action) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (events != null) {
                    action.run();
                }
            }
        });
    }
}
