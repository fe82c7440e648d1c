package com.tencent.edu.download.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Tells its listener when an SD card is mounted or ejected. Registered at run time for
 * ACTION_MEDIA_MOUNTED and ACTION_MEDIA_EJECT.
 */
public class MediaDeviceReceiver extends BroadcastReceiver {
    private final IMediaStateListener listener;

    public MediaDeviceReceiver(IMediaStateListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (Intent.ACTION_MEDIA_MOUNTED.equals(action)) {
            listener.onMounted();
        } else if (Intent.ACTION_MEDIA_EJECT.equals(action)) {
            listener.onEject();
        }
    }

    public interface IMediaStateListener {
        void onMounted();

        void onEject();
    }
}
