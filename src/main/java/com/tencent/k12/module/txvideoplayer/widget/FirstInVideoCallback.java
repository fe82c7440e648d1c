package com.tencent.k12.module.txvideoplayer.widget;

import android.os.Bundle;
import android.view.View;

import com.tencent.k12.kernel.UserDB;

/**
 * Handles the async read of "first_in_video". A null bundle or any value other than 1 does
 * nothing.
 */
class FirstInVideoCallback implements UserDB.AsyncRunDBTask.IDBResultCallback {
    final PlayerStateListener outer;

    FirstInVideoCallback(PlayerStateListener outer) {
        this.outer = outer;
    }

    @Override
    public void onCallback(Bundle result) {
        if (result == null) {
            return;
        }

        int resultValue = result.getInt("return_int");

        if (resultValue == 1) {
            // The chat layout is chosen once per auto-play, because isAutoPlay is cleared
            // afterwards. If chat is open but was never expanded, chat and its toggle are off. If
            // it was expanded, the no-chat picture shows. Otherwise the chooser view shows.
            if (outer.activity.isAutoPlay) {
                if (outer.activity.isPlaybackChatOpen && !outer.activity.isChatExpandedOnce) {
                    outer.activity.showChatView(false);
                    outer.activity.videoSettingView.enableChatMsgToggle(false);
                    outer.activity.expandChatView.show(false);
                } else if (outer.activity.isPlaybackChatOpen && outer.activity.isChatExpandedOnce) {
                    outer.activity.showChatView(true);
                    outer.activity.playbackChatViewPanel.setPicNoChatViewVisibility(View.VISIBLE);
                    outer.activity.playbackChatViewPanel.setChooseViewVisibility(View.GONE);
                    outer.activity.videoSettingView.enableChatMsgToggle(true);
                } else {
                    outer.activity.showChatView(true);
                    outer.activity.playbackChatViewPanel.setPicNoChatViewVisibility(View.GONE);
                    outer.activity.playbackChatViewPanel.setChooseViewVisibility(View.VISIBLE);
                    outer.activity.videoSettingView.enableChatMsgToggle(true);
                }
                outer.activity.isAutoPlay = false;
            }
            // 显示添加笔记按钮及其引导
            if (outer.activity.isNoteEnabled || outer.activity.isPlayLocal()) {
                if (!outer.activity.fullScreen) {
                    outer.activity.vodNoteControl.showAddNoteBtn();
                    outer.activity.vodNoteControl.showNoteBtnGuide();
                }
            }
        }
    }
}
