/*
 * Floating panel under three filter buttons (subject, course type, state) that shows a
 * three-column grid of options for one of them. refreshUI reads the current selections from
 * CourseDataMgr, updates the button labels and rebuilds the grid from scratch. The list it builds
 * depends on which button reports false from its drop-down getter, checked in subject, type, state
 * order. An option whose getConditionNum count is zero is disabled and greyed; the others get
 * click listeners carrying this view, the option's wording and value, the whole list and its
 * position. Nothing is filled until setCourseDataMgr has been called and refreshUI runs again.
 */
package com.tencent.k12.module.gotoclass.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.k12.R;
import com.tencent.k12.common.utils.Utils;
import com.tencent.k12.commonview.FloatWindow.FloatWindowView;
import com.tencent.k12.module.gotoclass.CourseDataMgr;
import com.tencent.k12.module.mylessontab.CourseSelectorView;

import java.util.ArrayList;

public class MyCourseSelectAreaView extends FloatWindowView {
    private static final String TAG = "MyCourseSelectAreaView";
    /**
     * Package-private so the click listener classes handed this view can reach the selector.
     */
    CourseSelectorView courseSelector = null;
    private LinearLayout conditionContainer = null;
    CourseDataMgr courseDataMgr = null;
    /**
     * Set through setOnDropDownItemClickListener; null until then.
     */
    OnDropDownItemClickListener dropDownItemClickListener = null;

    public MyCourseSelectAreaView(Context context) {
        super(context);
        initView(context);
    }

    public MyCourseSelectAreaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * 下拉菜单 ，点击条件时，响应点击
     */
    public interface OnDropDownItemClickListener {
        /**
         * @param on 条件文字
         * @param conditionFyType 条件fy类型常量
         * @param conditionValue  条件数值
         */
        void onDropDownItemClicked(String on, int conditionFyType, int conditionValue);
    }

    public void setOnDropDownItemClickListener(OnDropDownItemClickListener listener) {
        dropDownItemClickListener = listener;
    }

    private void initView(Context context) {
        if (context == null) {
            return;
        }

        LayoutInflater.from(context).inflate(R.layout.layout_my_course_select_area, this);

        courseSelector = findViewById(R.id.select_control);
        conditionContainer =  findViewById(R.id.condition_container);

        // Generic labels shown until a data manager supplies the real selections.
        courseSelector.setSubjectBtnText(getContext().getString(R.string.all_subject));
        courseSelector.setTypeBtnText(getContext().getString(R.string.all_type));
        courseSelector.setStateBtnText(getContext().getString(R.string.all_state));

        courseSelector.setSubjectBtnClickListener(new SubjectSelectClickListener(this));
        courseSelector.setTypeBtnClickListener(new CourseTypeSelectClickListener(this));
        courseSelector.setStateBtnClickListener(new StateSelectClickListener(this));

        // During construction courseDataMgr is still null, so this returns at once and the
        // container stays hidden by the last line below.
        refreshUI();

        // Home and back key handling goes to listener objects that receive this view.
        setOnHomeKeyListener(new HomeKeyListener(this));
        setOnBackKeyListener(new BackKeyListener(this));
        conditionContainer.setVisibility(INVISIBLE);
    }

    public CourseSelectorView getSelectView() {
        return courseSelector;
    }

    public void setCourseDataMgr(CourseDataMgr dataMgr) {
        // A null argument is ignored and keeps any manager set earlier.
        if (dataMgr == null) {
            return;
        }
        courseDataMgr = dataMgr;
    }

    /**
     * 所有数据刷新
     */
    public void refreshUI() {
        if (courseDataMgr == null) {
            return;
        }
        boolean subjectBtnDropDown = courseSelector.getSubjectBtnDropDown();
        boolean courseTypeBtnDropDown = courseSelector.getTypeBtnDropDown();
        boolean stateBtnDropDown = courseSelector.getStateBtnDropDown();

        // 没有条件筛选按钮下拉时，默认会收起，
        if (subjectBtnDropDown && courseTypeBtnDropDown && stateBtnDropDown) {
            // The container is shown whenever any one of the three getters returns false.
            conditionContainer.setVisibility(INVISIBLE);
        } else {
            conditionContainer.setVisibility(VISIBLE);
        }
        /**
         * 对各个条件按钮状态、文字进行更新
         */
        String selectedSubject = courseDataMgr.getLastCheckSubject();
        int selectedCourseType = courseDataMgr.getLastCheckType();
        int selectedState = courseDataMgr.getLastCheckState();
        courseSelector.setSubjectBtnText(courseDataMgr.getWordingBySubject(selectedSubject));
        courseSelector.setTypeBtnText(courseDataMgr.getWordingByType(selectedCourseType));
        courseSelector.setStateBtnText(courseDataMgr.getWordingByState(selectedState));

        // A new grid is built on every refresh. With three columns items fill rows left to right,
        // so seven options make rows of 3, 3 and 1.
        GridLayout deletePanel = new GridLayout(getContext());
        deletePanel.setColumnCount(3);
        // 移除所有条件按钮
        conditionContainer.removeAllViews();

        // Only one list is built per refresh; if more than one getter returns false, subject wins
        // over type and type over state.
        if (!subjectBtnDropDown) {//当前学科按钮下拉
            ArrayList<String> allSubjects = courseDataMgr.getSubjectList();
            for (int p = 0; p < allSubjects.size(); p++) {
                String subject = allSubjects.get(p);
                TextView subjectItem = new TextView(getContext());
                subjectItem.setGravity(Gravity.CENTER);
                String menuTextOfSubject = courseDataMgr.getMenuNameBySubject(subject);
                String wordingOfSubject = courseDataMgr.getWordingBySubject(subject);
                subjectItem.setText(menuTextOfSubject);

                // The flags select which dimension to count; only the subject flag is set here.
                int validSubjectCourseCount = courseDataMgr.getConditionNum(subject, true, false, false);
                if (validSubjectCourseCount == 0) {//无效
                    subjectItem.setEnabled(false);
                    subjectItem.setBackgroundResource(R.drawable.bg_select_disable);
                    subjectItem.setTextColor(Color.parseColor("#BBBBBB"));
                } else {
                    // A subject is checked when its string equals the manager's last checked
                    // subject.
                    if (selectedSubject.equals(subject)) {//选中状态
                        subjectItem.setBackgroundResource(R.drawable.bg_select_checked);
                        subjectItem.setTextColor(Color.BLACK);
                    } else {//正常态，黑色字
                        subjectItem.setBackgroundResource(R.drawable.bg_select_normal);
                        subjectItem.setTextColor(Color.BLACK);
                    }
                    subjectItem.setEnabled(true);
                }
                GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams();
                // Positions 1, 4, 7 and so on sit in the middle column. Their 12dp side margins
                // space the three columns apart.
                if (p % 3 == 1) {//列表中第二个条件，设置水平居中
                    layoutParams.setGravity(Gravity.CENTER);
                    layoutParams.leftMargin = Utils.dp2px(12);
                    layoutParams.rightMargin = Utils.dp2px(12);
                }
                layoutParams.topMargin = Utils.dp2px(12);
                deletePanel.addView(subjectItem, layoutParams);
                // The listener also gets the full list and the position p, so it can work with the
                // option's neighbours or its index.
                subjectItem.setOnClickListener(new SubjectItemClickListener(this, wordingOfSubject, subject, allSubjects, p));
            }
        } // subjectBtnDropDown
        else if (!courseTypeBtnDropDown) {//当前上课形式按钮下拉
            ArrayList<Integer> allTypes = courseDataMgr.getTypeList();
            for (int p = 0; p < allTypes.size(); p++) {
                TextView typeItem = new TextView(getContext());
                typeItem.setGravity(Gravity.CENTER);
                int type = allTypes.get(p).intValue();
                String menuTextOfType = courseDataMgr.getMenuNameByType(type);
                String wordingOfType = courseDataMgr.getWordingByType(type);
                typeItem.setText(menuTextOfType);

                // The type value is passed as its decimal string, with only the type flag set.
                int validStateCourseCount = courseDataMgr.getConditionNum(Integer.toString(type), false, true, false);
                if (validStateCourseCount == 0) {//无效
                    typeItem.setEnabled(false);
                    typeItem.setBackgroundResource(R.drawable.bg_select_disable);
                    typeItem.setTextColor(Color.parseColor("#BBBBBB"));
                } else {
                    // Here the checked look comes from comparing the selected type with the
                    // position p in the list.
                    if (selectedCourseType == p) {//选中状态
                        typeItem.setBackgroundResource(R.drawable.bg_select_checked);
                        typeItem.setTextColor(Color.BLACK);
                    } else {//正常态，黑色字
                        typeItem.setBackgroundResource(R.drawable.bg_select_normal);
                        typeItem.setTextColor(Color.BLACK);
                    }
                    typeItem.setEnabled(true);
                }
                GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams();
                if (p % 3 == 1) {
                    layoutParams.setGravity(Gravity.CENTER);
                    layoutParams.leftMargin = Utils.dp2px(12);
                    layoutParams.rightMargin = Utils.dp2px(12);
                }
                layoutParams.topMargin = Utils.dp2px(12);
                deletePanel.addView(typeItem, layoutParams);
                typeItem.setOnClickListener(new CourseTypeItemClickListener(this, wordingOfType, type, allTypes, p));
            }
        }//courseTypeBtnDropDown
        else if (!stateBtnDropDown) {//当前状态按钮下拉
            ArrayList<Integer> allStates = courseDataMgr.getStateList();
            for (int p = 0; p < allStates.size(); p++) {
                TextView stateItem = new TextView(getContext());
                stateItem.setGravity(Gravity.CENTER);
                int state = allStates.get(p).intValue();
                // The state's menu text is looked up by position, while its wording and the
                // checked test use the state value.
                String menuTextOfState = courseDataMgr.getMenuNameByStateIndex(p);
                String wordingOfState = courseDataMgr.getWordingByState(state);
                stateItem.setText(menuTextOfState);

                int validStateCourseCount = courseDataMgr.getConditionNum(String.valueOf(state), false, false, true);
                if (validStateCourseCount == 0) {//无效
                    stateItem.setEnabled(false);
                    stateItem.setBackgroundResource(R.drawable.bg_select_disable);
                    stateItem.setTextColor(Color.parseColor("#BBBBBB"));
                } else {
                    // Unlike the type list, a state is checked by comparing values.
                    if (selectedState == state) {//选中状态
                        stateItem.setBackgroundResource(R.drawable.bg_select_checked);
                        stateItem.setTextColor(Color.BLACK);
                    } else {//正常态，黑色字
                        stateItem.setBackgroundResource(R.drawable.bg_select_normal);
                        stateItem.setTextColor(Color.BLACK);
                    }
                    stateItem.setEnabled(true);
                }

                GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams();
                if (p % 3 == 1) {
                    layoutParams.setGravity(Gravity.CENTER);
                    layoutParams.leftMargin = Utils.dp2px(12);
                    layoutParams.rightMargin = Utils.dp2px(12);
                }
                layoutParams.topMargin = Utils.dp2px(12);
                deletePanel.addView(stateItem, layoutParams);
                stateItem.setOnClickListener(new StateItemClickListener(this, wordingOfState, state, allStates, p));
            }
        }//stateBtnDropDown
        // The grid sits in a white frame with 16dp side margins and a 32dp bottom margin. The
        // frame is added as the only child of the cleared container, even when no list was built.
        FrameLayout deletePanelContainer = new FrameLayout(getContext());
        deletePanelContainer.setBackgroundColor(Color.WHITE);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = Utils.dp2px(16);
        lp.rightMargin = Utils.dp2px(16);
        lp.bottomMargin = Utils.dp2px(32);
        deletePanelContainer.addView(deletePanel, lp);
        LinearLayout.LayoutParams deleteLp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        conditionContainer.addView(deletePanelContainer, deleteLp);
    }
}
