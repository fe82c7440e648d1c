/*
 * Handles page changes in the home page view pager. Selecting certain tabs refreshes the user's
 * identity. Selecting a page whose fragment is a HomeFragment does three more things: it notifies
 * that fragment, records the page as the activity's current tab and broadcasts a tab-changed
 * event.
 */
package com.tencent.k12.module;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.tencent.k12.common.event.EventMgr;
import com.tencent.k12.kernel.login.mgr.UserIdentityMgr;
import com.tencent.k12.kernel.report.Report;
import com.tencent.k12.module.gotoclass.GotoClassTabFragment;
import com.tencent.k12.module.homepage.HomeFragment;

class HomePageTabChangeListener implements ViewPager.OnPageChangeListener
{
    final HomePageActivity activity;


    HomePageTabChangeListener(HomePageActivity activityToRun) {
        activity = activityToRun;
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Positions are compared with enum ordinals, so the pager's page order must match the
        // declaration order of HomePageTabInfo.
        if (position == HomePageActivity.HomePageTabInfo.HomePage_Tab_ChooseCourse.ordinal() ||
                position == HomePageActivity.HomePageTabInfo.HomePage_Tab_PersonalCenter.ordinal()) {
            // 切入选课tab、个人中心tab的时候需要更新账号身份
            UserIdentityMgr.getInstance().fetchUserIdentity(0);
        }


        Fragment fragment = activity.tabAdapter.getFragment(position);
        // Only HomeFragment pages update currentTabIndex and fire ev_homepage_tab_changed;
        // selecting any other fragment leaves the recorded tab unchanged.
        if (fragment instanceof HomeFragment) {
            HomeFragment homeFragment = (HomeFragment)fragment;
            if (homeFragment != null) {
                homeFragment.onLayoutViewSelected();
            }

            // 修改当前的tab页
            activity.currentTabIndex = position;

            if (homeFragment instanceof GotoClassTabFragment) {
                Report.k12Builder().setModuleName("syllabus").setAction(Report.Action.CLICK)
                        .setTarget("my_course").submit("study_mycourse_exp");
            }
            EventMgr.getInstance().notify("ev_homepage_tab_changed", null);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
