/*
 * Volume slider for the music stream, built on FunctionSeekBar, with progress treated as a
 * percentage. applyVolume scales progress down to a stream volume using integer division. initView
 * and syncVolume map the current stream volume back to progress, rounding up. The slider is
 * re-read from AudioManager at construction and on every visibility change. If setting the volume
 * throws SecurityException, getDoNotDisturb opens the notification policy access settings when
 * that access is not granted on API 23 or later.
 */
package com.tencent.k12.module.audiovideo.widget.VideoFunctionWindow;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.k12.R;

public class SoundSeekBar extends FunctionSeekBar{

    private AudioManager audioManager = null;
    private int maxVolume = 0;				//最大音量值
    private int currentVolume = 0;			//当前音量值
    /**
     * Read by SoundSeekBarListener to pick the clickVolume argument: 1 when true, 2 when false.
     */
    boolean isLive;

    public SoundSeekBar(Context context) {
        super(context);
        initView();
    }

    public SoundSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView(){
        setLeftImage(R.drawable.ico_sound_min);
        setRightImage(R.drawable.ico_sound_max);

        // The listener is set before the first setSeekBarProgress, so the initial sync also passes
        // through SoundSeekBarListener, which applies the volume and calls clickVolume.
        setSeekBarListener(new SoundSeekBarListener(this));

        audioManager=(AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        // Ceiling division: with max 15 and current 7, (700 + 14) / 15 = 47. applyVolume(47) then
        // gives 15 * 47 / 100 = 7, back to the same step.
        setSeekBarProgress((currentVolume * 100 + maxVolume - 1) / maxVolume);
    }

    final void applyVolume( int progress) {
        // Integer division truncates, so progress 100 gives maxVolume and small progress values
        // give 0.
        int tempVolume = maxVolume * progress / 100;
        try {
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, tempVolume, 0);
        } catch (SecurityException e) {
            // The volume stays unchanged here; the only response is the settings screen opened by
            // getDoNotDisturb.
            getDoNotDisturb();
        }
    }

    private void syncVolume() {
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        currentVolume =      audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        // Same rounding-up mapping as in initView.
        setSeekBarProgress((currentVolume * 100 + maxVolume - 1) / maxVolume);
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        syncVolume();
    }

    public void setIsLive(final boolean isLive) {
        this.isLive = isLive;
    }

    private void getDoNotDisturb(){
        NotificationManager notificationManager = (NotificationManager) getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        // 6.0以上勿扰模式判断，跳转授权界面
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !notificationManager.isNotificationPolicyAccessGranted()) {
            Intent intent = new Intent(android.provider.Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS);
            getContext().startActivity(intent);
        }
    }
}
