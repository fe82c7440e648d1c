/*
 * Inflates the study-group playback message container without a parent and keeps the root plus
 * three child views: the no-chat picture, the choose area and the chat tab area. The root is
 * handed out as the chat container for the caller to attach. Each setter passes a View visibility
 * constant straight to one of these views.
 */
package com.tencent.k12.module.studygroup.playback.chat;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.k12.R;
import com.tencent.k12.module.txvideoplayer.classlive.chat.PlaybackChatViewPanel;

public class SGPlaybackChatViewPanel implements PlaybackChatViewPanel{
    private FrameLayout noChatPicView = null;
    private View chooseContainer = null;
    private View chatTabContainer = null;
    private View rootView;

    public SGPlaybackChatViewPanel(Activity activity){
        rootView = LayoutInflater.from(activity).inflate(R.layout.layout_sg_playback_msg_container, null);
        noChatPicView = (FrameLayout) rootView.findViewById(R.id.sg_pic_nochat);
        chooseContainer = rootView.findViewById(R.id.sg_choose_container);
        chatTabContainer = rootView.findViewById(R.id.sg_chat_tab_container);
    }

    @Override
    public View getChatMsgContainer() {
        return rootView;
    }

    @Override
    public void setVisibility(int visibility) {
        // Hiding the root also hides all three children, whatever their own visibility is.
        rootView.setVisibility(visibility);
    }

    @Override
    public void setPicNoChatViewVisibility(int visibility) {
        noChatPicView.setVisibility(visibility);
    }

    @Override
    public void setChatTabContainerVisibility(int visibility) {
        chatTabContainer.setVisibility(visibility);
    }

    @Override
    public void setChooseViewVisibility(int visibility){
        chooseContainer.setVisibility(visibility);
    }
}
