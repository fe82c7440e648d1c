/*
 * Reacts to login results for the home page activity. Only a successful login does anything: each
 * HomeFragment in the activity's fragments list is refreshed, then the tab state manager is told
 * about the login and the course note store is initialised. If the fragment list is null or empty
 * the method returns early, so neither the tab state manager nor the note store is touched.
 */
package com.tencent.k12.module;

import androidx.fragment.app.Fragment;

import com.tencent.k12.common.event.EventObserverHost;
import com.tencent.k12.kernel.login.misc.LoginDef;
import com.tencent.k12.kernel.login.observer.LoginObserver;
import com.tencent.k12.module.homepage.FrameworkTabStateMgr;
import com.tencent.k12.module.homepage.HomeFragment;
import com.tencent.k12.module.note.CourseNoteDBHelper;

class HomePageLoginObserver extends LoginObserver
{
    final HomePageActivity activity;


    HomePageLoginObserver(HomePageActivity activityToRun, EventObserverHost eventObserverHost) {
        super(eventObserverHost);
        activity = activityToRun;
    }

    @Override
    public void onLoginCompleted(LoginDef.ResultCode result, LoginDef.LoginParam param) {
        if(result == LoginDef.ResultCode.SUCCESS) {
            if(activity.fragments==null||activity.fragments.isEmpty())
            {
                return;
            }
            for (Fragment fragment : activity.fragments) {
                if (fragment instanceof HomeFragment) {
                    HomeFragment homeFragment = (HomeFragment) fragment;
                    homeFragment.onRefresh();
                }
            }

            FrameworkTabStateMgr.getInstance().onLoginSuccess();
            // 登陆后初始化笔记
            CourseNoteDBHelper.getInstance().init();
        }
    }
}
