/*
 * Lesson list for one downloaded course, identified by the courseid and termid extras, with
 * coursename as the title. Each intent, including the launching one through initViews, resets the
 * ids and title and reloads the list, and the list also reloads on every onStart. Selection
 * updates switch between the list with its edit bar and an empty view.
 */
package com.tencent.k12.module.personalcenter.offlinedownload;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.edu.utils.IntentUtils;
import com.tencent.k12.R;
import com.tencent.k12.common.utils.Utils;
import com.tencent.k12.commonview.widget.EmptyView;
import com.tencent.k12.module.personalcenter.offlinedownload.base.BaseDownloadActivity;
import com.tencent.k12.module.personalcenter.offlinedownload.base.SelectableView;
import com.tencent.k12.module.personalcenter.offlinedownload.downloadedlesson.DownloadedLessonView;

/**
 * 离线下载课节列表页
 */
public class OfflineDownloadLessonActivity extends BaseDownloadActivity
{

	private DownloadedLessonView lessonView;

	private EmptyView emptyView;

	private int courseId = 0;
	private int termId = 0;
	private String courseName;

	@Override
	protected void onStart() {
		super.onStart();
		// Reloading on each start picks up downloads that changed while the screen was not
		// visible.
		lessonView.updateData();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		courseId = IntentUtils.safeGetIntFromIntent("courseid", 0, intent);
		termId = IntentUtils.safeGetIntFromIntent("termid", 0, intent);
		courseName = IntentUtils.safeGetStringFromIntent("coursename", intent);
		// Despite its name this sets the title, passes the ids to the lesson view and reloads it;
		// the right title is left alone.
		hideRightTitle();
	}

	@Override
	protected void initViews() {
		super.initViews();
		onNewIntent(getIntent());
	}

	@Override
	protected void setupActionBar() {
		super.setupActionBar();
		View titleView = actionBar.getCenterTitleView();
		ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)titleView.getLayoutParams();
		if (layoutParams != null) {
			// Fixed 50 dp margins on both sides narrow the space for the centered title.
			layoutParams.leftMargin = Utils.dp2px(50);
			layoutParams.rightMargin = Utils.dp2px(50);
			titleView.setLayoutParams(layoutParams);
		}
	}

	@Override
	protected void setupEditModeBar() {
		super.setupEditModeBar();
		lessonView = (DownloadedLessonView)findViewById(R.id.download_lesson_view);
		lessonView.init();
		lessonView.setListener(selectionListener);

		emptyView = (EmptyView)findViewById(R.id.empty_view);
		emptyView.setContent(R.drawable.no_download_icon, "暂无下载",
				"提前下载资料和回放，无WiFi也能零流量学习");
	}

	@Override
	protected SelectableView getSelectableView() {
		return lessonView;
	}

	@Override
	protected void onSelectionUpdated(SelectableView view) {
		// When the list is empty, the list and edit bar hide, the empty view shows and edit mode
		// ends; otherwise the edit bar follows editMode.
		if (view.isEmpty()) {
			lessonView.setVisibility(View.GONE);
			editModeBar.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
			exitEditMode();
		} else {
			lessonView.setVisibility(View.VISIBLE);
			editModeBar.setVisibility(editMode ? View.VISIBLE : View.GONE);
			emptyView.setVisibility(View.GONE);
		}
		refreshRightTitle();
	}

	private void hideRightTitle() {
		actionBar.setTitle(courseName);
		lessonView.setId(courseId, termId);
		lessonView.updateData();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_offline_download_lesson;
	}
}
