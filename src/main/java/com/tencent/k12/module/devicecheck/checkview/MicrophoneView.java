/*
 * Runs the microphone check as three stages driven by taps on the title image. The first tap
 * starts recording and arms an 8 second timeout task. The next tap stops recording and plays it
 * back, and later taps replay it. The answer buttons then mark the step failed or passed and post
 * DeviceCheckEvent 4, or return to the record stage; each of these stops playback. A
 * MicrophoneCheckMgr does the audio work, and a Handler on the constructing thread's looper
 * schedules the timeout.
 */
package com.tencent.k12.module.devicecheck.checkview;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.github.penfeizhou.animation.apng.APNGDrawable;
import com.tencent.k12.R;
import com.tencent.k12.common.event.EventMgr;
import com.tencent.k12.common.utils.ToastUtils;
import com.tencent.k12.common.utils.Utils;
import com.tencent.k12.module.devicecheck.DeviceCheckReport;
import com.tencent.k12.module.studygroup.speech.AudioWavPlayer;

public class MicrophoneView extends BaseDeviceCheckView implements View.OnClickListener {
    final String TAG = "MicrophoneView";
    /**
     * 录音阶段
     */
    private final int STAGE_RECORD = 1;
    /**
     * 读台词阶段
     */
    private final int STAGE_READING = 2;
    /**
     * 播放阶段
     */
    private final int STAGE_PLAY = 3;
    /**
     * 默认阶段
     */
    public int stage = STAGE_RECORD;
    private APNGDrawable recordingDrawable;
    MicrophoneCheckMgr checkMgr;
    private Handler handler;
    private Runnable readingTimeoutTask;

    /**
     * When true, startPlay shows a toast instead of starting a second playback.
     */
    public boolean isPlaying = false;

    public MicrophoneView(@NonNull Context context) {
        super(context);
        init();
    }

    public MicrophoneView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * The listener is passed before initAudioRecord and initPlayer, the order MicrophoneCheckMgr
     * needs. playStateListener is already set here even though it is declared further down,
     * because field initializers run after the super constructor and before this call.
     */
    public void init() {
        handler = new Handler();
        showRecordView();
        titleImage.setOnClickListener(this);
        checkMgr = new MicrophoneCheckMgr();
        checkMgr.setMPlayStateListener(playStateListener);
        checkMgr.initAudioRecord();
        checkMgr.initPlayer();
        readingTimeoutTask = new MicrophoneClickTask(this);
    }

    public void initState() {
        showRecordView();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            //录音与播放
            case R.id.img_device_title:
                switch (stage) {
                    case STAGE_RECORD:   //准备录音（跟读训练）
                        showReadingView();
                        // If the user does not tap again, readingTimeoutTask runs after 8000 ms.
                        handler.postDelayed(readingTimeoutTask, 8000L);
                        break;
                    case STAGE_READING:  //停止录音
                        // No break follows, so stopping the recording falls through to STAGE_PLAY
                        // and playback starts on the same tap.
                        showPlayView();
                        handler.removeCallbacks(readingTimeoutTask);
                    case STAGE_PLAY:
                        startPlay();
                        break;
                    default:
                        break;
                }
                break;
            // Check again returns to the record stage and resets checkState without posting an
            // event.
            case R.id.tv_btn1:
                DeviceCheckReport.report("device_probing_process", "click", "microphone",
                        "check_again", "", "");
                showRecordView();
                checkState = STATE_NORMAL;
                checkMgr.stopPlay();
                break;
            case R.id.tv_btn2:
                DeviceCheckReport.report("device_probing_process", "click", "microphone",
                        "not_clear", "", "");
                checkState = STATE_FAIL;
                EventMgr.getInstance().notify("DeviceCheckEvent", Integer.valueOf(4));
                checkMgr.stopPlay();
                break;
            case R.id.tv_btn3:
                DeviceCheckReport.report("device_probing_process", "click", "microphone",
                        "clear", "", "");
                checkState = STATE_PASS;
                EventMgr.getInstance().notify("DeviceCheckEvent", Integer.valueOf(4));
                checkMgr.stopPlay();
                break;
            default:
                break;
        }
    }

    /**
     * Sizes are converted from dp through dp2px, but setMargins takes raw pixels, so the bottom
     * margin is 8 px. Stage and checkState both go back to their starting values.
     */
    public void showRecordView() {
        button1.setVisibility(View.GONE);
        button2.setVisibility(View.GONE);
        button3.setVisibility(View.GONE);
        tips1.setText("请点击麦克风，说\"企鹅辅导\"");
        tips2.setText("使用耳机录音效果更好哦");
        tips2.setVisibility(View.VISIBLE);
        titleImage.setImageResource(R.drawable.device_check_record1);
        LinearLayout.LayoutParams para = (LinearLayout.LayoutParams) titleImage.getLayoutParams();
        para.width = Utils.dp2px(112.5f);
        para.height = Utils.dp2px(113.5f);
        LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) tips1.getLayoutParams();
        params1.setMargins(0,0,0,8);
        titleImage.setScaleType(ImageView.ScaleType.CENTER);
        stage = STAGE_RECORD;
        checkState = STATE_NORMAL;
    }

    public void showReadingView() {
        // A new APNG drawable is loaded from assets on each entry into the reading stage.
        recordingDrawable = APNGDrawable.fromAsset(getContext(), "images/device_check_apng/recording.png");
        LinearLayout.LayoutParams para = (LinearLayout.LayoutParams) titleImage.getLayoutParams();
        para.width = Utils.dp2px(112.5f);
        para.height = Utils.dp2px(113.5f);
        titleImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        titleImage.setImageDrawable(recordingDrawable);
        checkMgr.startRecord();
        tips1.setText("录音中，请说\"企鹅辅导\"");
        tips2.setVisibility(View.VISIBLE);
        stage = STAGE_READING;
    }

    public void showPlayView() {
        // Recording stops here, before startPlay can run on the same tap.
        checkMgr.stopRecord();
        button1.setVisibility(View.VISIBLE);
        button2.setVisibility(View.VISIBLE);
        button3.setVisibility(View.VISIBLE);
        button1.setText("重新检测");
        button2.setText("听不清");
        button3.setText("听得清");
        tips1.setText("能听清回放录音吗？");
        tips2.setVisibility(View.INVISIBLE);
        stage = STAGE_PLAY;
    }
    APNGDrawable audioDrawable;

    public void startPlay() {
        if (!isPlaying) {
            audioDrawable = APNGDrawable.fromAsset(getContext(), "images/device_check_apng/audio.png");
            titleImage.setImageDrawable(audioDrawable);
            // Caps the playback animation at 10 loops.
            audioDrawable.setLoopLimit(10);
            checkMgr.startPlay();
        } else {
            ToastUtils.showCenterToast("正在播放录音");
        }
    }

    AudioWavPlayer.PlayStateListener playStateListener = new MicrophonePlayStateListener(this);

    /**
     * Cancels a pending reading timeout only; a recording already running is left to the recorder.
     */
    public void removeRunnable() {
        handler.removeCallbacks(readingTimeoutTask);
    }
}
