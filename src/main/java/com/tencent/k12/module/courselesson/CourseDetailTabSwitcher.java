/*
 * Lays out a row of text tabs, highlights the chosen one and reports taps through
 * OnTabSwitchedListener. addTab wraps a new TextView in a SwitchTab, adds the view to this layout,
 * and stores the tab's position in both its index field and the tabs list, so index equals list
 * position. A tap goes from TabSwitchClickListener to setTabSelected, which restyles every tab and
 * calls the listener. setTabSelectedOnly restyles without calling it. All tabs share the selected
 * and unselected drawables, which are read each time a tab is restyled.
 */
package com.tencent.k12.module.courselesson;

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

public class CourseDetailTabSwitcher extends LinearLayout {
    private ArrayList<SwitchTab> tabs = new ArrayList<>();
    /**
     * Stays null until a non-null listener is set; until then, taps restyle the tabs with no
     * callback.
     */
    private OnTabSwitchedListener tabSwitchedListener = null;
    /**
     * 0 means SwitchTab.setSelected falls back to its default drawable; any other value is used as
     * the drawable resource for every tab in that state.
     */
    private int selectedDrawable = 0;
    private int unselectedDrawable = 0;

    public CourseDetailTabSwitcher(Context context) {
        super(context);
    }

    public CourseDetailTabSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTabSwitchedListener(OnTabSwitchedListener listener) {
        // Null is ignored, so once a listener is set this method cannot clear it.
        if (listener == null) {
            return;
        }
        tabSwitchedListener = listener;
    }

    public void addTab(String title, boolean isSelected) {
        if (tabs == null) {
            tabs = new ArrayList<>();
        }
        SwitchTab tab = new SwitchTab(title, getContext());
        // Only this tab is styled, and other tabs keep their state, so passing true for several
        // tabs highlights all of them.
        tab.setSelected(isSelected);

        tab.setOnClickListener(new TabSwitchClickListener(tab));
        addView(tab.textView);
        // The index is taken before the add, so the first tab gets 0 and the second 1, matching
        // the list positions that setTabSelected loops over.
        tab.index = tabs.size();
        tabs.add(tab);
    }


    /**
     * Restyles the tabs without calling the listener. Only the upper bound is checked, so a
     * negative index matches no i and every tab ends up unselected.
     */
    public void setTabSelectedOnly(int index) {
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
                continue;
            }
            tab.setSelected(false);
        }
    }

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
                if (tabSwitchedListener != null) {
                    // The callback fires even if this tab was already selected, and it fires
                    // before the tabs after it in the list are restyled.
                    tabSwitchedListener.onTasbSwitched(index);
                }
            } else {
                tab.setSelected(false);
            }
        }
    }

    /**
     * Matching ignores case and skips tabs with empty titles; a null title matches nothing,
     * because equalsIgnoreCase(null) returns false.
     */
    public boolean containsTab(String title) {
        if (tabs == null || tabs.isEmpty()) {
            return false;
        }
        for (SwitchTab tab : tabs) {
            if (TextUtils.isEmpty(tab.getTabTitle())) {
                continue;
            }
            if (tab.getTabTitle().equalsIgnoreCase(title)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Tabs pick up the new drawable only when they are next restyled; tabs already drawn keep
     * their current background.
     */
    public void setSwitchTabSeletedDrawable(int drawableRes) {
        selectedDrawable = drawableRes;
    }

    public void setSwitchTabUnSelectedDrawable(int drawableRes) {
        unselectedDrawable = drawableRes;
    }


    public class SwitchTab {
        private TextView textView = null;
        private String title = "";
        public int index = -1;

        public SwitchTab(String title, Context context) {
            initTextView(context);
            setTabTitle(title);
        }

        public void setOnClickListener(OnClickListener listener) {
            if (textView != null) {
                textView.setOnClickListener(listener);
            }
        }


        /**
         * The text is black in both states, so only the background shows whether a tab is
         * selected.
         */
        public void setSelected(boolean selected) {
            if (textView == null) {
                return;
            }
            if (selected) {
                textView.setTextColor(Color.BLACK);
                textView.setBackgroundResource(selectedDrawable == 0 ? R.drawable.bg_switch_tab : selectedDrawable);
            } else {
                textView.setTextColor(Color.BLACK);
                textView.setBackgroundResource(unselectedDrawable == 0 ? R.drawable.bg_switch_tab_unselected : unselectedDrawable);
            }
        }

        public void setTabTitle(String title) {
            if (textView != null) {
                textView.setText(title);
                // The title is stored only when the view exists; otherwise getTabTitle keeps
                // returning the initial empty title.
                this.title = title;
            }
        }

        private void initTextView(Context context) {
            if (context == null) {
                return;
            }
            //参数设置
            textView = new TextView(getContext());
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                    Utils.dp2px(32));
            // Each tab gets weight 1, so the tabs share the row's space evenly. The height is 32dp
            // converted to pixels.
            params.weight = 1;

            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            textView.setGravity(Gravity.CENTER);

            textView.setLayoutParams(params);
        }

        public String getTabTitle() {
            return title;
        }
    }

    public interface OnTabSwitchedListener {
        public void onTasbSwitched(int index);
    }

    private class TabSwitchClickListener implements OnClickListener {
        SwitchTab tab = null;

        public TabSwitchClickListener(SwitchTab tab) {
            this.tab = tab;
        }

        @Override
        public void onClick(View view) {
            if (tab == null) {
                return;
            }
            // Reads index at click time; addTab assigns it after attaching this listener.
            setTabSelected(tab.index);
        }
    }
}
