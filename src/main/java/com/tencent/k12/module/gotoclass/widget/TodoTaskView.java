package com.tencent.k12.module.gotoclass.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.tencent.k12.R;

/**
 * 在首页使用的view，有四个模块入口
 *
 */
public class TodoTaskView extends LinearLayout
{
    // 每个入口的view
    private View liveTypeView;
    private View examTypeView;
    private View noteTypeView;
    private View studyReportTypeView;

    // 每个入口的红点
    private View liveRedDotView;
    /**
     * Red dot views are toggled between VISIBLE and INVISIBLE, so hiding one keeps its space in
     * the layout.
     */
    private View examRedDotView;
    private View noteRedDotView;
    private View studyReportRedDotView;

    // 顶部的view
    private View topView;

    /**
     * Opens the study plan through the shared listener.
     */
    private View calendarButton;

    /**
     * Field initializers run before the constructor body, so this listener already exists when
     * initView attaches it.
     */
    private OnClickListener clickListener = new TodoTaskClickListener(this);

    public TodoTaskView(Context context)
    {
        super(context);
        // Both constructors must run initView, or every view field stays null.
        initView(context);
    }

    public TodoTaskView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context)
    {
        setOrientation(LinearLayout.VERTICAL);

        // The layout is inflated straight into this LinearLayout, which is vertical.
        LayoutInflater.from(context).inflate(R.layout.view_todo_task_list, this);
        liveTypeView = findViewById(R.id.type_live);
        examTypeView = findViewById(R.id.type_exam);
        noteTypeView = findViewById(R.id.type_note);
        studyReportTypeView = findViewById(R.id.type_studyreport);

        liveRedDotView = findViewById(R.id.red_live);
        examRedDotView = findViewById(R.id.red_exam);
        noteRedDotView = findViewById(R.id.red_note);
        studyReportRedDotView = findViewById(R.id.red_studyreport);


        topView = findViewById(R.id.top_view);
        calendarButton = findViewById(R.id.calender_btn);

        // All five views share one listener, which tells them apart by id.
        liveTypeView.setOnClickListener(clickListener);
        examTypeView.setOnClickListener(clickListener);
        noteTypeView.setOnClickListener(clickListener);
        studyReportTypeView.setOnClickListener(clickListener);
        calendarButton.setOnClickListener(clickListener);
    }

    public void updateLiveState(boolean visible)
    {
        // The red dot lookup can give null if the layout lacks the view, so the call is skipped
        // instead of throwing.
        if (liveRedDotView == null)
        {
            return;
        }

        // INVISIBLE keeps the dot's space, so the entry's layout does not shift.
        liveRedDotView.setVisibility(visible ? VISIBLE : INVISIBLE);
    }

    public void updateExamState(boolean visible)
    {
        if (examRedDotView == null)
        {
            return;
        }

        examRedDotView.setVisibility(visible ? VISIBLE : INVISIBLE);
    }

    public void updateNoteState(boolean visible)
    {
        if (noteRedDotView == null)
        {
            return;
        }

        noteRedDotView.setVisibility(visible ? VISIBLE : INVISIBLE);
    }

    public void updateReportState(boolean visible)
    {
        if (studyReportRedDotView == null)
        {
            return;
        }

        studyReportRedDotView.setVisibility(visible ? VISIBLE : INVISIBLE);
    }

    /**
     * Unlike the red dots, the top area uses GONE, so hiding it frees its space.
     */
    public void showTopView(boolean showOrNot)
    {
        // A null top view makes the call do nothing.
        if (topView == null)
        {
            return;
        }

        topView.setVisibility(showOrNot ? VISIBLE : View.GONE);
    }
}
