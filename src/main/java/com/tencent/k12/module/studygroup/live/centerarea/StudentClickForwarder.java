/*
 * Passes a single student tile's click to the group-level listener, adding the tile's fixed index.
 * Clicks are dropped while the group has no listener set.
 */
package com.tencent.k12.module.studygroup.live.centerarea;

class StudentClickForwarder implements SGStudentView.ClickListener {
    final SGStudentGroupView group;
    final int index;

    StudentClickForwarder(SGStudentGroupView group, int index) {
        this.group = group;
        this.index = index;
    }

    @Override
    public void onClick(String uin, int state, int forbidState) {
        if (group.clickListener == null) {
            return;
        }
        group.clickListener.onClick(index, uin, state, forbidState);
    }
}
