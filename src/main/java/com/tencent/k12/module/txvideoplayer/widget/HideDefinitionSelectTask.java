/*
 * Runnable that hides the definition-select view on the activity's control panel extension, and
 * does nothing while that panel is null.
 */
package com.tencent.k12.module.txvideoplayer.widget;

class HideDefinitionSelectTask implements Runnable {
    final TXVideoPlayerLiveActivity activity;

    HideDefinitionSelectTask(TXVideoPlayerLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.controlPanelExtView != null) {
            activity.controlPanelExtView.setDefinitionSelectViewVisible(false);
        }
    }
}
