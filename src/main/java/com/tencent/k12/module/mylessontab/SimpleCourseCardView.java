/*
 * Renders one course as a white vertical card holding name, timetable and progress text plus a
 * divider line, and sends clicks on the whole card to a CourseCardClickListener built with this
 * card. Each setter checks its view for null because initView returns early on a null context,
 * which leaves every child view unset.
 */
package com.tencent.k12.module.mylessontab;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.k12.R;

public class SimpleCourseCardView extends LinearLayout {
	private TextView courseTimeView = null;
	private TextView courseNameView = null;
	private TextView studyProgressView = null;
	private View splitLineView = null;
	/**
	 * Package-private with a default of 0 until setCourseId stores a value.
	 */
	int courseId = 0;

	public SimpleCourseCardView(Context context) {
		super(context);
		initView(context);
	}

	public SimpleCourseCardView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context) {
		if (context == null) {
			return;
		}
		this.setOrientation(LinearLayout.VERTICAL);
		this.setBackgroundColor(Color.WHITE);
		// Passing this card as the root attaches the layout's children to it, which lets the
		// findViewById calls below find them.
		LayoutInflater.from(context).inflate(R.layout.my_course_card_view, this);
		courseNameView = (TextView) findViewById(R.id.coursename);
		courseTimeView = (TextView) findViewById(R.id.coursetimetable);
		studyProgressView = (TextView) findViewById(R.id.studyprogress);
		splitLineView = findViewById(R.id.horizontal_list_divider_splitter);
		this.setOnClickListener(new CourseCardClickListener(this));
	}

	public void setCourseName(String coursName) {

		if (courseNameView != null) {
			courseNameView.setText(coursName);
		}
	}

	public void setCourseTime(String courseTime) {
		if (courseTimeView != null) {
			courseTimeView.setText(courseTime);
		}
	}

	public void setStudyProgress(String progress) {
		if (studyProgressView != null) {
			studyProgressView.setText(progress);
		}
	}

	public void setCourseId(int id) {
		courseId = id;
	}

	public void hideSplitLine() {
		if (splitLineView != null) {
			// INVISIBLE keeps the divider's space, so the card's height is the same whether the
			// line is shown or hidden.
			splitLineView.setVisibility(View.INVISIBLE);
		}
	}

	public void showSplitLine() {
		if (splitLineView != null) {
			splitLineView.setVisibility(View.VISIBLE);
		}
	}
}
