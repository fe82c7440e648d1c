/*
 * Handles taps on a homework row: an enabled row records itself as opened in UserDB, builds the
 * exam page address from course and task ids, opens it and sends a click report, while a disabled
 * row ignores the tap.
 */
package com.tencent.k12.module.homework;

import android.view.View;

import com.tencent.k12.common.misc.LocalUri;
import com.tencent.k12.kernel.UserDB;
import com.tencent.k12.kernel.report.Report;

/**
 * 点击事件
 */
class HomeworkItemClickListener implements View.OnClickListener
{
	final HomeworkListItem item;

	HomeworkItemClickListener(HomeworkListItem item) {
		this.item = item;
	}

	@Override
	public void onClick(View v)
	{
		if (item.homeworkEnabled) {

			// Writing "true" under the key that HomeworkDbReadCallback reads makes later loads
			// hide the New marker; no callback is attached.
			UserDB.writeUserValueAsync(null, item.getDBKey(), "true");

			item.examUrl = String.format("https://homework.example/exam.html#/question/cid/%d/task_id/%d?",
					item.courseId, item.taskId);
			LocalUri.openPage(item.examUrl);

			Report.k12Builder().setAction(Report.Action.CLICK)
					.setCourseId(item.courseId).setTaskId(item.taskId)
					.setModuleName("exam").setTarget("exam").submit("coursetask_list_go_exam");
		}
	}

}
