/*
 * Lays out a row of text tabs with a fixed-width spacer between neighbours and tracks which one is
 * highlighted. addTab creates a SwitchTab, attaches a click listener built from this switcher and
 * the tab, and gives the tab the next list index. Selection is applied by walking every tab and
 * highlighting only the matching one; setTabSelected also notifies the registered listener, while
 * setTabSelectedOnly changes the highlight silently. Selected and unselected backgrounds fall back
 * to default drawables unless custom ids were set, and custom ids affect only tabs styled after
 * they are set.
 */
package com.tencent.k12.module.previewstudymaterial;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.k12.R;
import com.tencent.k12.common.utils.Utils;

import java.util.ArrayList;

/**
 * 用于在Activity中的ViewPager上方的多tab布局切换
 */
public class MaterialPreviewTabSwitcher extends LinearLayout

{
    /**
     * Holds only the tabs, in insertion order; the spacer views are children of the layout but are
     * not in this list.
     */
    private ArrayList<SwitchTab> tabs = new ArrayList<>();
    private OnTabSwitchedListener tabSwitchedListener = null;
    /**
     * Zero means no custom drawable, and SwitchTab.setSelected then uses its default background.
     */
    private int selectedDrawable = 0;
    private int unselectedDrawable = 0;
    public MaterialPreviewTabSwitcher(Context context) {
        super(context);
    }

    public MaterialPreviewTabSwitcher(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public void setOnTabSwitchedListener(OnTabSwitchedListener listener) {
        // A null listener is ignored, so an earlier listener cannot be cleared through this
        // method.
        if (listener == null) {
            return;
        }
        tabSwitchedListener = listener;
    }

    public void addTab(String title, boolean selected) {
        if (tabs == null) {
            tabs = new ArrayList<>();
        }
        SwitchTab tab = new SwitchTab(title, getContext());
        tab.setSelected(selected);
        tab.setOnClickListener(new TabClickListener(this, tab));

        // A 24dp spacer goes before every tab except the first, so n tabs produce 2n - 1 child
        // views.
        if (getChildCount() > 0) {
            View divideView = new View(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(Utils.dp2px(24), LayoutParams.MATCH_PARENT);
            divideView.setLayoutParams(lp);
            addView(divideView);
            addView(tab.titleView);
        } else {
            addView(tab.titleView);
        }
        // The index is the position in tabs, not among child views; the third tab is child 4 but
        // has index 2.
        tab.index = tabs.size();
        tabs.add(tab);
    }

    // 只选中index,不触发回调
    public void setTabSelectedOnly(int index) {
        if (tabs == null) {
            return;
        }
        // An index at or past the end changes nothing, while a negative index passes this check
        // and clears every highlight.
        if (index >= tabs.size()) {
            return;
        }
        for (int i = 0; i < tabs.size(); i++) {
            SwitchTab tab = tabs.get(i);
            if (i == index) {
                tab.setSelected(true);
            } else {
                tab.setSelected(false);
            }
        }
    }

    // 选中index，会触发回调
    public void setTabSelected(int index) {
        if (tabs == null) {
            return;
        }
        if (index >= tabs.size()) {
            return;
        }
        for (int i = 0; i < tabs.size(); i++) {
            SwitchTab tab = tabs.get(i);
            if (i == index) {
                tab.setSelected(true);
                // The listener fires once, only for the matching tab, during the same pass that
                // clears the others.
                if (tabSwitchedListener != null) {
                    tabSwitchedListener.onTasbSwitched(index);
                }
            } else {
                tab.setSelected(false);
            }
        }
    }

    // 是否已经包括了相同title的tab
    public boolean containsTab(String title) {
        if (tabs == null || tabs.isEmpty()) {
            return false;
        }
        for (SwitchTab tab : tabs) {
            // Matching ignores case, and a tab with an empty title never matches.
            if (!TextUtils.isEmpty(tab.getTabTitle()) && tab.getTabTitle().equalsIgnoreCase(title)) {
                return true;
            }
        }
        return false;
    }

    public void setSwitchTabSeletedDrawable(int id) {
        // Existing tabs keep their old background until their setSelected is called again.
        this.selectedDrawable = id;
    }

    public void setSwitchTabUnSelectedDrawable(int id) {
        this.unselectedDrawable = id;
    }

    /**
     * the child view of the tab switcher
     */
    public class SwitchTab {
        /**
         * Stays null when createTitleView receives a null context, and every SwitchTab method then
         * does nothing.
         */
        private TextView titleView = null;
        // 如果想要不同的TabTitle,可以在这里自己设置
        private String title = "";
        /**
         * -1 until addTab assigns the tab's position in the list.
         */
        public int index = -1;
        public SwitchTab(String titleName, Context context) {
            createTitleView(context);
            setTabTitle(titleName);
        }

        public void setOnClickListener(View.OnClickListener listener) {
            if (titleView != null) {
                titleView.setOnClickListener(listener);
            }
        }
        public void setSelected(boolean isSelected) {
            if (titleView == null) {
                return;
            }
            if (isSelected) {
                // 更改颜色啥的
                titleView.setTextColor(Color.parseColor("#FFC94D"));
                // A custom drawable id replaces the default background only when it is not zero.
                titleView.setBackgroundResource(MaterialPreviewTabSwitcher.this.selectedDrawable == 0
                        ?R.drawable.bg_switch_tab : MaterialPreviewTabSwitcher.this.selectedDrawable);
            } else {
                titleView.setTextColor(Color.parseColor("#777777"));
                titleView.setBackgroundResource(MaterialPreviewTabSwitcher.this.unselectedDrawable == 0
                        ? R.drawable.bg_switch_tab_trans_unselected : MaterialPreviewTabSwitcher.this.unselectedDrawable);
            }
        }

        public void setTabTitle(String title) {
            if (titleView == null) {
                return;
            }
            titleView.setText(title);
            // The stored title changes only when a view exists, so getTabTitle stays consistent
            // with the text shown.
            this.title = title;
        }

        private void createTitleView(Context context) {
            if (context == null) {
                return;
            }
            // The view is built from the switcher's own context; the passed context is only
            // checked for null.
            titleView = new TextView(MaterialPreviewTabSwitcher.this.getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            // Equal weights give every tab the same share of the row's width.
            lp.weight = 1;
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            titleView.setPadding(0, Utils.dp2px(12), 0, Utils.dp2px(12));
            titleView.setGravity(Gravity.CENTER);
            titleView.setLayoutParams(lp);
        }

        public String getTabTitle() {
            return this.title;
        }
    }

    /**
     * 当tab被点击时的回调接口
     */
    public interface OnTabSwitchedListener {
        /**
         * Receives the list index of the newly selected tab, the same value as SwitchTab.index.
         */
        void onTasbSwitched(int index);
    }
}
