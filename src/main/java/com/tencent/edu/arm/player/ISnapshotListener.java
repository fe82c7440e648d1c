package com.tencent.edu.arm.player;

import android.graphics.Bitmap;

/**
 * Receives the current frame; null when none could be taken.
 */
public interface ISnapshotListener {
    void onSnapshot(Bitmap bitmap);
}
