/*
 * Shows how many users are online in a course. initData takes the course's CourseMembers from
 * CourseMemberMgr, registers a change listener and fills the count text. onDestroy, or detaching,
 * removes that listener again.
 */
package com.tencent.k12.module.audiovideo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.k12.R;
import com.tencent.k12.common.utils.MiscUtils;
import com.tencent.k12.module.coursemsg.member.CourseMemberMgr;
import com.tencent.k12.module.coursemsg.member.CourseMembers;

/**
 * 直播间在线人数视图
 */
public class CourseMemberInfoView extends LinearLayout {

    View contentView;
    TextView onlineNumView;
    CourseMembers courseMembers;
    private Context context;
    /**
     * Created once per view, so the same instance is added in initData and removed in onDestroy.
     */
    private CourseMembers.OnMemberInfoChangeListener memberChangeListener = new MemberNumChangeListener(this, null);


    public CourseMemberInfoView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public CourseMemberInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public CourseMemberInfoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        this.context = context;
        initView();

    }

    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(context);
        contentView = inflater.inflate(R.layout.view_course_member_info, this, true);
        onlineNumView = (TextView) findViewById(R.id.online_num_view);
    }

    public void initData(int courseType) {
        courseMembers = CourseMemberMgr.getInstance().getCourseMember(courseType);
        courseMembers.addOnMemberInfoChangeListener(memberChangeListener);
        // The whole view is hidden while the count is 0. For example, 25 users shows the text as
        // 25 followed by the online_members string.
        contentView.setVisibility(courseMembers.getAllUserNum() != 0 ? View.VISIBLE : View.GONE);
        onlineNumView.setText(courseMembers.getAllUserNum() + MiscUtils.getString(R.string.online_members));
    }

    /**
     * Must follow initData, because until then courseMembers is null.
     */
    public void onDestroy() {
        courseMembers.delOnMemberInfoChangeListener(memberChangeListener);
    }

    /**
     * Routes detaching to onDestroy so the member listener is removed.
     */
    @Override
    public void detachAllViewsFromParent() {
        onDestroy();
    }
}
