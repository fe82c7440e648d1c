/*
 * Offline download screen with a downloaded tab and a downloading tab in a K12PageView, whose tab
 * bar sits in the action bar. Selection updates from either list swap that tab between the list
 * and its empty view. For the visible tab they also drive edit mode, the right title and a storage
 * line. That line is recomputed in initViews and on each course download state change, through a
 * listener registered in initViews and removed in onDestroy.
 */
package com.tencent.k12.module.personalcenter.offlinedownload;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.edu.download.DownloadTaskInfo;
import com.tencent.edu.download.EduDownloadFactory;
import com.tencent.edu.download.IEduDownloadManager;
import com.tencent.edu.download.storage.StorageDevice;
import com.tencent.edu.utils.IntentUtils;
import com.tencent.k12.R;
import com.tencent.k12.common.utils.MiscUtils;
import com.tencent.k12.common.utils.Utils;
import com.tencent.k12.commonview.pagerwithbar.K12PageView;
import com.tencent.k12.commonview.pagerwithbar.K12PageViewBar;
import com.tencent.k12.commonview.widget.EmptyView;
import com.tencent.k12.module.download.DownloadWrapper;
import com.tencent.k12.module.personalcenter.offlinedownload.base.BaseDownloadActivity;
import com.tencent.k12.module.personalcenter.offlinedownload.base.SelectableView;
import com.tencent.k12.module.personalcenter.offlinedownload.downloaded.DownloadedView;
import com.tencent.k12.module.personalcenter.offlinedownload.downloading.DownloadingView;

import java.util.Locale;

/**
 * 离线下载列表页
 *  包括：已下载页和下载中页
 */
public class OfflineDownloadActivity extends BaseDownloadActivity
{

	private K12PageViewBar pageViewBar;
	private K12PageView pageView;
	private DownloadedView downloadedView;
	private DownloadingView downloadingView;
	private EmptyView downloadedEmptyView;
	private EmptyView downloadingEmptyView;

	private TextView discSizeText;

	/**
	 * Both listeners are built with the field, so they exist before they are registered, and each
	 * keeps a reference back to this activity.
	 */
	private K12PageView.Listener pageSelectListener = new PageSelectListener(this);
	private DownloadWrapper.ICourseDownloadStateChangeListener downloadStateListener = new CourseDownloadStateListener(this);

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		// The pageindex extra picks the tab to show, 0 when it is absent; the null check covers a
		// call before the page view exists.
		int pageIndex = IntentUtils.safeGetIntFromIntent("pageindex", 0, intent);
		if (pageView != null) {
			pageView.selectPage(pageIndex);
		}
	}

	@Override
	protected void initViews() {
		super.initViews();
		updateDiscSizeText();
		// Registered with 0 for both ids, and onDestroy must pass the same ids to remove it.
		DownloadWrapper.getInstance().addStateChangeListener
				(0, 0, downloadStateListener);
		// Reuses the new-intent path so that the launching intent's pageindex picks the first tab
		// shown.
		onNewIntent(getIntent());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		DownloadWrapper.getInstance().removeStateChangeListener(0, 0, downloadStateListener);
		downloadedView.uninit();
		downloadingView.uninit();
	}

	@Override
	protected void setupActionBar() {
		super.setupActionBar();
		// The center container is cleared so only the tab bar shows; pageViewBar is created in
		// setupEditModeBar, which therefore has to run first.
		FrameLayout centerViewContainer = actionBar.getCenterViewContainer();
		centerViewContainer.removeAllViews();
		centerViewContainer.addView(pageViewBar);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(Utils.dp2px(120), Utils.dp2px(30));
		params.gravity = Gravity.CENTER;
		pageViewBar.setLayoutParams(params);
	}

	@Override
	protected void setupEditModeBar() {
		super.setupEditModeBar();
		pageViewBar = new K12PageViewBar(this);
		downloadedView = new DownloadedView(this);
		downloadedView.setListener(selectionListener);
		downloadingView = new DownloadingView(this);
		downloadingView.setListener(selectionListener);

		downloadedEmptyView = new EmptyView(this);
		downloadedEmptyView.setContent(R.drawable.no_download_icon, "暂无下载",
				"提前下载资料和回放，无WiFi也能零流量学习");
		downloadingEmptyView = new EmptyView(this);
		downloadingEmptyView.setContent(R.drawable.no_download_icon, "暂无下载",
				"提前下载资料和回放，无WiFi也能零流量学习");

		pageView = (K12PageView)findViewById(R.id.pageview);
		pageView.attachPageViewBar(pageViewBar);
		pageView.addPage("已下载", downloadedView);
		pageView.addPage("下载中", downloadingView);
		// Page 0 is selected before the listener is set, so the listener cannot see this first
		// selection.
		pageView.selectPage(0);
		pageView.setListener(pageSelectListener);

		discSizeText = (TextView)findViewById(R.id.discsize);

		downloadedView.updateData();
		downloadingView.updateData();
	}

	@Override
	protected SelectableView getSelectableView() {
		// Index 0 is the downloaded tab and 1 the downloading tab; any other index falls back to
		// downloaded.
		int pageIndex = pageView.getSelectPageIndex();
		if (pageIndex == 0) {
			return downloadedView;
		} else if (pageIndex == 1) {
			return downloadingView;
		} else {
			return downloadedView;
		}
	}
	@Override
	protected void enterEditMode() {
		super.enterEditMode();
		// The storage line hides while editing or when the current tab is empty.
		setDiscSizeVisible(editMode, hideRightTitle());
	}

	@Override
	protected void exitEditMode() {
		super.exitEditMode();
		// Both tabs leave edit mode, not just the visible one, so the hidden tab is not left in
		// edit mode.
		downloadedView.setEditMode(false);
		downloadingView.setEditMode(false);
		setDiscSizeVisible(editMode, hideRightTitle());
	}

	@Override
	protected void onSelectionUpdated(SelectableView view) {
		if (view == null) {
			return;
		}

		// Despite its name this holds the view the tab should show: the list when it has items,
		// otherwise its empty view.
		ViewGroup emptyView = null;
		int pageIndex = 0;
		if (view == downloadedView) {
			pageIndex = 0;
			if (view.isEmpty()) {
				emptyView = downloadedEmptyView;
			} else {
				emptyView = downloadedView;
			}
		} else if (view == downloadingView) {
			pageIndex = 1;
			if (view.isEmpty()) {
				emptyView = downloadingEmptyView;
			} else {
				emptyView = downloadingView;
			}
		}
		if (emptyView != null) {
			pageView.replacePageView(pageIndex, emptyView);
		}

		// The tab content is swapped for either list, but edit mode, the title and the storage
		// line react only to the selected tab.
		if (view != getSelectableView()) {
			return;
		}

		if (view.isEmpty()) {
			// An emptied list leaves edit mode, since nothing is left to select.
			exitEditMode();
		}
		refreshRightTitle();
		setDiscSizeVisible(editMode, view.isEmpty());
	}

	private boolean hideRightTitle() {
		SelectableView selectableView = getSelectableView();
		return selectableView.isEmpty();
	}

	private void setDiscSizeVisible(boolean editMode, boolean isCurrentPageEmpty) {
		if (editMode || isCurrentPageEmpty) {
			discSizeText.setVisibility(View.GONE);
		} else {
			discSizeText.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 刷新存储空间大小的文字显示
	 */
	final void updateDiscSizeText() {
		// Both sizes are read fresh on each call and formatted with MiscUtils under a fixed
		// Chinese locale.
		long downloadedSize = getDownloadedSize();
		long availableSize = getAvailableStorageSize();

		String downloadedText = MiscUtils.getFileSizeStringNew(downloadedSize);
		String availableText = MiscUtils.getFileSizeStringNew(availableSize);

		String sizeStr = String.format(Locale.CHINA,"已下载%s/剩余空间%s", downloadedText, availableText);
		discSizeText.setText(sizeStr);
	}

	/**
	 * 以下两个获取存储空间大小的方法，都是即时获取
	 */
	private long getDownloadedSize() {
		// Sums getOffsetSize over every returned task and skips null entries, so an empty task
		// list gives 0.
		DownloadTaskInfo[] allList = DownloadWrapper.getInstance().getAllTaskList();
		long downSize = 0;
		for (DownloadTaskInfo info : allList) {
			if (info == null) {
				continue;
			}
			downSize += info.getOffsetSize();
		}
		return downSize;
	}

	private long getAvailableStorageSize() {
		// A missing manager or storage device reports 0 free bytes instead of failing.
		IEduDownloadManager mgr = EduDownloadFactory.getDownloadManager();
		if (mgr == null) {
			return 0;
		}
		StorageDevice device = mgr.getCurrentStorageDevice();
		if (device == null) {
			return 0;
		}
		return device.getAvailableSize();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_offline_download;
	}
}
