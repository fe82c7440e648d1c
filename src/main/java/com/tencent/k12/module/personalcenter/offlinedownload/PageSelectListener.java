/*
 * Tab switch handler for the offline download screen: each page selection, whatever the action,
 * ends edit mode and refreshes the right title for the new tab.
 */
package com.tencent.k12.module.personalcenter.offlinedownload;

import com.tencent.k12.commonview.pagerwithbar.K12PageView;

class PageSelectListener implements K12PageView.Listener {
	final OfflineDownloadActivity activity;

	PageSelectListener(OfflineDownloadActivity activity)
	{
		this.activity = activity;
	}

	public void onSelectPage(int pageIndex, K12PageView.Listener.SelectAction action) {
		activity.exitEditMode();
		activity.refreshRightTitle();
	}

}
