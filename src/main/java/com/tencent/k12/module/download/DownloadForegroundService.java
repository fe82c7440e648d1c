/*
 * Bound service that lifts the app to foreground status with a notification supplied by the
 * binding intent, and can loop a silent audio clip. onBind builds the binder once, creates a
 * looping player from the raw silence resource, then reads the notification and its id from the
 * intent and calls startForeground. Callers then drive the service through ServiceBinder, which
 * can drop foreground status while keeping the notification, and start or stop playback. onDestroy
 * stops the player, and onStartCommand returns START_STICKY so the system may recreate the service
 * after killing it.
 */
package com.tencent.k12.module.download;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.tencent.k12.R;
import com.tencent.k12.common.utils.LogUtils;

public class DownloadForegroundService extends Service {
    private static final String tag = "NotifyService";
    private Notification notification;
    private MediaPlayer mediaPlayer;
    private int notifyId;
    private ServiceBinder binder;

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtils.d(tag, "NotifyService create, init MediaPlayer");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtils.d(tag, "NotifyService startCommand");
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopBackgroundMusic();
        LogUtils.d(tag, "NotifyService destroy");
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Created lazily and reused, so every client that binds gets the same binder.
        if (binder == null) {
            binder = new ServiceBinder();
        }

        // A new player is created on every bind and replaces the field. Looping keeps it playing
        // until stopMusic or onDestroy.
        mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.silence);
        mediaPlayer.setLooping(true);

        try {
            notification = intent.getParcelableExtra("Notification");
            notifyId = intent.getIntExtra("NotifyId", 0);
            // Without a notification extra, it falls back to id 1 and an empty Notification. With
            // one, it uses the NotifyId extra, which defaults to 0 when absent.
            if (null == notification) {
                startForeground(1, new Notification());
                LogUtils.d(tag, "mNotification == null");
            } else {
                LogUtils.d(tag, "mNotifyId = " + notifyId);
                startForeground(notifyId, notification);
            }
        } catch (Exception e) {
            // Failures reading the extras or entering foreground are only logged; the binder is
            // still returned.
            LogUtils.e(tag, "onBind Service error: %s", e.getMessage());
        }
        LogUtils.d(tag, "NotifyService onBind");
        return binder;
    }

    class ServiceBinder extends Binder {
        void hideForeground() {
            hideForegroundNotification();
        }

        void startMusic() {
            startBackgroundMusic();
        }

        void stopMusic() {
            stopBackgroundMusic();
        }
    }

    private void hideForegroundNotification() {
        // Passing false leaves the notification on screen while the service leaves foreground
        // status.
        stopForeground(false);
    }

    private void startBackgroundMusic() {
        // The player exists only after onBind, so calls made before binding do nothing.
        if (mediaPlayer != null) {
            LogUtils.d(tag, "启动后台播放音乐");
            mediaPlayer.start();
        }
    }

    private void stopBackgroundMusic() {
        if (mediaPlayer != null) {
            LogUtils.d(tag, "关闭后台播放音乐");
            mediaPlayer.stop();
        }
    }
}
