/*
 * Forwards the setting panel's show or hide callback to the activity's chat view, so chat
 * visibility follows the flag passed in.
 */
package com.tencent.k12.module.audiovideo.widget;

import com.tencent.k12.module.txvideoplayer.settingpanel.VideoSettingView;

class ChatVisibilityListener implements VideoSettingView.OnViewShowOrHideListener {
    final ClassroomActivity activity;

    ChatVisibilityListener(ClassroomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void show(boolean visible) {
        this.activity.showChatView(visible);
    }
}
