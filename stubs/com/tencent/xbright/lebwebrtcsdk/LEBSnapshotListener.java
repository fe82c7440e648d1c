package com.tencent.xbright.lebwebrtcsdk;

import android.graphics.Bitmap;

/** Stand-in for the LEB WebRTC SDK's LEBSnapshotListener. */
public interface LEBSnapshotListener {
    void onSnapshot(Bitmap bitmap);
}
