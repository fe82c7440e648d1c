/*
 * Draws a white filter bar of four text buttons (subject, type, recent, state), each holding a
 * boolean "down" state that drives its text color and arrow icon. Setting any button to up (false)
 * forces the other three back down, so at most one selector is expanded at a time, matching the
 * class note. Clicks on the buttons go to the four listener classes created in initView with this
 * view. The set*ClickListener methods only store a listener in a package-visible field and do not
 * attach it to a button.
 */
package com.tencent.k12.module.mylessontab;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.k12.R;

/**
 * 课程安排的选择器
 * <p/>
 * 同一时刻只有一个选择浮层弹出，其他的选择浮层要隐藏。
 */
public class CourseSelectorView extends LinearLayout {

    /**
     * Black marks the expanded button and gray the collapsed ones.
     */
    private static final int blackColor = Color.parseColor("#000000");
    private static final int grayColor = Color.parseColor("#777777");

    private TextView subjectBtn = null;
    private TextView typeBtn = null;
    private TextView recentBtn = null;
    private TextView stateBtn = null;

    private FrameLayout subjectLayout = null;
    private FrameLayout typeLayout = null;
    private FrameLayout recentLayout = null;
    private FrameLayout stateLayout = null;

    /**
     * true means collapsed, with a down arrow and gray text; every button starts collapsed.
     */
    private boolean subjectBtnDown = true;
    private boolean typeBtnDown = true;
    private boolean recentBtnDown = true;
    private boolean stateBtnDown = true;

    View.OnClickListener subjectClickListener = null;
    View.OnClickListener typeClickListener = null;
    View.OnClickListener recentClickListener = null;
    View.OnClickListener stateClickListener = null;

    public CourseSelectorView(Context context) {
        super(context);
        initView(context);
    }

    public CourseSelectorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        if (context == null) {
            return;
        }
        // The inflated layout must contain the four selector ids; each is looked up once here and
        // kept for the setters.
        LayoutInflater.from(context).inflate(R.layout.view_course_condition_selector, this);
        setOrientation(LinearLayout.VERTICAL);
        this.setBackgroundColor(Color.WHITE);
        subjectBtn = (TextView) findViewById(R.id.subject_selector);
        typeBtn = (TextView) findViewById(R.id.type_selector);
        recentBtn = (TextView) findViewById(R.id.recent_selector);
        stateBtn = (TextView) findViewById(R.id.state_selector);
        // Layout params exist only if they were already assigned; when present, the width is
        // forced to MATCH_PARENT.
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        if (layoutParams != null) {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            this.setLayoutParams(layoutParams);
        }
        subjectBtn.setOnClickListener(new CourseSelectorSubjectClickListener(this));
        typeBtn.setOnClickListener(new CourseSelectorTypeClickListener(this));
        recentBtn.setOnClickListener(new CourseSelectorRecentClickListener(this));
        stateBtn.setOnClickListener(new CourseSelectorStateClickListener(this));
    }


    /**
     * 设置学科筛选按钮的状态
     */
    public void setSubjectBtnDown(boolean subjectBtnDown) {
        this.subjectBtnDown = subjectBtnDown;
        subjectBtn.setTextColor(this.subjectBtnDown ? grayColor : blackColor);
        Drawable downDrawable = getContext().getResources().getDrawable(
                this.subjectBtnDown ? R.drawable.icon_drop_down : R.drawable.icon_drop_up);
        // setCompoundDrawables draws nothing unless bounds are set, so each icon gets its minimum
        // size as bounds.
        downDrawable.setBounds(0, 0, downDrawable.getMinimumWidth(), downDrawable.getMinimumHeight());
        subjectBtn.setCompoundDrawables(null, null, downDrawable, null);
        // The cascade runs only for false and the other buttons are always set to true, so the
        // calls nest just one level deep. Example: setSubjectBtnDown(false) turns subject black
        // with an up icon, then type, recent and state each turn gray with a down icon.
        if (!subjectBtnDown) {
            setTypeBtnDown(true);
            setRecentBtnDown(true);
            setStateBtnDown(true);
        }
    }

    /**
     * 设置课程显示类型筛选按钮的状态
     */
    public void setTypeBtnDown(boolean typeBtnDown) {
        this.typeBtnDown = typeBtnDown;
        typeBtn.setTextColor(this.typeBtnDown ? grayColor : blackColor);
        Drawable downDrawable = getContext().getResources().getDrawable(
                this.typeBtnDown ? R.drawable.icon_drop_down : R.drawable.icon_drop_up);
        downDrawable.setBounds(0, 0, downDrawable.getMinimumWidth(), downDrawable.getMinimumHeight());
        typeBtn.setCompoundDrawables(null, null, downDrawable, null);

        // Collapses the other three so that only the type selector stays open.
        if (!typeBtnDown) {
            setSubjectBtnDown(true);
            setRecentBtnDown(true);
            setStateBtnDown(true);
        }
    }

    /**
     * 设置课程状态筛选按钮的状态
     */
    public void setStateBtnDown(boolean stateBtnDown) {
        this.stateBtnDown = stateBtnDown;
        stateBtn.setTextColor(this.stateBtnDown ? grayColor : blackColor);
        Drawable downDrawable = getContext().getResources().getDrawable(
                this.stateBtnDown ? R.drawable.icon_drop_down : R.drawable.icon_drop_up);
        downDrawable.setBounds(0, 0, downDrawable.getMinimumWidth(), downDrawable.getMinimumHeight());
        stateBtn.setCompoundDrawables(null, null, downDrawable, null);
        // Collapses the other three so that only the state selector stays open.
        if (!stateBtnDown) {
            setSubjectBtnDown(true);
            setRecentBtnDown(true);
            setTypeBtnDown(true);
        }
    }

    /**
     * 设置课程在近期学习还是在全部时间里的筛选按钮的状态
     */
    public void setRecentBtnDown(boolean recentBtnDown) {
        this.recentBtnDown = recentBtnDown;
        recentBtn.setTextColor(this.recentBtnDown ? grayColor : blackColor);
        Drawable downDrawable = getContext().getResources().getDrawable(
                this.recentBtnDown ? R.drawable.dropdown_black_list : R.drawable.dropdown_color_list);
        downDrawable.setBounds(0, 0, downDrawable.getMinimumWidth(), downDrawable.getMinimumHeight());
        recentBtn.setCompoundDrawables(downDrawable, null, null, null);
        // Collapses the other three so that only the recent selector stays open.
        if (!recentBtnDown) {
            setSubjectBtnDown(true);
            setTypeBtnDown(true);
            setStateBtnDown(true);
        }
    }

    /**
     * Returns true while the subject selector is collapsed.
     */
    public boolean getSubjectBtnDropDown() {
        return subjectBtnDown;
    }

    public boolean getTypeBtnDropDown() {
        return typeBtnDown;
    }

    public boolean getRecentBtnDropDown() {
        return recentBtnDown;
    }

    public boolean getStateBtnDropDown() {
        return stateBtnDown;
    }

    public void setSubjectBtnText(String newTxt) {
        // The button stays null when initView returned early on a null context, so the text is
        // then ignored.
        if (subjectBtn == null) {
            return;
        }
        subjectBtn.setText(newTxt);
    }

    public void setTypeBtnText(String newTxt) {
        if (typeBtn == null) {
            return;
        }
        typeBtn.setText(newTxt);
    }

    public void setRecentBtnText(String newTxt) {
        if (recentBtn == null) {
            return;
        }
        recentBtn.setText(newTxt);
    }

    public void setStateBtnText(String newTxt) {
        if (stateBtn == null) {
            return;
        }
        stateBtn.setText(newTxt);
    }

    public void setSubjectBtnClickListener(View.OnClickListener listener) {
        // A null listener is ignored, so a listener already stored here cannot be cleared through
        // this method.
        if (listener == null) {
            return;
        }
        if (subjectBtn == null) {
            return;
        }
        // Only stored in the field; the subject button keeps the click listener set in initView.
        subjectClickListener = listener;
    }

    public void setTypeBtnClickListener(View.OnClickListener listener) {
        if (listener == null) {
            return;
        }

        if (typeBtn == null) {
            return;
        }

        // Only stored in the field; the type button keeps the click listener set in initView.
        typeClickListener = listener;
    }

    public void setRecentBtnClickListener(View.OnClickListener listener) {
        if (listener == null) {
            return;
        }

        if (recentBtn == null) {
            return;
        }

        // Only stored in the field; the recent button keeps the click listener set in initView.
        recentClickListener = listener;
    }

    public void setStateBtnClickListener(View.OnClickListener listener) {
        if (listener == null) {
            return;
        }
        if (stateBtn == null) {
            return;
        }
        // Only stored in the field; the state button keeps the click listener set in initView.
        stateClickListener = listener;
    }

}
