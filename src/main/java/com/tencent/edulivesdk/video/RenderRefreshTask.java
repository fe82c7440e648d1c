/*
 * Periodic redraw: each run invalidates the view and reposts the view's refreshRunnable on the
 * root view 80 ms later, stopping once no root view exists.
 */
package com.tencent.edulivesdk.video;

import com.tencent.av.opengl.ui.GLRootView;

class RenderRefreshTask implements Runnable {

    final GLVideoView view;

    RenderRefreshTask(GLVideoView glVideoView){
        view = glVideoView;
    }

    @Override
    public void run() {
        GLRootView rootView = view.getGLRootView();
        if (rootView != null) {
            view.invalidate();
            rootView.postDelayed(view.refreshRunnable, 80);
        }
    }
}
