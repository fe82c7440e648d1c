/*
 * Callback that receives the Bitmap produced by a player's snap call.
 */
package com.tencent.k12.module.audiovideo.qwebrtc;

import android.graphics.Bitmap;

public interface ILiveSnapshotListener {
    void onSnapshot(Bitmap bitmap);
}
