/*
 * Shows a new group name in the classroom session's layout. OSClassroomMsgSession registers this
 * observer, and onEvent acts only on the group-name change event with a non-empty String payload,
 * writing it into the sg_group_name view under the session's parentView.
 */
package com.tencent.k12.module.localschool.live.chat;

import android.text.TextUtils;
import android.widget.TextView;

import com.tencent.k12.R;
import com.tencent.k12.common.event.EventObserver;
import com.tencent.k12.common.utils.LogUtils;

class GroupNameObserver extends EventObserver {

    /**
     * Session whose parentView is searched on every accepted event.
     */
    final OSClassroomMsgSession session;

    GroupNameObserver(OSClassroomMsgSession session) {
        this.session = session;
    }

    @Override
    public void onEvent(String event, Object obj) {
        if (!"event_os_group_name_change".equals(event)) {
            return;
        }
        if (obj == null || !(obj instanceof String)) {
            return;
        }
        String groupName = (String) obj;
        if (TextUtils.isEmpty(groupName)) {
            return;
        }
        LogUtils.d("OSClassroomMsgSession", groupName);
        TextView group_name = (TextView) session.parentView.findViewById(R.id.sg_group_name);
        group_name.setText(groupName);
    }
}
