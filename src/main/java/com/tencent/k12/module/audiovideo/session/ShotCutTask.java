/*
 * Runnable posted to the UI thread by handleFrame that gives the decoded bitmap to the
 * LiveScreenShots listener, reading the listener field at the moment it runs.
 */
package com.tencent.k12.module.audiovideo.session;

import android.graphics.Bitmap;

class ShotCutTask implements Runnable{
    final LiveScreenShots shots;
    final Bitmap bitmap;
    ShotCutTask(LiveScreenShots shots,Bitmap bitmap){
        this.shots = shots;
        this.bitmap = bitmap;
    }
    @Override
    public void run() {
        shots.shotCutListener.onShotCut(bitmap);
    }
}
