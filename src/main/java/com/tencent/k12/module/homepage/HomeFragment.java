package com.tencent.k12.module.homepage;

import android.view.KeyEvent;

import androidx.fragment.app.Fragment;

/**
 * Base of the native home page tabs. HomePageActivity calls onLayoutViewSelected when the tab is
 * chosen and onRefresh after a login; the pager's visibility hint tells a tab that it was left.
 */
public abstract class HomeFragment extends Fragment implements HomeFragInterface {

    @Override
    public void onLayoutViewSelected() {
    }

    /**
     * 切换到其他tab的时候调用
     */
    protected void onPageHidden() {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only a page that is on screen can be left, so pages the pager creates hidden get no call.
        if (!isVisibleToUser && isResumed()) {
            onPageHidden();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public boolean onKeyMultiple(int keyCode, int count, KeyEvent event) {
        return false;
    }
}
