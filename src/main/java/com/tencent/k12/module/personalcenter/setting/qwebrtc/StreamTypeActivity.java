/*
 * Developer screen for choosing the video stream mode, which SettingUtil stores as an int.
 * initViews inflates the layout, sets the action bar and looks up the group and its seven radio
 * buttons. bindListeners then attaches StreamTypeCheckListener, which writes each new choice back,
 * and checks the button matching the saved value. Codes 0–5 map to openSdk, webrtc, qwebrtc, flv,
 * rtmp and hls; any other code selects the default button.
 */
package com.tencent.k12.module.personalcenter.setting.qwebrtc;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.tencent.k12.R;
import com.tencent.k12.commonview.actionbar.CommonActionBar;
import com.tencent.k12.commonview.activity.CommonActionBarActivity;
import com.tencent.k12.module.personalcenter.setting.SettingUtil;

public class StreamTypeActivity extends CommonActionBarActivity {

    private RadioGroup streamTypeGroup;
    private RadioButton openSdkButton;
    private RadioButton qwebrtcButton;
    private RadioButton webrtcButton;
    private RadioButton flvButton;
    private RadioButton rtmpButton;
    private RadioButton hlsButton;
    private RadioButton defaultButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, StreamTypeActivity.class);
        context.startActivity(intent);
    }

    private void initViews() {
        setContentView(R.layout.activity_stream_type);
        CommonActionBar actionBar = new CommonActionBar(this);
        actionBar.setTitle("选择视频流模式");
        actionBar.setLeftImageView(R.drawable.commonactionbar_back);
        setActionBar(actionBar);

        defaultButton = findViewById(R.id.rb_stream_default);
        streamTypeGroup = findViewById(R.id.rg_streamType);
        openSdkButton = findViewById(R.id.rb_stream_openSdk);
        qwebrtcButton = findViewById(R.id.rb_stream_qwebrtc);
        webrtcButton = findViewById(R.id.rb_stream_webrtc);
        flvButton = findViewById(R.id.rb_stream_flv);
        rtmpButton = findViewById(R.id.rb_stream_rtmp);
        hlsButton = findViewById(R.id.rb_stream_hls);

        bindListeners();
    }

    private void bindListeners(){
        // The listener is attached before the saved value is applied, so if selectStreamType
        // changes the checked button the listener fires and saves again; for example, a stored 7
        // checks the default button and is rewritten as -1.
        streamTypeGroup.setOnCheckedChangeListener(new StreamTypeCheckListener(this));
        int streamType = SettingUtil.getStreamType();
        selectStreamType(streamType);
    }

    /**
     * Reverses StreamTypeCheckListener's id-to-code mapping; both must change together when a mode
     * is added or renumbered.
     */
    private void selectStreamType(int streamType) {
        if (streamType == 0) {
            openSdkButton.setChecked(true);
        } else if (streamType == 1) {
            webrtcButton.setChecked(true);
        } else if (streamType == 2) {
            qwebrtcButton.setChecked(true);
        } else if (streamType == 3) {
            flvButton.setChecked(true);
        } else if (streamType == 4) {
            rtmpButton.setChecked(true);
        } else if (streamType == 5) {
            hlsButton.setChecked(true);
        } else {
            defaultButton.setChecked(true);
        }
    }
}
