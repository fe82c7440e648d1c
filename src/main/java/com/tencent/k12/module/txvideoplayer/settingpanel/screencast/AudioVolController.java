/*
 * Temporarily lowers the music stream to a tenth of its maximum and later restores the level saved
 * at that moment. limitVolume must run before resumeVolume, because originalVolume stays 0 until
 * limitVolume captures it. Calling limitVolume twice without a resume saves the already-limited
 * level. A SecurityException while setting the volume opens the system screen for notification
 * policy access instead.
 */
package com.tencent.k12.module.txvideoplayer.settingpanel.screencast;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Build;
import android.provider.Settings;

import com.tencent.k12.common.utils.LogUtils;

public class AudioVolController {

    private static final String TAG = "AudioVolController";
    private Context context;
    private int originalVolume ; //原始音量
    private int limitedVolume;  // 限制的音量
    private int maxVolume;  //最大音量
    private AudioManager audioManager ; // 音频管理器

    public AudioVolController(Context context) {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        this.context = context;
    }

    public void limitVolume(){
        originalVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC); //获取当前音量
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);//获取系统设置的最大音量
        // The cast truncates toward zero. A maximum of 15 gives 1.5, which becomes 1, and a
        // maximum below 10 gives 0, which mutes the stream.
        limitedVolume = (int) (maxVolume *0.1);
        setVolumeSafely(limitedVolume);
        LogUtils.i(TAG, "limitVolume :" + limitedVolume + " maxVolume: " + maxVolume + " OriginalVolume: " + originalVolume + " nowVolume:" + audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    public void resumeVolume(){
        setVolumeSafely(originalVolume);
        LogUtils.i(TAG, "resumeVolume " + originalVolume);
    }

    /**
     * Flags 0 changes the level without showing the system volume UI. When a SecurityException is
     * caught, the volume is left as it was and is not retried.
     */
    private void setVolumeSafely(int volume) {
        try {
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume,  0);
        } catch (SecurityException e) {
            requestNotificationPolicyAccess();
        }
    }

    private void requestNotificationPolicyAccess() {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // isNotificationPolicyAccessGranted exists only from API 23, so older versions do nothing
        // here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!notificationManager.isNotificationPolicyAccessGranted()) {
                Intent intent = new Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS);
                context.startActivity(intent);
            }
        }
    }
}
