/*
 * Handles the asynchronous read of the "first_in_video" user value, and acts only when the stored
 * value is 1. On auto-play it sets up the chat panel from two flags, whether playback chat is open
 * and whether the chat was expanded before, and then clears isAutoPlay so later callbacks skip
 * that setup. The note button and its guide appear when notes are enabled or the video is local,
 * but not in full screen.
 */
package com.tencent.k12.module.txvideoplayer.widget;

import android.os.Bundle;
import android.view.View;

import com.tencent.k12.kernel.UserDB;

class FirstInVideoCallback implements UserDB.AsyncRunDBTask.IDBResultCallback {
    final PlayerStateListener listener;

    FirstInVideoCallback(PlayerStateListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCallback(Bundle result) {
        // A null bundle means there is no result, so nothing changes.
        if (result == null) {
            return;
        }

        int resultValue = result.getInt("return_int");

        if (resultValue == 1) {
            if (listener.activity.isAutoPlay) {
                // Chat is open but was never expanded: keep it collapsed, disable the settings
                // chat toggle and hide the expand control.
                if (listener.activity.isPlaybackChatOpen && !listener.activity.isChatExpandedOnce) {
                    listener.activity.showChatView(false);
                    listener.activity.videoSettingView.enableChatMsgToggle(false);
                    listener.activity.expandChatView.show(false);
                } else if (listener.activity.isPlaybackChatOpen && listener.activity.isChatExpandedOnce) {
                    listener.activity.showChatView(true);
                    listener.activity.playbackChatViewPanel.setPicNoChatViewVisibility(View.VISIBLE);
                    listener.activity.playbackChatViewPanel.setChooseViewVisibility(View.GONE);
                    listener.activity.videoSettingView.enableChatMsgToggle(true);
                } else {
                    listener.activity.showChatView(true);
                    listener.activity.playbackChatViewPanel.setPicNoChatViewVisibility(View.GONE);
                    listener.activity.playbackChatViewPanel.setChooseViewVisibility(View.VISIBLE);
                    listener.activity.videoSettingView.enableChatMsgToggle(true);
                }
                listener.activity.isAutoPlay = false;
            }
            // 显示添加笔记按钮及其引导
            if (listener.activity.isNoteEnabled || listener.activity.isPlayLocal()) {
                if (!listener.activity.fullScreen) {
                    listener.activity.vodNoteControl.showAddNoteBtn();
                    listener.activity.vodNoteControl.showNoteBtnGuide();
                }
            }
        }
    }
}
