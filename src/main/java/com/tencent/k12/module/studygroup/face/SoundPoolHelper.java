/*
 * Wraps a SoundPool so sounds are loaded and played by name. load maps each name to the id
 * SoundPool returns, play looks that name up, and release frees the pool. The number of loads is
 * capped at the maxStreams value given to the constructor.
 */
package com.tencent.k12.module.studygroup.face;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import androidx.annotation.NonNull;
import androidx.annotation.RawRes;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;
import java.util.Map;

public class SoundPoolHelper {
    public static final int DEFAULT_MAX_STREAMS = 4;
    public static final int DEFAULT_STREAM_TYPE = AudioManager.STREAM_MUSIC;
    public static final int DEFAULT_PRIORITY = 2;
    private SoundPool soundPool;
    private int remainingLoads;
    private Map<String, Integer> soundIds;

    public SoundPoolHelper(int maxStreams) {
        this(maxStreams, DEFAULT_STREAM_TYPE);
    }

    @SuppressWarnings("deprecation")
    public SoundPoolHelper(int maxStreams, int streamType) {
        soundPool = new SoundPool(maxStreams, streamType, 1);
        // The load quota reuses maxStreams: with 4, the fifth load call returns without loading
        // anything.
        remainingLoads = maxStreams;
        soundIds = new HashMap<>();
    }

    /**
     * 加载音乐文件
     *
     * @return 当前实例，便于链式调用
     */
    public SoundPoolHelper load(Context context, @NonNull String sound_name, @RawRes int resId) {
        if (remainingLoads == 0) {
            return this;
        }

        remainingLoads--;
        // Loading an existing name again replaces its stored id and still uses up one load.
        soundIds.put(sound_name, soundPool.load(context, resId, 1));
        return this;
    }

    /**
     * 播放音乐文件
     */
    public void play(@NonNull String sound_name, boolean forever) {
        Integer id = soundIds.get(sound_name);
        if (id != null) {
            // Unknown names are ignored. Both channels play at half volume and normal rate; a loop
            // value of -1 repeats until stopped, and 0 plays once.
            soundPool.play(id, 0.5f, 0.5f, 1, forever ? -1 : 0, 1f);
        }
    }

    /**
     * 释放资源
     */
    public void release() {
        if (soundPool != null) {
            soundPool.release();
        }
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface TYPE {
    }
}
