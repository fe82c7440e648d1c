/*
 * Lifecycle hook bound to a Host. When the activity is destroyed, it runs the base onDestroy
 * handling first and then turns off the video view's loading animation.
 */
package com.tencent.k12.module.audiovideo.widget;

import android.app.Activity;

import com.tencent.k12.common.applife.LifeCycleListener;

class AVVideoViewLifeCycleListener extends LifeCycleListener {

    final AVVideoView videoView;

    AVVideoViewLifeCycleListener(AVVideoView videoView, Host host) {
        super(host);
        this.videoView = videoView;
    }

    @Override
    public void onDestroy(Activity activity) {
        super.onDestroy(activity);
        videoView.setLoadingAnimation(false);
    }
}
