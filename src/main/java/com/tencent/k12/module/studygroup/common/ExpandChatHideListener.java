/*
 * When the live horizontal layout's hide-chat action fires, it replays a click on the expand icon
 * through the view's stored click listener.
 */
package com.tencent.k12.module.studygroup.common;

import com.tencent.k12.module.studygroup.live.centerarea.SGLiveAVHorizontalLayout;

class ExpandChatHideListener implements SGLiveAVHorizontalLayout.OnHideChatListener {
    final SGExpandChatView view;

    ExpandChatHideListener(SGExpandChatView SGExpandChatView) {
        this.view = SGExpandChatView;
    }

    @Override
    public void onClick() {
        view.clickListener.onClick(view.expandIcon);
    }
}
