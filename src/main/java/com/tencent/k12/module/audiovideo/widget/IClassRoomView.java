/*
 * Operations a classroom screen exposes: pause state, picture-in-picture changes, teacher and
 * title updates, and teacher lookup by uin.
 */
package com.tencent.k12.module.audiovideo.widget;

public interface IClassRoomView
{
    public boolean isActivityPause();
    public void handlePIPUIChange(boolean bEnterPIP, boolean isFS);
    public void updateTeacherView(String teacherUin);
    public void updateTitleView(String title);
    public boolean isTeacher(String uin);
}
