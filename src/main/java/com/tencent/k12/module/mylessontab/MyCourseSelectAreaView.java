/*
 * Floating dropdown panel for filtering courses by subject and by type. init inflates a selector
 * bar and an item container, wires the button and key listeners, and hides the container.
 * refreshUI reads the two dropdown flags from the selector, the last checked subject and type, and
 * per-option course counts from MyCourseDataMgr, then rebuilds the item rows. Options with zero
 * courses are shown disabled and without a count; the others show the name with a count, and the
 * last checked option is marked. Each row's click goes to SubjectItemClickListener or
 * TypeItemClickListener, built with this view, the display name and the key.
 */
package com.tencent.k12.module.mylessontab;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.tencent.k12.commonview.FloatWindow.FloatWindowUtils;
import com.tencent.k12.commonview.FloatWindow.FloatWindowView;

import java.util.ArrayList;

/**
 * 课程筛选下拉弹层
 */
public class MyCourseSelectAreaView extends FloatWindowView {

    private static final String TAG = "MyCourseSelectAreaView";

    private static final int maskColor = Color.parseColor("#66000000");

    CourseSelectorView selectorView = null;
    private LinearLayout dropDownContainer = null;
    MyCourseDataMgr dataMgr = null;
    OnDropDownItemClickListener dropDownItemClickListener = null;

    public MyCourseSelectAreaView(Context context) {
        super(context);
        init(context);
    }

    public MyCourseSelectAreaView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init(context);
    }

    public void setOnDropDownItemClickListener(OnDropDownItemClickListener listener) {
        dropDownItemClickListener = listener;
    }

    private void init(Context context) {
        if (context != null) {
            LayoutInflater.from(context).inflate(2130903138, this);
            this.selectorView = (CourseSelectorView) findViewById(2131624379);
            this.dropDownContainer = (LinearLayout) findViewById(2131624380);
            this.selectorView.setTypeBtnText(getContext().getString(2131165224));
            this.selectorView.setSubjectBtnText(getContext().getString(2131165223));
            this.selectorView.setSubjectBtnClickListener(new SubjectBtnClickListener(this));
            this.selectorView.setTypeBtnClickListener(new TypeBtnClickListener(this));
            // dataMgr is still null at this point, so this call returns at once; rows are built
            // only by a later refreshUI call after setCourseDataMgr.
            refreshUI();
            setOnHomeKeyListener(new HomeKeyListener(this));
            setOnBackKeyListener(new BackKeyListener(this));
            // The container stays invisible until a refreshUI call finds exactly one of the two
            // flags set.
            this.dropDownContainer.setVisibility(View.INVISIBLE);
        }
    }

    public CourseSelectorView getSelectView() {
        return this.selectorView;
    }

    public void setCourseDataMgr(MyCourseDataMgr courseDataMgr) {
        // A null argument is ignored, so any earlier data manager is kept.
        if (courseDataMgr != null) {
            dataMgr = courseDataMgr;
        }
    }

    public void refreshUI() {
        if (dataMgr == null) {
            return;
        }

        boolean isSubjectBtnDropDown = selectorView.getSubjectBtnDropDown();
        boolean isTypeBtnDropDown = selectorView.getTypeBtnDropDown();
        // Three cases: both flags true removes the float window, then clears the container and
        // adds no rows; exactly one true shows the container and rebuilds it; neither true returns
        // and leaves the container untouched.
        if (isSubjectBtnDropDown && isTypeBtnDropDown) {
            FloatWindowUtils.removeFloatWindow(this);
        } else if (isSubjectBtnDropDown || isTypeBtnDropDown) {
            this.dropDownContainer.setVisibility(View.VISIBLE);
        } else {
            Log.i(TAG, "two option cannot be up at the same time");
            return;
        }
        String lastCheckedSubject = dataMgr.getLastCheckSubject();
        int lastCheckedType = dataMgr.getLastCheckType();
        selectorView.setSubjectBtnText(dataMgr.getWordingBySubject(lastCheckedSubject));
        selectorView.setTypeBtnText(dataMgr.getWordingByType(lastCheckedType));
        // Cleared before each rebuild so repeated refreshUI calls never stack duplicate rows.
        this.dropDownContainer.removeAllViews();

        MyCourseDropDownItemView dropDownItemView;
        ArrayList<String> subjects;
        String subject;
        String subjectName;
        int courseNum;
        ArrayList<Integer> types;
        int type;
        LinearLayout.LayoutParams params;
        // This branch runs only when the subject flag is false, which here means the type flag is
        // true, since the both-false case has already returned.
        if (!isSubjectBtnDropDown) {  // 这个分支是点击课程，去添加一批课程item，然后让它们的文案不一样
            subjects = dataMgr.getSubjectList();
            for (int i = 0; i < subjects.size(); ++i) {
                subject = subjects.get(i);
                dropDownItemView = new MyCourseDropDownItemView(getContext());
                subjectName = dataMgr.getWordingBySubject(subject);
                // Counts courses for this subject key with the subject condition on. Example: a
                // subject displayed as "X" with 3 courses shows "X (3) "; with 0 it shows just "X"
                // and is disabled.
                courseNum = dataMgr.getConditionNum(subject, true, false);
                if (courseNum == 0) {
                    dropDownItemView.setEnabled(false);
                    dropDownItemView.setText(subjectName);
                } else {
                    dropDownItemView.setText(subjectName + " (" + courseNum + ") ");
                    // Compared by subject key, not by display name; setEnabled(true) afterwards
                    // keeps this checked state.
                    if (lastCheckedSubject.equals(subject)) {
                        dropDownItemView.setChecked(true);
                    } else {
                        dropDownItemView.setChecked(false);
                    }
                    dropDownItemView.setEnabled(true);
                }
                params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                dropDownContainer.addView(dropDownItemView, params);
                dropDownItemView.setOnClickListener(new SubjectItemClickListener(this, subjectName, subject));
            }
        } else if (!isTypeBtnDropDown) { // 这个分支是点击类型，去添加一批类型item
            types = dataMgr.getTypeList();
            for (int i = 0; i < types.size(); ++i) {
                dropDownItemView = new MyCourseDropDownItemView(getContext());
                type = types.get(i);
                String typeName = dataMgr.getWordingByType(type);
                // The type is passed to the count lookup as a decimal string with the type
                // condition on; for example, type 2 is passed as "2".
                courseNum = dataMgr.getConditionNum(Integer.toString(type), false, true);
                if (courseNum == 0) {
                    dropDownItemView.setEnabled(false);
                    dropDownItemView.setText(typeName);
                } else {
                    dropDownItemView.setText(typeName + " (" + courseNum + ") ");
                    // Compared by int value against the last checked type.
                    if (lastCheckedType == type) {
                        dropDownItemView.setChecked(true);
                    } else {
                        dropDownItemView.setChecked(false);
                    }
                    dropDownItemView.setEnabled(true);
                }
                params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                dropDownContainer.addView(dropDownItemView, params);
                dropDownItemView.setOnClickListener(new TypeItemClickListener(this, typeName, type));
            }
        }
    }

    public interface OnDropDownItemClickListener {
        void onDropDownItemClicked(String name, int type);
    }
}
