/*
 * Adapts the followed-teacher list to the ListView in three states. A null list means not loaded
 * yet and shows one blank placeholder. An empty list shows one empty-state view with an icon and
 * prompt text. Otherwise each teacher gets a recycled TeacherCollectionListItem. getCount and
 * getView must agree on these states, since the placeholder and the empty state both report a
 * count of 1.
 */
package com.tencent.k12.module.teachercollection;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.tencent.k12.R;
import com.tencent.k12.commonview.widget.EmptyView;
import com.tencent.pbteachercollection.PbTeacherCollection;

import java.util.List;

public class TeacherCollectionAdapter extends BaseAdapter {
    /**
     * Null until the first successful fetch. The caller's list is held without copying, and
     * notifyDataSetChanged must follow setTeachers for the view to update.
     */
    private List<PbTeacherCollection.UserCollectionTeachersRsp.TeacherInfo> teachers;

    public void setTeachers(List<PbTeacherCollection.UserCollectionTeachersRsp.TeacherInfo> teachers) {
        this.teachers = teachers;
    }

    public PbTeacherCollection.UserCollectionTeachersRsp.TeacherInfo getTeacherInfo(int pos) {
        // Positions at or past the end return null instead of throwing.
        if (pos >= teachers.size()) {
            return null;
        }
        return teachers.get(pos);
    }

    @Override
    public int getCount() {
        if (teachers == null) {
            return 1;
        }
        if (teachers.isEmpty()) {
            return 1;
        }
        return teachers.size();
    }

    @Override
    public Object getItem(int position) {
        // The single placeholder or empty row has no backing item.
        if (teachers == null || teachers.isEmpty()) {
            return null;
        }
        return teachers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (teachers == null) {
            return createLoadingView(parent.getContext());
        }
        if (teachers.isEmpty()) {
            return createEmptyView(parent.getContext());
        }
        return getItemView(position, convertView, parent);
    }

    private View getItemView(int position, View convertView, ViewGroup parent) {
        PbTeacherCollection.UserCollectionTeachersRsp.TeacherInfo teacherInfo = teachers.get(position);
        TeacherCollectionListItem content = TeacherCollectionListItem.makeView(convertView, parent.getContext());
        content.fillData(teacherInfo);
        return content;
    }

    private View createLoadingView(Context context) {
        // A plain empty View is the not-yet-loaded row. Placeholder and empty rows are built fresh
        // on each call and ignore convertView.
        return new View(context);
    }

    private View createEmptyView(Context context) {
        EmptyView emptyView = new EmptyView(context, null);
        emptyView.setContent(R.drawable.no_teachercollection_icon, "暂无关注", "关注你喜欢的老师，可及时获取最新课程消息");
        // Shifts the empty-state content up by 100, in whatever unit EmptyView uses.
        emptyView.topOffset(-100);
        return emptyView;
    }
}
