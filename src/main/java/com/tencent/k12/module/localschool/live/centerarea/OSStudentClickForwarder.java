/*
 * Binds one tile's click to its fixed position in the group view, adding that index when it
 * forwards the click to the group's listener. Taps that arrive before a listener is set are
 * dropped.
 */
package com.tencent.k12.module.localschool.live.centerarea;

import com.tencent.k12.module.studygroup.live.centerarea.SGStudentView;

class OSStudentClickForwarder implements SGStudentView.ClickListener {
    final OSStudentGroupView view;
    final int index;

    OSStudentClickForwarder(OSStudentGroupView view, int index) {
        this.view = view;
        this.index = index;
    }

    @Override
    public void onClick(String uin, int state, int forbidState) {
        if (this.view.clickListener == null) {
            return;
        }
        this.view.clickListener.onClick(this.index, uin, state, forbidState);
    }
}
