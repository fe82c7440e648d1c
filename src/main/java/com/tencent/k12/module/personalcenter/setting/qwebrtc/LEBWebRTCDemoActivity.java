/*
 * Demo screen that plays one WebRTC live-stream URL in an EasyLEBWebRTCView. start passes the URL
 * as the "url" extra; onCreate builds LEBWebRTCParameters from it, adds the view to the layout,
 * initialises it with a WebRtcEventsListener and wires the snapshot, start and pause buttons.
 * Playback follows the lifecycle: onResume starts it, onPause pauses it, onStop stops it and
 * onDestroy releases the view.
 */
package com.tencent.k12.module.personalcenter.setting.qwebrtc;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.tencent.k12.R;
import com.tencent.k12.module.audiovideo.qwebrtc.player.EasyLEBWebRTCView;
import com.tencent.xbright.lebwebrtcsdk.LEBWebRTCEvents;
import com.tencent.xbright.lebwebrtcsdk.LEBWebRTCParameters;

/**
 * 云直播播放demo.
 */

public class LEBWebRTCDemoActivity extends AppCompatActivity {
    private static final String TAG = "WebRTCDemoActivity";
    private String streamUrl;
    private String lastUrl;
    private FrameLayout videoLayout;
    TextView statsView;
    EasyLEBWebRTCView webRtcView;
    private LEBWebRTCParameters parameters;
    private int stateFlags;
    boolean autoPlay = true;

    public static void start(Context context, String streamUrl) {
        Intent intent = new Intent(context, LEBWebRTCDemoActivity.class);
        intent.putExtra("url", streamUrl);
        context.startActivity(intent);
    }

    Handler mainHandler = new Handler(Looper.getMainLooper());
    int retryCount = 0;
    int frameCount = 0;
    /**
     * Built at field initialisation, so it already exists when onCreate hands it to the view.
     */
    private LEBWebRTCEvents webRtcEvents = new WebRtcEventsListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "onCreate");

        // Window features must be requested before any content is set, so this runs ahead of both
        // super.onCreate and setContentView.
        setFullscreen();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webrtc_demo);
        videoLayout = findViewById(R.id.id_video_layout);
        statsView = findViewById(R.id.id_stats);
        // This is null if the activity is started without the "url" extra; the value is passed on
        // to the parameters as it is.
        streamUrl = getIntent().getStringExtra("url");

        Log.d(TAG, "set stream url: " + streamUrl);

        parameters = new LEBWebRTCParameters();
        parameters.setStreamUrl(streamUrl);
        // The parameters are fixed: hardware decoding is on, the connection times out after 5000
        // ms and stats are reported every 1000 ms.
        parameters.setLoggingSeverity(1);
        parameters.enableHwDecode(true);
        parameters.setConnectionTimeOutInMs(5000);
        parameters.setStatsReportPeriodInMs(1000);
        FrameLayout container = findViewById(R.id.id_surface_view);

        webRtcView = new EasyLEBWebRTCView(this);
        container.addView(webRtcView);
        // The view is initialised in onCreate, so it is ready before onResume first calls
        // startPlay.
        webRtcView.initilize(parameters, webRtcEvents);

        findViewById(R.id.id_snapshot).setOnClickListener(new SnapshotClickListener(this));
        findViewById(R.id.id_startPlay).setOnClickListener(new StartPlayClickListener(this));
        findViewById(R.id.id_pausePlay).setOnClickListener(new PausePlayClickListener(this));
    }

    @Override
    protected void onResume() {
        Log.v(TAG, "onResume");
        super.onResume();
        webRtcView.startPlay();
    }

    @Override
    protected void onPause() {
        Log.v(TAG, "onPause");
        super.onPause();
        // Paired with startPlay in onResume, so returning to the screen resumes playback.
        webRtcView.pausePlay();
    }


    @Override
    protected void onStop() {
        Log.v(TAG, "onStop");
        super.onStop();
        webRtcView.stopPlay();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // By this point onStop has already stopped playback; release frees the view's resources
        // last.
        webRtcView.release();
    }

    private void setFullscreen() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
