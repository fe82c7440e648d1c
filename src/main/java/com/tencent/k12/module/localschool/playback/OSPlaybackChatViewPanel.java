/*
 * Playback chat panel that only forwards its activity to the study-group parent.
 */
package com.tencent.k12.module.localschool.playback;

import android.app.Activity;

import com.tencent.k12.module.studygroup.playback.chat.SGPlaybackChatViewPanel;

public class OSPlaybackChatViewPanel extends SGPlaybackChatViewPanel {
    public OSPlaybackChatViewPanel(Activity context) {
        super(context);
    }
}
