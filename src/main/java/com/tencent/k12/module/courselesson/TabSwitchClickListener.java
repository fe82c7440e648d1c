/*
 * Bound to one tab of a course-detail tab switcher; a click selects that tab using the tab's index
 * as read at click time.
 */
package com.tencent.k12.module.courselesson;

import android.view.View;

class TabSwitchClickListener
        implements View.OnClickListener
{
    final CourseDetailTabSwitcher switcher;
    final CourseDetailTabSwitcher.SwitchTab tab;

    TabSwitchClickListener(CourseDetailTabSwitcher tabSwitcher, CourseDetailTabSwitcher.SwitchTab switchTab)
    {
        switcher = tabSwitcher;
        tab = switchTab;
    }

    @Override
    public void onClick(View view)
    {
        switcher.setTabSelected(tab.index);
    }
}
