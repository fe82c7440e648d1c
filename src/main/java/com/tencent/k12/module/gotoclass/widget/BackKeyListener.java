/*
 * Handles the back key while the course filter's float window is open. It removes the window and
 * resets the subject and type buttons, so none stays in its dropped-down state.
 */
package com.tencent.k12.module.gotoclass.widget;

import com.tencent.k12.commonview.FloatWindow.FloatWindowUtils;
import com.tencent.k12.commonview.FloatWindow.FloatWindowView;

/**
 * 监听点击back键，移除浮窗并重置科目和类型按钮
 */
class BackKeyListener implements FloatWindowView.OnBackKeyListener
{
    final MyCourseSelectAreaView selectArea;

    BackKeyListener(MyCourseSelectAreaView selectArea)
    {
        this.selectArea = selectArea;
    }

    @Override
    public void onBackKeyDown()
    {
        // The window is removed first, and only then are the buttons reset to match.
        FloatWindowUtils.removeFloatWindow(selectArea);
        selectArea.getSelectView().setSubjectBtnDown(false);
        selectArea.getSelectView().setTypeBtnDown(false);
    }
}
