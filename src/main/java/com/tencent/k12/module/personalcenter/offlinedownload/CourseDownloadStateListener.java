/*
 * Links download state changes to the offline download screen: every change to a course download
 * task makes the activity recompute its downloaded and free space text.
 */
package com.tencent.k12.module.personalcenter.offlinedownload;

import com.tencent.edu.download.DownloadTaskInfo;
import com.tencent.k12.module.download.DownloadWrapper;

class CourseDownloadStateListener implements DownloadWrapper.ICourseDownloadStateChangeListener {
	final OfflineDownloadActivity activity;

	CourseDownloadStateListener(OfflineDownloadActivity activity)
	{
		this.activity = activity;
	}

	public void OnCourseDownloadStateChange(DownloadTaskInfo task) {
		activity.updateDiscSizeText();
	}
}
