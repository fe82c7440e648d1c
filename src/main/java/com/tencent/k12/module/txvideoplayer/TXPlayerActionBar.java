/*
 * Top bar of the player with title, back, episode-list and download controls. The attrs
 * constructor inflates the layout, finds the children and wires clicks; init supplies the player
 * view and activity that the back and download handlers use. setPlayInfo swaps the PlayVideoList,
 * moving the DownloadMgr callback from the old course lesson to the new one and refreshing the
 * download button, and unListenDownloadEvt removes that callback.
 */
package com.tencent.k12.module.txvideoplayer;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.k12.R;
import com.tencent.k12.commonview.widget.RoundProgressBtn;
import com.tencent.k12.module.download.DownloadHelper;
import com.tencent.k12.module.download.DownloadMgr;
import com.tencent.k12.module.download.DownloadMgr.ICourseDownloadStateChangeListener;

/**
 * 类 TXPlayerActionBar.java的实现描述：播放条
 */
public class TXPlayerActionBar extends RelativeLayout {
    TXVideoPlayerView videoPlayerView;
    Activity activity;
    PlayVideoList playVideoList;
    private TextView titleView = null; // 播放标题
    private LinearLayout exLayout = null;  // 扩展按钮
    RoundProgressBtn downloadBtn = null;
    private FrameLayout downloadLayout = null; // 下载按钮
    private OnClickListener clickListener = null;
    int currentState = 0;
    // 下载状态回掉
    DownloadMgr.ICourseDownloadStateChangeListener downloadStateListener = new DownloadMgr.ICourseDownloadStateChangeListener() {
        @Override
        public void onStateChange(DownloadMgr.DownloadLessonItem lessonItem,
                                  DownloadMgr.DownloadLessonItem.DownloadItem downloadItem, int errorCode) {
        }

        @Override
        public void onProgress(DownloadMgr.DownloadLessonItem lessonItem,
                               DownloadMgr.DownloadLessonItem.DownloadItem downloadItem) {
            downloadBtn.setPercentage(downloadItem._nTotalSize, downloadItem._nProgress);
        }

        @Override
        public void onSpeedChanged(DownloadMgr.DownloadLessonItem lessonItem,
                                   DownloadMgr.DownloadLessonItem.DownloadItem downloadItem) {

        }
    };
    private Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
        }
    };

    public TXPlayerActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.k12_tx_videoplayer_action_bar_land, this);
        initViews();
    }

    /**
     * Skips inflation and initViews, so view fields stay null; only the attrs constructor yields a
     * usable bar.
     */
    public TXPlayerActionBar(Context context) {
        super(context);
    }

    public void setTitleText(String name) {
        if (name != null) {
            // Html.fromHtml strips markup and decodes entities so only plain text is shown; null
            // leaves the title unchanged.
            titleView.setText(Html.fromHtml(name).toString());
        }
    }

    public LinearLayout getExLayout() {
        return exLayout;
    }

    public void init(TXVideoPlayerView videoView, Activity activity0) {
        this.videoPlayerView = videoView;
        this.activity = activity0;
    }

    private void initViews() {
        titleView = (TextView) findViewById(R.id.k12_tx_player_title);
        exLayout = (LinearLayout) findViewById(R.id.k12_tx_player_exbtn_layout);
        downloadBtn = (RoundProgressBtn) findViewById(R.id.k12_download_t);

        downloadBtn.setWiteModal();
        downloadLayout = (FrameLayout) findViewById(R.id.k12_tx_player_download);

        findViewById(R.id.k12_tx_player_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes the activity given to init, so init must precede the first click.
                activity.finish();
            }
        });

        findViewById(R.id.k12_tx_player_list).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showVideoListDialog();
            }
        });

        findViewById(R.id.k12_tx_player_vr).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the same episode list as the list button.
                showVideoListDialog();
            }
        });

        // The download frame and the round button share this listener; either click toggles the
        // download.
        clickListener = new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                switch (arg0.getId()) {
                    case R.id.k12_tx_player_download:
                    case R.id.k12_download_t:
                        toggleDownload();
                        break;
                    default:
                        break;
                }
            }
        };
        downloadLayout.setOnClickListener(clickListener);
        downloadBtn.setOnClickListener(clickListener);
    }

    // 选集、切换视频
    final void showVideoListDialog() {
        // Needs setPlayInfo first, since it reads playVideoList; the index passed is 0 when the
        // current vid isn't in the list.
        VideoListDlg dialog = new VideoListDlg(getContext(), R.style.Dialog_K12_Mine);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
            }
        });
        dialog.setLessonList(playVideoList.videoList);
        dialog.setCurrentVidIndex(playVideoList.getCurrentVideoIndex());
        dialog.show();
    }

    /**
     * Looks up the task by course and task ids, shows the button, sets its state from the item or
     * -1 when none exists, then registers the progress listener under course and lesson ids.
     */
    private void refreshDownloadState() {
        if (playVideoList == null) {
            return;
        }
        DownloadMgr.DownloadLessonItem.DownloadItem itemInfo = DownloadMgr.getInstance().GetTaskByCourseIDAndTaskID(playVideoList
                .courseId, playVideoList.taskId);
        downloadBtn.setVisibility(View.VISIBLE);
        if (itemInfo != null) {

            updateDownloadState(itemInfo);
        } else {
            downloadBtn.setState(-1);
        }

        DownloadMgr.getInstance().SetStateChangeCallBack(playVideoList.courseId, playVideoList
                .lessonId, downloadStateListener);
    }

    final void updateDownloadState(DownloadMgr.DownloadLessonItem.DownloadItem downloadItem) {
        if (downloadItem != null) {
            // 下载中时同时显示进度
            if (downloadItem._nDownLoadState == 1) {
                downloadBtn.setState(downloadItem._nDownLoadState);
                downloadBtn.setPercentage(downloadItem._nTotalSize, downloadItem._nProgress);
            } else {
                downloadBtn.setState(downloadItem._nDownLoadState);
            }
        }
    }

    public void setPlayInfo(PlayVideoList videoList) {
        // Unregistering reads the old list's ids, so it must run before the field is replaced.
        unListenDownloadEvt();
        playVideoList = videoList;
        refreshDownloadState();
    }

    final void toggleDownload() {
        if (playVideoList == null)
            return;
        // Uses the player view's current lesson and vid; playVideoList only gates the call.
        DownloadHelper.startOrPauseDownloadReplayVideo(videoPlayerView.getCurrentLesson(), videoPlayerView.getCurrentVid());
    }

    public void unListenDownloadEvt() {
        if (playVideoList == null)
            return;
        // Must pass the same ids and listener used when registering in refreshDownloadState.
        DownloadMgr.getInstance().RemoveStateChangeCallBack(playVideoList.courseId, playVideoList
                .lessonId, downloadStateListener);
    }
}
