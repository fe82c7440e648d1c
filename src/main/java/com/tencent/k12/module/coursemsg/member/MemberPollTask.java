/*
 * One poll pass: it requests a member page, then reposts the shared pollTask, so the loop runs
 * until stop removes it.
 */
package com.tencent.k12.module.coursemsg.member;

import com.tencent.k12.common.core.ThreadMgr;

class MemberPollTask implements Runnable {
    final CourseMembers members;

    MemberPollTask(CourseMembers members) {
        this.members = members;
    }

    @Override
    public void run() {
        members.requestMemberPage();
        // The interval is read before the reply arrives, so a new server interval applies from the
        // following pass.
        ThreadMgr.getInstance().getUIThreadHandler().postDelayed(members.pollTask, CourseMembers.getPollInterval());
    }
}
