package com.tencent.k12.module.audiovideo.widget;

import android.view.View;

/**
 * A tap on the folded chat entry opens the chat view again.
 */
class ExpandChatClickListener implements View.OnClickListener {
    final ClassroomActivity activity;

    ExpandChatClickListener(ClassroomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showChatView(true);
    }
}
