/*
 * Shows one homework row with a progress icon, a title that may carry a New marker, a right-side
 * hint, a checked label and a score. Construction inflates the layout, starts an asynchronous
 * UserDB read whose callback sets or clears the marker, and installs a click listener that reads
 * the package-private ids and enabled flag. updateState is the main entry: it copies the node's
 * ids, derives the row's state from lesson end, commit, due and check times, then routes the
 * result through applyItemState, which in turn drives setHomeworkEnable, setProgress and
 * loadClickedState.
 */
package com.tencent.k12.module.homework;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.k12.R;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.commonview.widget.ProgressImageView;
import com.tencent.k12.kernel.KernelUtil;
import com.tencent.k12.kernel.UserDB;
import com.tencent.k12.module.courselesson.CourseLessonListDataMgr;
import com.tencent.k12.module.personalcenter.setting.SettingUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 作业列表Item
 */
public class HomeworkListItem extends RelativeLayout
{
	private static final String logTag = "HomeworkListItem";

	/**
	 * Key of the opened flag, e.g. lesson 5, task 7, exam 9 give homework_clicked_5_7_9; the click
	 * listener writes it and loadClickedState reads it.
	 */
	private static final String dbKeyFormat = "homework_clicked_%d_%d_%d";
	private static final String examUrlFormat = "https://homework.example/exam.html#/question/cid/%d/task_id/%d?";

	private ProgressImageView progressIcon = null;

	private TextView titleView = null;
	private TextView rightTextView = null;
	private TextView checkedTextView = null;
	private TextView scoreTextView = null;

	int courseId = 0;
	private long lessonId = 0;
	long taskId = 0;
	private long examId = 0;

	boolean homeworkEnabled = true;
	/**
	 * Holds the unformatted pattern until the click listener replaces it with the formatted page
	 * address.
	 */
	String examUrl = examUrlFormat;

	public HomeworkListItem(Context context)
	{
		super(context);
		initViews();
	}

	public HomeworkListItem(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initViews();
	}

	private void initViews()
	{
		LayoutInflater.from(getContext()).inflate(R.layout.layout_homework_list_item, this);
		progressIcon = (ProgressImageView) findViewById(R.id.homework_icon);
		titleView = (TextView) findViewById(R.id.homework_title);
		rightTextView = (TextView) findViewById(R.id.homework_right_text);
		checkedTextView = (TextView) findViewById(R.id.homework_checked_text);
		scoreTextView = (TextView) findViewById(R.id.homework_score_text);
		progressIcon.setProgressColor(Color.parseColor("#FFC94D"));
		progressIcon.setImage(getContext().getResources().getDrawable(R.drawable.task_homework));

		// This runs before any setIds call, so the first read uses a key built from zero ids.
		loadClickedState();

		setOnClickListener(new HomeworkItemClickListener(this));
	}

	final String getDBKey()
	{
		return String.format(dbKeyFormat, lessonId, taskId, examId);
	}

	/**
	 * The key comes from the current ids, so ids must be set first; the answer arrives later
	 * through HomeworkDbReadCallback.
	 */
	private void loadClickedState()
	{
		String key = getDBKey();

		HomeworkDbReadCallback readCallback = new HomeworkDbReadCallback(this);
		UserDB.readUserValueAsync(readCallback, key);
	}

	final void clearTitleDrawable()
	{
		if (titleView != null) {
			titleView.setCompoundDrawables(null, null, null, null);
		}
	}

	final void showNewTitleDrawable()
	{
		if (titleView != null) {
			// 检查drawable是否存在
			Drawable[] drawables = titleView.getCompoundDrawables();
			// The array holds left, top, right, bottom; only an existing right drawable is
			// replaced, so a title with no drawables stays plain.
			if (drawables[2] != null) {
				Drawable newDrawable = getContext().getResources().getDrawable(R.drawable.task_yellow_new);
				// setCompoundDrawables needs explicit bounds, so the drawable's minimum size is
				// used.
				newDrawable.setBounds(0, 0, newDrawable.getMinimumWidth(), newDrawable.getMinimumHeight());
				titleView.setCompoundDrawables(null, null, newDrawable, null);
			}
		}
	}

	public void setProgress(int progress)
	{
		if (progressIcon != null) {
			progressIcon.setProgress(progress);
		}

		// Any started work, e.g. progress 30, removes the marker; progress 0 leaves it as the DB
		// read set it.
		if (progress != 0) {
			// 进度非0时去掉"New"标记
			clearTitleDrawable();
		}
	}

	public void setProgressColor(int progresscolor)
	{
		if (progressIcon != null) {
			progressIcon.setProgressColor(progresscolor);
		}
	}

	public void setProgressIcon(int id)
	{
		if (progressIcon != null) {
			progressIcon.setImage(getContext().getResources().getDrawable(id));
		}
	}

	public void setHomeworkTitle(String title)
	{
		if (titleView != null) {
			titleView.setText(title);
		}
	}

	public void setRightNoticeText(String text)
	{
		if (rightTextView != null) {
			rightTextView.setText(text);
		}
	}

	// 设置相关ID(courseId, lessonId, taskId, examId)
	public void setIds(int courseId, long lessonId, long taskId, long examId)
	{
		this.courseId = courseId;
		this.lessonId = lessonId;
		this.taskId = taskId;
		this.examId = examId;
	}

	public void setHomeworkSubTitle(String title)
	{
	}

	// 设置是否可点击
	public void setHomeworkEnable(boolean enable)
	{
		// Stored first because the click listener checks this flag on every tap.
		homeworkEnabled = enable;
		// A disabled row dims its icon and title to 0.39 opacity; an enabled one restores full
		// opacity.
		float alpha = 0.39f;
		if (progressIcon != null) {
			alpha = enable ? 1.0f : 0.39f;
			progressIcon.setAlpha(alpha);
		}

		if (titleView != null) {
			alpha = enable ? 1.0f : 0.39f;
			titleView.setAlpha(alpha);
		}

		if (!enable) {
			// 不可点击后去掉"New"标记
			clearTitleDrawable();
		} else {
			// 可以点击后，展示状态要复原
			loadClickedState();
		}
	}

	// 更新列表的各种状态
	public void updateState(CourseLessonListDataMgr.ExamNode node)
	{
		// Ids are set first so every loadClickedState in this pass reads the key for this node.
		setIds(node.courseId, node.lessonId, node.taskId, node.examId);

		String title = node.title;
		// Node times are compared in seconds, hence the division of the millisecond clock; equal
		// times count as not yet over.
		long nowLong = KernelUtil.currentTimeMillis()/1000;
		boolean isLessonOver = (nowLong > node.lessonEndTime);	// 当“curTime”>“lessonEndTime”时，认为是“已下课”状态

		LogUtils.i(logTag, "updateState, isLessonOver: %s, courseId: %s, lessonId: %s, taskId: %s, examId: %s",
				isLessonOver, node.courseId, node.lessonId, node.taskId, node.examId);

		// Coding homework is always disabled with the tips text, whatever its times or state.
		if (node.exam.uint32_is_coding_homework.get() == 1) {

			// Coding
			LogUtils.d("HomeworkListItem", "Coding task exam, show tips");
			String tips = getContext().getString(R.string.homework_coding_tips);
			applyItemState(false, title, 0, tips, false, -1, false);

		} else if (!isLessonOver) {

			// Before the lesson ends only this setting decides clickability; the row shows
			// progress 0 and no score either way.
			if (SettingUtil.getHomeworkClickable()) {
				applyItemState(true, title, 0, getContext().getString(R.string.homework_hint_provide_later), false, -1,
						false);
			} else {
				applyItemState(false, title, 0, getContext().getString(R.string.homework_hint_provide_later), false, -1,
						false);
			}
		} else {

			int state = node.exam.uint32_state.get();	// 作业状态，0:未开始，1:进行中，2:已截止，3：已拿分
			int score = node.exam.uint32_score.get();	// 分数
			int progress = node.exam.uint32_progress.get();	// 进度
			boolean isAllObjective = false;
			if (node.exam.uint32_is_all_objective_problems.get() == 1) {
				isAllObjective = true;
			}
			// 查询一下本地进度记录，如果记录的进度大于接口的进度则显示成记录进度
			if (HomeworkProgressUpdatedList.getInstance().exsit(node.courseId, node.taskId)) {
				// Read only after exsit is true, since the stored value is unboxed to int.
				int localProgress = HomeworkProgressUpdatedList.getInstance().popProgressRecord(node.courseId, node.taskId);
				if (localProgress > progress) {
					progress = localProgress;
				}
			}

			long dueTime = node.exam.uint64_due_time.get();
			boolean isDueTimeOver = (nowLong > dueTime);		// 等于是算未到的
			long commitTime = node.exam.uint64_commit_time.get();
			boolean isCommited = (commitTime > 0);
			boolean isCommitAfterDueTime = (commitTime > dueTime);
			// 批改截至时间取的是提交时间后3天
			long checkTime = commitTime+3*24*60*60;
			boolean isCheckTimeOver = (nowLong > checkTime);	// 等于是算未到的

			LogUtils.i(logTag, "updateState, state: %d, score: %d, progress: %d, isAllObjective: %s, isDueTimeOver: %s, isCommited: %s, isCommitAfterDueTime: %s, isCheckTimeOver: %s",
					state, score, progress, isAllObjective, isDueTimeOver, isCommited, isCommitAfterDueTime, isCheckTimeOver);

			// 未开始时进度为0，已提交或超过100时进度为100
			if (state == 0) {
				progress = 0;
			}
			// This rule runs after the state 0 reset, so a committed task in state 0 still shows
			// 100.
			if (isCommited || progress > 100) {
				progress = 100;
			}

			// State 3 with a commit shows the checked label and the score.
			if (state == 3 && isCommited) {
				// 		已得分
				applyItemState(true, title, progress, null, true, score, false);
			} else if (state == 2 && isCommited) {
				//		已提交批改
				if (isCommitAfterDueTime) {
					applyItemState(true, title, progress, null, false, score, false);
				} else if (isAllObjective){		// 如果是全是客观题，则不需要老师批改，显示得分
					applyItemState(true, title, progress, null, false, score, false);
				} else if (isCheckTimeOver) {	// 超时
					applyItemState(true, title, progress, getContext().getString(R.string.homework_hint_teacher_checking),
							false, -1, false);
				} else {
					String date_str = formatDueDate(checkTime);
					String hint = getContext().getString(R.string.homework_hint_check_time, date_str);
					applyItemState(true, title, progress, hint, false, -1, false);
				}
			} else if ((state == 0 || state == 1) && !isCommited) {
				// 		未完成/未开始
				if (isDueTimeOver) {
					applyItemState(true, title, progress, null, false, -1, true);
				} else{
					// The shown due date is one day earlier than dueTime.
					String date_str = formatDueDate(dueTime-24*60*60);
					String hint = getContext().getString(R.string.homework_hint_due_time, date_str);
					applyItemState(true, title, progress, hint, false, -1, true);
				}
			} else {
				// Any other combination, such as state 2 without a commit, disables the row with
				// zero progress and no hint.
				applyItemState(false, title, 0, null, false, -1, false);
			}
		} // isLessonOver
	}

	private String formatDueDate(long dueTimeSeconds)
	{
		// Converts seconds to milliseconds and formats month and day in the default time zone.
		Date dueDate = new Date(dueTimeSeconds*1000);
		SimpleDateFormat sdf = new SimpleDateFormat("M月d日");
		return sdf.format(dueDate);
	}

	/**
	 * Score -1 hides the score view, an empty or null FUStr hides the right text, and an empty
	 * title falls back to a default label.
	 */
	private void applyItemState(boolean enable, String title,
						int progress, String FUStr, boolean isChecked, int score, boolean needResetDrawable) {
		setHomeworkEnable(enable);
		if (!TextUtils.isEmpty(title)) {
			showTextViewContent(titleView, title);
		} else {
			showTextViewContent(titleView, "练习");
		}
		// Clamps progress to 0..100 before it reaches the icon, e.g. 130 becomes 100 and -5
		// becomes 0.
		if (progress > 100) {
			progress = 100;
		}

		if (progress < 0) {
			progress = 0;
		}

		setProgress(progress);
		if (!TextUtils.isEmpty(FUStr)) {
			showTextViewContent(rightTextView, FUStr);
		} else {
			hideTextView(rightTextView);
		}

		if (isChecked) {
			showTextViewContent(checkedTextView, getContext().getString(R.string.homework_hint_checked));
		} else {
			hideTextView(checkedTextView);
		}

		if (score >= 0) {
			showTextViewContent(scoreTextView, getContext().getString(R.string.homework_score, score));
		} else {
			hideTextView(scoreTextView);
		}

		// Runs last to settle the New marker: only rows that asked for a reset and have progress 0
		// reread the DB, all others lose the marker, overriding what setHomeworkEnable just did.
		if (needResetDrawable && progress == 0) {
			loadClickedState();
		} else {
			clearTitleDrawable();
		}
	}

	public void showTextViewContent(TextView view, String content) {
		if (view != null) {
			view.setText(content);
			view.setVisibility(VISIBLE);
		}
	}

	public void hideTextView(TextView view) {
		if (view != null) {
			view.setVisibility(GONE);
		}
	}
}
