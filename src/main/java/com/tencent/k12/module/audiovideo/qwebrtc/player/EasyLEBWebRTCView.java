/*
 * A LEBWebRTCView that does its own signaling over HTTP. When the SDK creates an offer,
 * EventForwarder calls sendOffer to post it, and stopPlay posts a stop request before stopping the
 * base view. Callers register through initilize, which hands the SDK the internal forwarder and
 * keeps the caller's callbacks in eventListener. Events reach that listener on the main thread
 * through handler.
 */
package com.tencent.k12.module.audiovideo.qwebrtc.player;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import androidx.annotation.NonNull;

import com.tencent.xbright.lebwebrtcsdk.LEBWebRTCEvents;
import com.tencent.xbright.lebwebrtcsdk.LEBWebRTCParameters;
import com.tencent.xbright.lebwebrtcsdk.LEBWebRTCView;

import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.Logging;

public class EasyLEBWebRTCView extends LEBWebRTCView {
    private static final String TAG = "EasyLEBWebRTCView";
    /**
     * Read only by sendStopStream, which sends it as svrsig.
     */
    String serverSignature;
    /**
     * The caller's listener, replaceable through setLEBWebRTCEvents; EventForwarder reads it both
     * when posting and again when the posted task runs.
     */
    LEBWebRTCEvents eventListener;
    private LEBWebRTCEvents internalEvents;
    private static String pullStreamUrl = "https://webrtc.liveplay.myqcloud.com/webrtc/v1/pullstream"; //LEB请求地址
    private static String stopStreamUrl = "https://webrtc.liveplay.myqcloud.com//webrtc/v1/stopstream"; //LEB停止请求地址

    /**
     * Bound to the main looper, so forwarded events run on the main thread whatever thread the SDK
     * calls back on.
     */
    Handler handler;

    public EasyLEBWebRTCView(Context context) {
        super(context);
        this.handler = new Handler(Looper.getMainLooper());
        this.internalEvents = new EventForwarder(this);
    }

    public EasyLEBWebRTCView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.handler = new Handler(Looper.getMainLooper());
        this.internalEvents = new EventForwarder(this);
    }

    @Override
    public void initilize(@NonNull LEBWebRTCParameters params, @NonNull LEBWebRTCEvents callbacks) {
        this.eventListener = callbacks;
        // Passing internalEvents instead of callbacks routes every SDK event through
        // EventForwarder, which is also what triggers sendOffer.
        super.initilize(params, this.internalEvents);
    }

    private void requestAudioFocus() {
        AudioManager audio_manager = (AudioManager)this.getContext().getSystemService("audio");
        int result = audio_manager.requestAudioFocus(new AudioFocusLogger(this), 3, 1);
        Logging.d("EasyLEBWebRTCView", "requestAudioFocus, result:" + result);
    }

    private void abandonAudioFocus() {
        AudioManager audio_manager = (AudioManager)this.getContext().getSystemService("audio");
        audio_manager.abandonAudioFocus(null);
    }

    @Override
    public void startPlay() {
        Logging.d("EasyLEBWebRTCView", "startPlay");
        super.startPlay();
    }

    @Override
    public void stopPlay() {
        Logging.d("EasyLEBWebRTCView", "stopPlay");
        // The stop request is only started here, before the base stop; its reply is handled later
        // by StopStreamCallback, not waited for.
        this.sendStopStream();
        super.stopPlay();
    }

    @Override
    public void release() {
        Logging.d("EasyLEBWebRTCView", "release");
        super.release();
    }

    public void setLEBWebRTCEvents(LEBWebRTCEvents eventListener) {
        this.eventListener = eventListener;
    }

    public LEBWebRTCParameters getParams() {
        return this.a;
    }

    private void putJson(JSONObject object, String key, Object value) {
        try {
            object.put(key, value);
        }
        catch (JSONException e) {
            // Wrapping the checked JSONException lets the request builders call put without their
            // own try blocks; a failed put aborts building the whole request.
            throw new RuntimeException(((Throwable)e));
        }
    }

    // Posts the local offer SDP to the signaling server to pull the stream.
    final void sendOffer(String sdp) {
        String uid = "xxxxxx";
        String sig = "xxxxxx";
        // The body nests sdp and type "offer" under localsdp, next to sessionid, clientinfo and
        // the stream URL taken from getStreamUrl().
        JSONObject json_object = new JSONObject();
        JSONObject localsdp_object = new JSONObject();
        this.putJson(localsdp_object, "sdp", sdp);
        this.putJson(localsdp_object, "type", "offer");
        this.putJson(json_object, "localsdp", localsdp_object);
        this.putJson(json_object, "sessionid", uid);
        this.putJson(json_object, "clientinfo", sig);
        this.putJson(json_object, "streamurl", this.a.getStreamUrl());
        String url = pullStreamUrl;
        Logging.d("EasyLEBWebRTCView", "Connecting to signaling server: " + url);
        Logging.d("EasyLEBWebRTCView", "send offer sdp: " + sdp);
        // The server's reply to the offer goes to OfferResponseCallback.
        AsyncHttpURLConnection.AsyncHttpEvents callback = new OfferResponseCallback(this);
        String data = json_object.toString();
        AsyncHttpURLConnection connection = new AsyncHttpURLConnection("POST", url, data, "origin url", "application/json", callback);
        connection.send();
    }

    // Tells the signaling server to stop the stream.
    private void sendStopStream() {
        JSONObject json_object = new JSONObject();
        // The stop request names the same stream URL the offer used, together with the stored
        // server signature.
        this.putJson(json_object, "streamurl", this.a.getStreamUrl());
        this.putJson(json_object, "svrsig", this.serverSignature);
        String url = stopStreamUrl;
        AsyncHttpURLConnection.AsyncHttpEvents callback = new StopStreamCallback(this);
        String data = json_object.toString();
        AsyncHttpURLConnection connection = new AsyncHttpURLConnection("POST", url, data, "origin url", "application/json", callback);
        connection.send();
    }
}
