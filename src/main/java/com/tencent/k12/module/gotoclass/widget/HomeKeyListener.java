/*
 * Handles the home key while the course filter's float window is open. It removes the window and
 * resets the subject and type buttons to not dropped down.
 */
package com.tencent.k12.module.gotoclass.widget;

import com.tencent.k12.commonview.FloatWindow.FloatWindowUtils;
import com.tencent.k12.commonview.FloatWindow.FloatWindowView;

/**
 * 监听home键，移除浮窗并重置科目和类型按钮
 *
 */
class HomeKeyListener implements FloatWindowView.OnHomeKeyListener
{
    final MyCourseSelectAreaView selectArea;

    HomeKeyListener(MyCourseSelectAreaView selectArea)
    {
        this.selectArea = selectArea;
    }

    @Override
    public void onHomeKeyDown()
    {
        // Same steps as BackKeyListener, so both keys leave the filter in the same state.
        FloatWindowUtils.removeFloatWindow(selectArea);
        selectArea.getSelectView().setSubjectBtnDown(false);
        selectArea.getSelectView().setTypeBtnDown(false);
    }
}
