/*
 * Playback chat view controller whose constructor passes the context and root view unchanged to
 * the study-group parent.
 */
package com.tencent.k12.module.localschool.playback;

import android.content.Context;
import android.view.View;

import com.tencent.k12.module.studygroup.playback.chat.SGPlaybackChatViewController;

public class OSPlaybackChatViewController extends SGPlaybackChatViewController {
    public OSPlaybackChatViewController(Context context, View rootView) {
        super(context, rootView);
    }
}
