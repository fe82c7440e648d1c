/*
 * Bottom control layer: a play/pause button, a seek bar with position and duration labels, and a
 * PlayerGestureController for touch gestures. The attrs constructor inflates the layout and
 * subscribes to play-state and seek events through EventMgr; init then supplies the player and
 * starts the gesture controller. On State_Running the seek bar is sized in seconds and a 500 ms
 * polling loop starts moving it; uninit removes the observers and the loop's callback. Button and
 * seek bar handlers call the player directly.
 */
package com.tencent.k12.module.txvideoplayer;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.tencent.k12.R;
import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.event.BaseData;
import com.tencent.k12.common.event.EventMgr;
import com.tencent.k12.common.event.EventObserver;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.MiscUtils;
import com.tencent.k12.common.utils.Utils;

/**
 * 类 TXPlayerControlView.java的实现描述：播放控制层
 */
public class TXPlayerControlView extends FrameLayout {

    PlayerGestureController gestureController = new PlayerGestureController();
    private Context context = null;
    IMediaPlayer mediaPlayer = null;
    ImageButton playButton = null;
    private LinearLayout controlLayout = null;  // 底部进度条控件
    SeekBar seekBar = null;                  // 进度条控件
    TextView positionText = null;            // 进度条左侧显示的时间，已播放时间
    private TextView durationText = null;            // 进度条右侧显示的时间，总时间
    /**
     * Set when a drag seek is sent to the player, cleared when the seeked event arrives.
     */
    boolean isSeeking = false;
    int playIconRes = 0;
    int pauseIconRes = 0;
    private EventObserver playStateObserver;
    private EventObserver seekedObserver;
    private int layoutRes = 0;
    private EventObserver screenOnObserver = new EventObserver() {
        @Override
        public void onEvent(String s, String s1, Object o, BaseData baseData) {
        }
    };
    private EventObserver screenOffObserver = new EventObserver() {
        @Override
        public void onEvent(String s, String s1, Object o, BaseData baseData) {
        }
    };
    private EventObserver screenPresentObserver = new EventObserver() {
        @Override
        public void onEvent(String s, String s1, Object o, BaseData baseData) {
        }
    };
    /**
     * Polls the position and sets progress in whole seconds, e.g. 65400 ms shows 65; the bar moves
     * only while that second is below the duration's second, and the runnable reschedules itself
     * each time.
     */
    private Runnable progressRunnable = new Runnable() {

        @Override
        public void run() {
            // 更新进度条
            long pos = mediaPlayer.getPlayPos();
            if (pos / 1000 < mediaPlayer.getDuation() / 1000) {
                seekBar.setProgress((int) (pos) / 1000);
            }
            scheduleProgressUpdate();
        }
    };

    public TXPlayerControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        // Attribute indexes 0, 1 and 2 give play icon, pause icon and layout, each falling back to
        // the built-in default; recycle releases the TypedArray.
        final TypedArray ta = context.obtainStyledAttributes(attrs,
                R.styleable.PlayControlView);
        playIconRes = ta.getResourceId(0, R.drawable.k12_pl_play);

        pauseIconRes = ta.getResourceId(1, R.drawable.k12_pl_pause);
        layoutRes = ta.getResourceId(2, R.layout.k12_tx_videoplayer_control_bar);

        ta.recycle();

        initLayout(layoutRes);
    }

    /**
     * Doesn't inflate, so views and observers stay unset.
     */
    public TXPlayerControlView(Context context) {
        super(context);
        this.context = context;

    }

    /**
     * Background clearing is posted to the UI thread; observers are removed with the same
     * instances registered in initLayout, and the polling callback is removed from the UI-thread
     * handler.
     */
    public void uninit() {
        ThreadMgr.postToUIThread(new Runnable() {
            @Override
            public void run() {
                setBackground(null);
            }
        });
        EventMgr.getInstance().delEventObserver("ev_Play_State_Changed", playStateObserver);
        EventMgr.getInstance().delEventObserver("ev_Play_State_Seeked", seekedObserver);

        EventMgr.getInstance().delEventObserver("ev_ScreenOn", screenOnObserver);
        EventMgr.getInstance().delEventObserver("ev_ScreenOff", screenOffObserver);
        EventMgr.getInstance().delEventObserver("ev_ScreenPresent", screenPresentObserver);

        ThreadMgr.getInstance().getUIThreadHandler().removeCallbacks(progressRunnable);
    }

    public void init(TXVideoPlayerView videoView, View touchView, Activity activity0) {
        this.mediaPlayer = videoView.getPlayer();
        gestureController.init(videoView, this, touchView, activity0);
    }

    private void initLayout(int layoutId) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(layoutId, this);

        positionText = (TextView) findViewById(R.id.k12_time);
        durationText = (TextView) findViewById(R.id.k12_duration);
        playButton = (ImageButton) findViewById(R.id.k12_player_ctrl_play);
        controlLayout = (LinearLayout) findViewById(R.id.k12_player_ctrl_play_layout);
        playButton.setBackgroundResource(playIconRes);
        seekBar = (SeekBar) findViewById(R.id.k12_seek_bar);
        // Disabled until State_Running supplies a duration.
        seekBar.setEnabled(false);

        Utils.dp2px(24.0f);
        Utils.dp2px(24.0f);

        bindListeners();

        // Observers are kept in fields so uninit can remove them; msgObj is cast to PlayerState,
        // so posters must send that type.
        EventMgr.getInstance().addEventObserver("ev_Play_State_Changed",
                playStateObserver = new EventObserver() {
                    @Override
                    public void onEvent(String classId, String msgId, Object msgObj, BaseData
                            baseData) {
                        onPlayStateChanged((IMediaPlayer.PlayerState) msgObj);
                    }
                });

        EventMgr.getInstance().addEventObserver("ev_Play_State_Seeked",
                seekedObserver = new EventObserver() {
                    @Override
                    public void onEvent(String classId, String msgId, Object msgObj, BaseData
                            baseData) {
                        onSeeked();
                    }
                });

        EventMgr.getInstance().addEventObserver("ev_ScreenOn", screenOnObserver);
        EventMgr.getInstance().addEventObserver("ev_ScreenOff", screenOffObserver);
        EventMgr.getInstance().addEventObserver("ev_ScreenPresent", screenPresentObserver);
    }

    /**
     * State_Prepared resumes the player automatically; State_Running shows the pause icon, enables
     * the bar, sets max and progress in seconds (5,430,000 ms gives max 5430) and starts polling;
     * State_Stopped disables the bar; any other state only shows the play icon.
     */
    public void onPlayStateChanged(IMediaPlayer.PlayerState state) {
        if (state == IMediaPlayer.PlayerState.State_Preparing) {
        }
        if (state == IMediaPlayer.PlayerState.State_Prepared) {
            if (mediaPlayer != null)
                mediaPlayer.resume();
        } else if (state == IMediaPlayer.PlayerState.State_Running) {
            playButton.setBackgroundResource(pauseIconRes);
            seekBar.setEnabled(true);

            long l = mediaPlayer.getDuation();
            LogUtils.i("PlayControlView", "mMediaPlayer.getDuation():" + l);

            durationText.setText(MiscUtils.StringOfTime(Long.valueOf
                    (l / 1000)));
            seekBar.setMax((int) (l) / 1000);
            long l1 = mediaPlayer.getPlayPos();
            seekBar.setProgress((int) (l1) / 1000);
            scheduleProgressUpdate();
        } else if (state == IMediaPlayer.PlayerState.State_Stopped) {
            playButton.setBackgroundResource(playIconRes);
            seekBar.setEnabled(false);
        } else {
            playButton.setBackgroundResource(playIconRes);
        }
    }

    /**
     * Queues the next poll 500 ms later.
     */
    private void scheduleProgressUpdate() {
        MiscUtils.setTimeOut(progressRunnable, 500);
    }

    public void onSeeked() {
        isSeeking = false;
    }

    /**
     * True when the keyguard restricts input; false if there is no KeyguardManager.
     */
    final boolean isScreenLocked() {
        KeyguardManager mKeyguardManager = (KeyguardManager) context
                .getSystemService(Context.KEYGUARD_SERVICE);

        boolean flag = mKeyguardManager != null ? mKeyguardManager
                .inKeyguardRestrictedInputMode() : false;

        return flag;
    }

    // 进度条监听
    private void bindListeners() {
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar arg0) {
                // Progress is in seconds, so the player gets milliseconds: 90 seeks to 90000.
                mediaPlayer.seek(arg0.getProgress() * 1000);
                isSeeking = true;
            }

            @Override
            public void onStartTrackingTouch(SeekBar arg0) {
            }

            @Override
            public void onProgressChanged(SeekBar arg0, int arg1, boolean arg2) {
                // arg2 false ==> 程序调用;  true ==> 用户调用
                if (arg2) durationText.setText(MiscUtils.StringOfTime(Long.valueOf(mediaPlayer
                        .getDuation() / 1000)));
                positionText.setText(MiscUtils.StringOfTime(Long.valueOf(arg1)));

            }
        });
        OnClickListener onClickListener = new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // The button and its layout share this listener, but only clicks whose id is the
                // play button toggle, and only from Running or Pause.
                IMediaPlayer.PlayerState state = mediaPlayer.getPlayState();
                if (arg0.getId() == R.id.k12_player_ctrl_play) {

                    if (state == IMediaPlayer.PlayerState.State_Running) {
                        mediaPlayer.pause();
                    } else if (state == IMediaPlayer.PlayerState.State_Pause) {
                        mediaPlayer.resume();
                    }

                }
            }
        };
        playButton.setOnClickListener(onClickListener);
        controlLayout.setOnClickListener(onClickListener);
    }

    /**
     * 根据资源文件获取到相应的缩放图片
     *
     * @param id
     * @param width
     * @param height
     */
    public BitmapDrawable getNewDrawable(int id, int width, int height) {
        BitmapDrawable bmpDraw = null;
        Bitmap bm = null;
        try {
            bm = Bitmap.createScaledBitmap(BitmapFactory.decodeResource
                    (context.getResources(), id), width, height, true);
            bmpDraw = new BitmapDrawable(bm);
            bmpDraw.setTargetDensity(context.getResources().getDisplayMetrics());
            return bmpDraw;
        } catch (OutOfMemoryError e) {
            return null;
        }
    }
}
