/*
 * Delivers a fetched followed-teacher list to the activity. On a non-null response it replaces the
 * adapter's data and redraws, and in every case it stops the refresh animation.
 */
package com.tencent.k12.module.teachercollection;

import com.tencent.pbteachercollection.PbTeacherCollection;

class TeacherCollectionFetchCallback implements TeacherCollectionDataMgr.IUserCollectionTeachersCallback {
    final TeacherCollectionActivity activity;

    TeacherCollectionFetchCallback(TeacherCollectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFetched(PbTeacherCollection.UserCollectionTeachersRsp usersCollectionTeachersRsp) {
        // On null the previous list stays, so a failed refresh keeps showing the old rows or the
        // blank placeholder.
        if (usersCollectionTeachersRsp != null) {
            activity.adapter.setTeachers(usersCollectionTeachersRsp.teachers.get());
            activity.adapter.notifyDataSetChanged();
        }
        activity.listView.onRefreshComplete();
    }
}
