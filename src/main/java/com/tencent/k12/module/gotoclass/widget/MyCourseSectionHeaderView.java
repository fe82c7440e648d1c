/*
 * Vertical header for the course list that inflates a layout holding a course selector, a
 * related-account tips strip and a title view. updateSelectorButtonsText copies the wording for
 * the last chosen subject, type and state from CourseDataMgr onto the selector's three buttons.
 * The title methods let callers toggle, fetch or measure the title.
 */
package com.tencent.k12.module.gotoclass.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.tencent.k12.R;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.module.gotoclass.CourseDataMgr;
import com.tencent.k12.module.mylessontab.CourseSelectorView;

public class MyCourseSectionHeaderView extends LinearLayout {

    public CourseSelectorView courseSelector = null;
    public RelatedAccountTipsView relatedAccountTips = null;
    private View titleView = null;
    public MyCourseSectionHeaderView(Context context) {
        super(context);
        initView(context);
    }

    public MyCourseSectionHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        if (context == null) {
            return;
        }
        setOrientation(LinearLayout.VERTICAL);// 设置子控件上下排列
        try {
            // Inflation failures are only logged. The lookups below then return null, and the
            // public fields can stay null.
            LayoutInflater.from(context).inflate(R.layout.layout_select_area_and_tips_layout,this);
        }catch (Exception e) {
            LogUtils.e("MyCourseSectionHeaderView",e.getMessage());
        }

        courseSelector = findViewById(R.id.my_course_select_area_view);
        relatedAccountTips = findViewById(R.id.my_course_related_account_tips_view);
        // The shadow background is applied only when the tips view was found.
        if(null != relatedAccountTips){
            relatedAccountTips.setBackgroundResource(R.drawable.bottom_shadow_line);
        }
        titleView = findViewById(R.id.title);
    }

    /**
     * 显示条件按钮的文字
     */
    public void updateSelectorButtonsText(CourseDataMgr dataMgr) {
        if (dataMgr == null) {
            return;
        }
        // Each label comes from translating the manager's last checked value back to its display
        // wording.
        courseSelector.setSubjectBtnText(dataMgr.getWordingBySubject(dataMgr.getLastCheckSubject()));
        courseSelector.setTypeBtnText(dataMgr.getWordingByType(dataMgr.getLastCheckType()));
        courseSelector.setStateBtnText(dataMgr.getWordingByState(dataMgr.getLastCheckState()));
    }

    public void showTitleView(boolean isShow) {
        if (titleView == null) {
            return;
        }
        titleView.setVisibility(isShow ? VISIBLE : GONE);
    }

    public View getTitleView() {
        return titleView;
    }

    public int getTitleHeight() {
        if (titleView == null) {
            // -1 means the layout has no title view. Otherwise the height is 0 until the view has
            // been laid out.
            return -1;
        }

        return titleView.getHeight();
    }

}
