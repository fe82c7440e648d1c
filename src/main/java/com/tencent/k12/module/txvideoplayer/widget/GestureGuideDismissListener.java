/*
 * After the gesture guide closes, checks the refresh guide first. Unless playback chat is open but
 * was never expanded, it then opens the chat view and its guide, hides the system UI and writes 1
 * under first_in_video. The early return skips that write.
 */
package com.tencent.k12.module.txvideoplayer.widget;

import android.content.DialogInterface;

import com.tencent.k12.kernel.UserDB;

class GestureGuideDismissListener implements DialogInterface.OnDismissListener
{
    final GestureGuideDbCallback parent;

    GestureGuideDismissListener(GestureGuideDbCallback parent)
    {
        this.parent = parent;
    }
    public void onDismiss(DialogInterface dialog)
    {
        this.parent.activity.checkRefreshGuide();

        if ((this.parent.activity.isPlaybackChatOpen) && (!this.parent.activity.isChatExpandedOnce)) {
            return;
        }

        this.parent.activity.showChatView(true);
        this.parent.activity.showChatViewGuide(true);
        this.parent.activity.hideSystemUI();

        UserDB.writeValueAsync(null, "first_in_video", "1");
    }
}
