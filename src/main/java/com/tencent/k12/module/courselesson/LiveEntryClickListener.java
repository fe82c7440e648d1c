/*
 * Handles a tap on a lesson card's live entry. It logs the card's ids, course type and subject. It
 * goes further only when the card allows entry or the developer setting lets the user enter any
 * task.
 */
package com.tencent.k12.module.courselesson;

import android.view.View;

import com.tencent.k12.common.misc.LocalUri;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.report.Report;
import com.tencent.k12.module.homeeducation.HomeEducationManager;
import com.tencent.k12.module.personalcenter.setting.DeveloperSettingsActivity;

class LiveEntryClickListener
		implements View.OnClickListener
{
	final CourseLessonLiveCard card;

	LiveEntryClickListener(CourseLessonLiveCard liveCard)
	{
		card = liveCard;
	}

	@Override
	public void onClick(View view)
	{
		Object[] logArgs = new Object[4];
		logArgs[0] = Long.valueOf(this.card.lessonId);
		logArgs[1] = Long.valueOf(this.card.courseId);
		logArgs[2] = this.card.courseType;
		logArgs[3] = Integer.valueOf(this.card.subject);
		LogUtils.d("直播入口", "课程任务页 lesson id %s course id %s course mode %s subject %d", logArgs);

		if ((this.card.canEnter) || (DeveloperSettingsActivity.canUserEnterAnyTask()))
		{
			// If the home-education check returns true, the handler stops here: no live-course
			// page is opened and nothing is reported.
			if (HomeEducationManager.isGoToHomeEducationClass( this.card.lessonId,  this.card.courseType)) {
				return;
			}
			LocalUri.openPage("livecourse?lessonid=%d&teachername=%s&courseid=%d&coursemode=%s", new Object[]{Long.valueOf(this.card.lessonId), this.card.teacherName, Long.valueOf(this.card.courseId), this.card.courseType});
			// The report is sent only after the page-open call, and only for cards flagged
			// needReport.
			if (this.card.needReport){
				Report.k12Builder().setModuleName("syllabus").setAction(Report.Action.CLICK).setTarget("classroom").submit("study_go_live");
			}
		}

	}
}
