/*
 * Wraps each page's content in a root that is built once, on first use, from an action bar slot
 * and a content slot. The two slots are either stacked vertically or, in overlay mode, layered in
 * a FrameLayout with the bar drawn on top. All setContentView overloads and setActionBar go
 * through ensureRootView, so the mode must be chosen before the first of them is called. Dialogs
 * register and unregister through IDialogRegister, and onDestroy releases those still registered.
 */
package com.tencent.k12.commonview.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.tencent.k12.commonview.actionbar.BaseActionBar;
import com.tencent.k12.commonview.dialog.BaseDialog;
import com.tencent.k12.commonview.dialog.IDialogRegister;

import java.util.ArrayList;
import java.util.List;

/**
 * 带自定义ActionBar的Activity基类。setContentView 的内容放在ActionBar下方；
 * 叠加模式（setOverLay(true)）下ActionBar浮于内容之上。
 * 页面上创建的对话框在此登记，页面销毁时一并释放。
 */
public class CommonActionBarActivity extends BaseActivity implements IDialogRegister {

    private BaseActionBar mActionBar;
    private boolean mOverLay = false;
    private ViewGroup mRootView;
    private FrameLayout mActionBarContainer;
    private FrameLayout mContentContainer;
    private final List<BaseDialog> mDialogs = new ArrayList<>();
    private boolean mSwipeBackEnable = true;

    /**
     * 叠加模式，需在 setContentView 之前设置
     */
    public void setOverLay(boolean overLay) {
        // Read only when the root is first built; changing it afterwards has no effect on the
        // layout.
        mOverLay = overLay;
    }

    /**
     * Builds the layout only once; every later call returns immediately.
     */
    private void ensureRootView() {
        if (mRootView != null) {
            return;
        }
        mActionBarContainer = new FrameLayout(this);
        mContentContainer = new FrameLayout(this);
        if (mOverLay) {
            FrameLayout root = new FrameLayout(this);
            // Content is added first and the bar second, so the bar is drawn above the content.
            root.addView(mContentContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            root.addView(mActionBarContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            mRootView = root;
        } else {
            LinearLayout root = new LinearLayout(this);
            root.setOrientation(LinearLayout.VERTICAL);
            root.addView(mActionBarContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Height 0 with weight 1 makes the content fill whatever space the bar leaves.
            root.addView(mContentContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
            mRootView = root;
        }
        // The superclass receives the root, while the overrides below route page content into
        // mContentContainer.
        super.setContentView(mRootView);
    }

    @Override
    public void setContentView(int layoutResID) {
        ensureRootView();
        // Each call replaces earlier content rather than adding to it.
        mContentContainer.removeAllViews();
        LayoutInflater.from(this).inflate(layoutResID, mContentContainer, true);
    }

    @Override
    public void setContentView(View view) {
        ensureRootView();
        mContentContainer.removeAllViews();
        mContentContainer.addView(view);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        ensureRootView();
        mContentContainer.removeAllViews();
        mContentContainer.addView(view, params);
    }

    /**
     * 设置页面的ActionBar，替换之前的；为null时移除
     */
    public void setActionBar(BaseActionBar actionBar) {
        ensureRootView();
        mActionBarContainer.removeAllViews();
        mActionBar = actionBar;
        if (actionBar != null) {
            mActionBarContainer.addView(actionBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // Hiding the container when there is no bar lets the content start at the very top in
        // vertical mode.
        mActionBarContainer.setVisibility(actionBar != null ? View.VISIBLE : View.GONE);
    }

    public BaseActionBar getBaseActionBar() {
        return mActionBar;
    }

    /**
     * 是否允许右滑关闭页面。本基类不处理右滑手势，这里只记下页面的要求
     */
    public void setSwipeBackEnable(boolean enable) {
        mSwipeBackEnable = enable;
    }

    @Override
    public void registerDialog(BaseDialog dialog) {
        // Null and duplicate dialogs are ignored, so each dialog is listed once and released once
        // in onDestroy.
        if (dialog != null && !mDialogs.contains(dialog)) {
            mDialogs.add(dialog);
        }
    }

    @Override
    public void unregisterDialog(BaseDialog dialog) {
        mDialogs.remove(dialog);
    }

    @Override
    protected void onDestroy() {
        // 页面销毁时释放还在显示的对话框，避免窗口泄漏
        for (BaseDialog dialog : new ArrayList<>(mDialogs)) {
            // The loop walks a copy of mDialogs, so it stays valid even if release leads to
            // unregisterDialog removing entries.
            dialog.release();
        }
        mDialogs.clear();
        super.onDestroy();
    }
}
