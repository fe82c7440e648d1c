/*
 * Sits between the WebRTC SDK and EasyLEBWebRTCView's eventListener. Each SDK callback logs, then,
 * if a listener is set, posts a task to the view's main-thread handler that calls the matching
 * listener method. The offer callback first sends the offer through the view. The listener is
 * checked twice, when posting and again inside the task, because setLEBWebRTCEvents may swap or
 * clear it before the task runs.
 */
package com.tencent.k12.module.audiovideo.qwebrtc.player;

import com.tencent.xbright.lebwebrtcsdk.LEBWebRTCEvents;
import com.tencent.xbright.lebwebrtcsdk.LEBWebRTCStatsReport;

import org.webrtc.Logging;

class EventForwarder implements LEBWebRTCEvents {
    final EasyLEBWebRTCView view;

    EventForwarder(EasyLEBWebRTCView view) {
        super();
        this.view = view;
    }

    @Override
    public void onEventOfferCreated(String data) {
        Logging.v("EasyLEBWebRTCView", "LEBWebRTC offer created");
        // The offer is sent whether or not a listener exists, since signaling must happen
        // regardless; only the notice to the caller depends on a listener.
        this.view.sendOffer(data);
        if(this.view.eventListener != null) {
            // Tasks posted to one handler run in the order posted, so the listener sees events in
            // the SDK's order, each with the arguments captured here.
            this.view.handler.post(() -> this.forwardOfferCreated(data));
        }
    }

    private void forwardOfferCreated(String data) {
        // A null here means the listener was cleared after the post; the event is then dropped
        // rather than delivered late.
        if(this.view.eventListener != null) {
            this.view.eventListener.onEventOfferCreated(data);
        }
    }

    @Override
    public void onEventConnected() {
        Logging.v("EasyLEBWebRTCView", "LEBWebRTC Connected");
        if(this.view.eventListener != null) {
            this.view.handler.post(() -> this.forwardConnected());
        }
    }

    private void forwardConnected() {
        if(this.view.eventListener != null) {
            this.view.eventListener.onEventConnected();
        }
    }

    @Override
    public void onEventConnectFailed(ConnectionState state) {
        Logging.v("EasyLEBWebRTCView", "LEBWebRTC Connect Failed, state: " + state);
        if(this.view.eventListener != null) {
            this.view.handler.post(() -> this.forwardConnectFailed(state));
        }
    }

    private void forwardConnectFailed(ConnectionState state) {
        if(this.view.eventListener != null) {
            this.view.eventListener.onEventConnectFailed(state);
        }
    }

    @Override
    public void onEventDisconnect() {
        Logging.v("EasyLEBWebRTCView", "LEBWebRTC Disconnect");
        if(this.view.eventListener != null) {
            this.view.handler.post(() -> this.forwardDisconnect());
        }
    }

    private void forwardDisconnect() {
        if(this.view.eventListener != null) {
            this.view.eventListener.onEventDisconnect();
        }
    }

    @Override
    public void onEventFirstPacketReceived(int value) {
        Logging.v("EasyLEBWebRTCView", "LEBWebRTC onEventFirstPacketReceived " + value);
        if(this.view.eventListener != null) {
            this.view.handler.post(() -> this.forwardFirstPacketReceived(value));
        }
    }

    private void forwardFirstPacketReceived(int value) {
        if(this.view.eventListener != null) {
            this.view.eventListener.onEventFirstPacketReceived(value);
        }
    }

    @Override
    public void onEventFirstFrameRendered() {
        Logging.v("EasyLEBWebRTCView", "LEBWebRTC onFirstFrameRendered");
        if(this.view.eventListener != null) {
            this.view.handler.post(() -> this.forwardFirstFrameRendered());
        }
    }

    private void forwardFirstFrameRendered() {
        if(this.view.eventListener != null) {
            this.view.eventListener.onEventFirstFrameRendered();
        }
    }

    @Override
    public void onEventResolutionChanged(int width, int height) {
        Logging.v("EasyLEBWebRTCView", "LEBWebRTC onEventResolutionChanged, width " + width + " height " + height);
        if(this.view.eventListener != null) {
            this.view.handler.post(() -> this.forwardResolutionChanged(width, height));
        }
    }

    private void forwardResolutionChanged(int width, int height) {
        if(this.view.eventListener != null) {
            this.view.eventListener.onEventResolutionChanged(width, height);
        }
    }

    @Override
    public void onEventStatsReport(LEBWebRTCStatsReport report) {
        // Unlike the other callbacks this one writes no log line, so stats show up in the log only
        // where the listener logs them, as the player's throttled listeners do.
        if(this.view.eventListener != null) {
            this.view.handler.post(() -> this.forwardStatsReport(report));
        }
    }

    private void forwardStatsReport(LEBWebRTCStatsReport report) {
        // The report object is passed on as received, and the listener runs only after this SDK
        // callback has returned, on the main thread.
        if(this.view.eventListener != null) {
            this.view.eventListener.onEventStatsReport(report);
        }
    }
}
