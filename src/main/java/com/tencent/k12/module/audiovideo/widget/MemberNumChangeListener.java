/*
 * Updates the course member panel when the member count changes. It hides the content when nobody
 * is online and otherwise writes the count followed by the online_members string. The
 * teacher-change and info-update callbacks do nothing.
 */
package com.tencent.k12.module.audiovideo.widget;

import com.tencent.k12.R;
import com.tencent.k12.common.event.EventObserverHost;
import com.tencent.k12.common.utils.MiscUtils;
import com.tencent.k12.module.coursemsg.member.CourseMembers;

class MemberNumChangeListener extends CourseMembers.OnMemberInfoChangeListener {
    final CourseMemberInfoView memberInfoView;

    MemberNumChangeListener(CourseMemberInfoView courseMemberInfoView, EventObserverHost host) {
        super(host);
        this.memberInfoView = courseMemberInfoView;
    }

    @Override
    public void onCurTeacherChanged() {
    }

    @Override
    public void onMemberInfoUpdate() {
    }

    @Override
    public void onMemberNumChange() {
        int gone = 8;
        // 8 and 0 are View.GONE and View.VISIBLE. A count of 12 shows the panel with the text 12
        // directly followed by the string resource.
        this.memberInfoView.contentView.setVisibility(this.memberInfoView.courseMembers.getAllUserNum() == 0 ? gone : 0);
        this.memberInfoView.onlineNumView.setText(this.memberInfoView.courseMembers.getAllUserNum() + MiscUtils.getString(R.string.online_members));
    }
}
