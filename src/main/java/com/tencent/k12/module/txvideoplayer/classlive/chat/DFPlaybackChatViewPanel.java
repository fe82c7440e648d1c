/*
 * Default chat panel: inflates the replay chat layout once and keeps its no-chat picture, choose
 * and tab sub views, each visibility setter acting on one of them. The layout is inflated with no
 * parent, so it appears only after a caller adds getChatMsgContainer() to a view hierarchy.
 */
package com.tencent.k12.module.txvideoplayer.classlive.chat;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.k12.R;

public class DFPlaybackChatViewPanel implements PlaybackChatViewPanel {
    private View chatMsgContainer;
    private View toolContainer;
    private FrameLayout picNoChatView = null;
    private View chooseContainer = null;
    private View chatTabContainer = null;

    public DFPlaybackChatViewPanel(Activity context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        chatMsgContainer = inflater.inflate(R.layout.video_msg_chat_view, null);
        toolContainer = chatMsgContainer.findViewById(R.id.tool_container);
        // The cast requires pic_nochat to be a FrameLayout in this layout.
        picNoChatView = (FrameLayout) chatMsgContainer.findViewById(R.id.pic_nochat);
        chooseContainer = chatMsgContainer.findViewById(R.id.choose_container);
        chatTabContainer = chatMsgContainer.findViewById(R.id.chat_tab_container);
    }

    @Override
    public View getChatMsgContainer() {
        return chatMsgContainer;
    }

    @Override
    public void setVisibility(int visibility) {
        chatMsgContainer.setVisibility(visibility);
    }

    @Override
    public void setPicNoChatViewVisibility(int visibility) {
        picNoChatView.setVisibility(visibility);
    }

    @Override
    public void setChatTabContainerVisibility(int visibility) {
        chatTabContainer.setVisibility(visibility);
    }

    @Override
    public void setChooseViewVisibility(int visibility) {
        chooseContainer.setVisibility(visibility);
    }
}
