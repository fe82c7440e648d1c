/*
 * Runnable that shows the definition-select view on the activity reached through its
 * SwitchToVideoListener owner, and skips this while the control panel extension is null.
 */
package com.tencent.k12.module.txvideoplayer.widget;

class ShowDefinitionSelectTask implements Runnable {
    final SwitchToVideoListener owner;

    ShowDefinitionSelectTask(SwitchToVideoListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.activity.controlPanelExtView != null) {
            owner.activity.controlPanelExtView.setDefinitionSelectViewVisible(true);
        }
    }
}
