/*
 * Home tab fragment that hosts a CourseView and passes its lifecycle and tab events on to it. The
 * view is created in onCreateView. Resume and refresh both map to CourseView.onResume, stop maps
 * to onStop, and tab selection maps to onViewSelected. Every forward checks for a null view, so
 * events arriving before onCreateView are ignored.
 */
package com.tencent.k12.module.gotoclass;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.tencent.k12.module.homepage.HomeFragment;

public class GotoClassTabFragment extends HomeFragment {

    // 主页中的我的课程页面
    private CourseView courseView = null;

    public void setCourseView(CourseView view) {
        // A null argument leaves the current view in place; any view set here is replaced when
        // onCreateView runs.
        if (view == null) {
            return;
        }
        courseView = view;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        courseView = new CourseView(getContext());
        return courseView;
    }

    @Override
    public Fragment getFragment() {
        return this;
    }

    @Override
    public void onRefresh() {
        if (courseView != null) {
            courseView.onResume();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (courseView != null) {
            courseView.onResume();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (courseView != null) {
            courseView.onStop();
        }
    }

    @Override
    public void onLayoutViewSelected() {
        super.onLayoutViewSelected();
        if (courseView != null) {
            courseView.onViewSelected();
        }
    }
}
