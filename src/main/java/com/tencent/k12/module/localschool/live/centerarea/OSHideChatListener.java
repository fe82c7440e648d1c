/*
 * Turns the horizontal layout's hide-chat tap into a click on the chat view's expand icon, so
 * hiding goes through the same handler the icon uses.
 */
package com.tencent.k12.module.localschool.live.centerarea;

import com.tencent.k12.module.studygroup.live.centerarea.SGLiveAVHorizontalLayout;

class OSHideChatListener implements SGLiveAVHorizontalLayout.OnHideChatListener {
    final OSExpandChatView chatView;

    OSHideChatListener(OSExpandChatView chatView) {
        this.chatView = chatView;
    }

    @Override
    public void onClick() {
        this.chatView.clickListener.onClick(this.chatView.expandIcon);
    }
}
