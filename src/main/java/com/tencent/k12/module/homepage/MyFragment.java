/*
 * Shows the personal-center page inside a HomePageMyHomeLayoutView created in onCreateView.
 * Fragment lifecycle calls and tab selection are forwarded to that view. Calls that arrive before
 * the view exists are skipped where the method checks for null.
 */
package com.tencent.k12.module.homepage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.tencent.k12.kernel.report.EventReport;
import com.tencent.k12.kernel.report.Report;
import com.tencent.k12.module.personalcenter.HomePageMyHomeLayoutView;

public class MyFragment extends HomeFragment {
    private HomePageMyHomeLayoutView layoutView;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        layoutView = new HomePageMyHomeLayoutView(getActivity());
        return layoutView;
    }

    @Override
    public void onResume() {
        if (layoutView != null) {
            layoutView.onResume();
        }
        super.onResume();
    }

    @Override
    public void onDestroy() {
        if (layoutView != null) {
            layoutView.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onLayoutViewSelected() {
        super.onLayoutViewSelected();
        if (layoutView != null) {
            layoutView.onLayoutViewSelected();
        }
        EventReport.PageViewBuilder().init("me", true).report();
        Report.k12Builder()
              .setModuleName("navigation")
              .setAction(Report.Action.CLICK)
              .setPagelocation(-1)
              .setTarget("mine")
              .submit("navigation_click_mine");
    }

    @Override
    public void onPause() {
        layoutView.onPause();
        super.onPause();
    }

    @Override
    protected void onPageHidden() {
        if (layoutView != null) {
            layoutView.onPause();
        }
        super.onPageHidden();
    }

    @Override
    public void onRefresh() {

    }

    /**
     * The flag is only forwarded; a call made before onCreateView is dropped, not stored for
     * later.
     */
    public void setHideShareAppState(boolean state) {
        if (layoutView != null) {
            layoutView.setHideShareAppState(state);
        }
    }

    @Override
    public Fragment getFragment() {
        return this;
    }
}
