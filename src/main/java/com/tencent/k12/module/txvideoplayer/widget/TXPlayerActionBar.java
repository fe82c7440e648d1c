/*
 * Title bar over the video player: it shows the current video's title, wires back, list,
 * definition and download clicks, and mirrors the download state of the current video on a round
 * progress button. handlePlayVideoInfo is the entry point for each new video: it drops the
 * download-state listener registered for the previous helper, takes the new helper, registers
 * again and sets the title. The helper's a and b values key the listener, so unregistering must
 * happen before the helper is replaced. Views exist only after the two-argument constructor, since
 * the one-argument one neither inflates the layout nor calls initViews.
 */
package com.tencent.k12.module.txvideoplayer.widget;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.edu.download.task.CourseDownloadTask;
import com.tencent.edu.download.task.LiveDownloadTask;
import com.tencent.k12.R;
import com.tencent.k12.commonview.widget.RoundProgressBtn;
import com.tencent.k12.module.download.DownloadHelper;
import com.tencent.k12.module.download.DownloadWrapper;
import com.tencent.k12.module.txvideoplayer.player.TXPlayVideoHelper;

public class TXPlayerActionBar extends RelativeLayout {
	private TextView titleView = null;
	private LinearLayout exLayout = null;
	private Activity mActivity;
	RoundProgressBtn downloadBtn = null;
	private FrameLayout clickArea = null;
	TXVideoPlayerView mVideoPlayerView;
	DownloadWrapper.ICourseDownloadStateChangeListener stateListener = new DownloadStateListener(this);
	private View.OnClickListener mClickListener = null;
	int mDownloadState = 0;
	TXPlayVideoHelper playHelper;
	private Runnable pollTask = new ProgressUpdateTask(this);

	public TXPlayerActionBar(Context context) {
		super(context);
	}

	public TXPlayerActionBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater infla = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		infla.inflate(R.layout.video_playerview_actionbar, this);
		initViews();
	}

    /**
     * Strips HTML markup to plain text; null leaves the current title in place.
     */
    public void setTitleText(String text) {
        if (text != null)
            titleView.setText(Html.fromHtml(text).toString());
    }

	public LinearLayout getExLayout() {
		return exLayout;
	}

	public void init(TXVideoPlayerView mVideoPlayerView, Activity activity) {
		this.mVideoPlayerView = mVideoPlayerView;
	    mActivity = activity;
	}

	private void initViews() {
		setBackgroundResource(R.color.titleBarBgColor);
		titleView = (TextView) this.findViewById(R.id.video_player_title);
		exLayout = (LinearLayout) this.findViewById(R.id.ex_layout);
        downloadBtn = (RoundProgressBtn)findViewById(R.id.video_player_download);
        downloadBtn.setWiteModal();
        clickArea = (FrameLayout)findViewById(R.id.player_title_right);

		findViewById(R.id.player_title_back).setOnClickListener(new BackClickListener(this));
		findViewById(R.id.list_btn).setOnClickListener(new ShowListClickListener(this));
		findViewById(R.id.def_btn).setOnClickListener(new DefinitionClickListener2(this));
        mClickListener = new DownloadClickListener(this);
        clickArea.setOnClickListener(mClickListener);
        downloadBtn.setOnClickListener(mClickListener);
	}

	/**
	 * Needs playHelper set; the dialog starts on the helper's current index.
	 */
	final void showVideoListDlg() {
        VideoListDlg vdl = new VideoListDlg(getContext(), R.style.VideoListDlgStyle);
        vdl.setOnDismissListener(new VideoListDismissListener(TXPlayerActionBar.this, vdl));
        vdl.setLessonList(playHelper.getPlayBackVideoList());
        vdl.setCurrentVidIndex(playHelper.getCurrentVideoIndex());
        vdl.show();
	}

    /**
     * Looks up the task by the helper's a and c, but registers the listener by a and b, the same
     * pair unListenDownloadEvt removes. With no task, the button shows state -1.
     */
    private void listenDownloadEvt() {
        if (playHelper != null) {
            LiveDownloadTask dltask = DownloadWrapper.getInstance().getVideoTaskByCourseIdAndTaskId(playHelper.getCurrentPlayVideoInfo().a, playHelper.getCurrentPlayVideoInfo().c);
            downloadBtn.setVisibility(VISIBLE);
            if (dltask != null) {
                updateDownloadState(dltask);
            } else {
                downloadBtn.setState(-1);
            }

            DownloadWrapper.getInstance().addStateChangeListener(playHelper.getCurrentPlayVideoInfo().a, playHelper.getCurrentPlayVideoInfo().b, stateListener);
        }
    }

	/**
	 * State 1 also shows progress as a percentage of 100; other states only set the state, and a
	 * null task is ignored.
	 */
	final void updateDownloadState(CourseDownloadTask downloadTask) {
		if (downloadTask != null) {
			int state = DownloadWrapper.getInstance().getTaskState(downloadTask);
			if (state == 1) {
				downloadBtn.setState(state);
				long total = 100;
                long cur = DownloadWrapper.getInstance().getTaskProgress(downloadTask);
				downloadBtn.setPercentage(total, cur);
			} else {
				downloadBtn.setState(state);
			}
		}
	}

    public void handlePlayVideoInfo(TXPlayVideoHelper helper) {
        unListenDownloadEvt();
        playHelper = helper;
        listenDownloadEvt();
        setTitleText(playHelper.getCurrentPlayVideoInfo().f);
    }

    /**
     * Needs init to have set the player view, which supplies the lesson; the vid comes from the
     * helper.
     */
    final void startOrPauseDownload() {
        if (playHelper != null)
            DownloadHelper.startOrPauseDownloadReplayVideo(mVideoPlayerView.getCurrentLesson(), playHelper.getCurrentPlayVideoInfo().d);
    }

    /**
     * Does nothing before any helper is set.
     */
    public void unListenDownloadEvt() {
		if (playHelper != null) {
			DownloadWrapper.getInstance().removeStateChangeListener(playHelper.getCurrentPlayVideoInfo().a, playHelper.getCurrentPlayVideoInfo().b, stateListener);
		}
    }
}
