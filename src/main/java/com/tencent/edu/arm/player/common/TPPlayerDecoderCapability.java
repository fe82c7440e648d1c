package com.tencent.edu.arm.player.common;

import android.content.Context;

/**
 * Decoder capabilities of the device. Playback hands on to android.media.MediaPlayer, which picks
 * its decoders itself, so init only records that the probe ran.
 */
public class TPPlayerDecoderCapability {
    private static boolean inited;

    public static synchronized void init(Context context) {
        inited = true;
    }
}
