/*
 * Base wrapper for one row of the task download list. initUI binds the row's icon, title, sub-text
 * and download button from viewRoot, and installs click and attach listeners that call back into
 * this class. Download clicks are dispatched by subclass type, and video items go through a
 * network check and an optional settings dialog. The remaining methods update the row's look: the
 * new flag on the title, the done or pending state, and icon and button progress. Several methods
 * here are empty or return fixed defaults.
 */
package com.tencent.k12.module.coursetaskcalendar.base;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.edu.webview.util.NetworkUtil;
import com.tencent.edu.webview.util.toastcompat.ToastUtil;
import com.tencent.k12.R;
import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.utils.Utils;
import com.tencent.k12.commonview.widget.DownloadRecordSettingUI;
import com.tencent.k12.commonview.widget.ProgressImageView;
import com.tencent.k12.module.coursetaskcalendar.calendar.TaskDownloadReferenceItemWrapper;
import com.tencent.k12.module.coursetaskcalendar.calendar.TaskDownloadVideoItemWrapper;
import com.tencent.k12.module.download.DownloadProgressButton;
import com.tencent.k12.module.personalcenter.setting.DeveloperSettingsActivity;
import com.tencent.k12.module.personalcenter.setting.SettingUtil;

public class TaskDownloadItemWrapper {
    protected Context context;
    protected ViewGroup parentView;
    protected boolean isSelected = false;
    public View viewRoot;
    public ProgressImageView iconView;
    protected TextView titleView;
    public TextView subTextView;
    public DownloadProgressButton downloadButton;

    /**
     * viewRoot must already be set, since every lookup goes through it; the given group only
     * supplies the context and gets a white background.
     */
    public void initUI(ViewGroup fragment) {
        context = fragment.getContext();
        parentView = fragment;
        fragment.setBackgroundColor(Color.WHITE);
        iconView = (ProgressImageView) viewRoot.findViewById(R.id.icon);
        titleView = (TextView) viewRoot.findViewById(R.id.title);
        subTextView = (TextView) viewRoot.findViewById(R.id.sub_text);
        downloadButton = (DownloadProgressButton) viewRoot.findViewById(R.id.download_btn);

        viewRoot.setOnClickListener(new ItemClickListener(this));
        downloadButton.setOnClickListener(new DownloadButtonClickListener(this));
        // The attach listener sits on the title view, so the attach hooks fire as the title enters
        // or leaves a window.
        titleView.addOnAttachStateChangeListener(new ItemAttachStateListener(this));
    }

    public void update() {
    }

    public void onClickItem() {
        notifyItemClicked();
        showNewFlag(false);
    }

    private void notifyItemClicked() {
    }

    /**
     * Reference items download at once, without checks. Video items need a network; then either
     * the settings dialog opens, or the saved resolution and picture-in-picture choice are used
     * directly. Any other type does nothing.
     */
    public void onClickDownloadBtn() { // 下载按钮点击回调，判断是否需要显示下载设置界面
        if (this instanceof TaskDownloadReferenceItemWrapper) {
            ((TaskDownloadReferenceItemWrapper) this).download();
        } else if (this instanceof TaskDownloadVideoItemWrapper) {
            if (!NetworkUtil.isNetworkAvailable(context)) {
                ToastUtil.showShortToast(context, "无网络！");
                return;
            }
            if (showDownloadRecordSettingUI()) {
                // The dialog is filled from getPipSize and getVideoSizeArray, and tablets and
                // phones get different layouts.
                long pipSize = getPipSize();
                DownloadRecordSettingUI settingUI = new DownloadRecordSettingUI(this.context);
                if (Utils.isTabletDevice(this.context)) {
                    settingUI.useMode1();
                } else {
                    settingUI.useMode2();
                }
                settingUI.setPipSize(pipSize);
                settingUI.setVideoSizeArray(getVideoSizeArray());
                // The chosen options come back through DownloadSettingCallback, which receives
                // this wrapper and the dialog.
                settingUI.show(new DownloadSettingCallback(this, settingUI));
            } else {
                download(SettingUtil.getVideoDownloadResolution(), SettingUtil.getIsDownloadPip());
            }
        }
    }

    /**
     * Returns false here, so unless overridden the saved-settings path is taken.
     */
    public boolean showDownloadRecordSettingUI() {
        return false;
    }

    public long[] getVideoSizeArray() {
        return new long[]{0, 0, 0};
    }

    public long getPipSize() {
        return 0;
    }

    public void download(String quality, boolean pip) {
    }

    public void setProgressIconProgress(int progress) {
        if (iconView != null) iconView.setProgress(progress);
    }

    public void setProgressColor(int color) {
        if (iconView != null) iconView.setProgressColor(color);
    }

    public void setProgressIcon(int res) {
        if (iconView != null) {
            iconView.setImage(iconView.getContext().getResources().getDrawable(res));
        }
    }

    public void showNewFlag(boolean show) {
        if (titleView != null) {
            // The flag is drawn only while the download button is visible. setBounds is needed
            // because setCompoundDrawables uses the drawable's bounds as given.
            if (show && downloadButton.getVisibility() == View.VISIBLE) {
                Drawable draw = titleView.getContext().getResources().getDrawable(R.drawable.task_yellow_new);
                draw.setBounds(0, 0, draw.getMinimumWidth(), draw.getMinimumHeight());
                titleView.setCompoundDrawables(null, null, draw, null);
            } else {
                titleView.setCompoundDrawables(null, null, null, null);
            }
        }
    }

    public void onAttachToWindow() {
    }

    public void onDetachedFromWindow() {
    }

    protected void updateItemState(View item, boolean isDone) {
        if (isDone) {
            // Done items stay clickable only when the developer setting opens every task.
            if (DeveloperSettingsActivity.canUserEnterAnyTask()) { // 开放所有任务
                item.setEnabled(true);
            } else {
                item.setEnabled(false);
            }
            // Done items are dimmed to 0.39 alpha with progress 0; updateProgress later checks
            // that alpha.
            iconView.setAlpha(0.39f);
            iconView.setProgress(0);
            TextView titleView = (TextView) item.findViewById(R.id.title);
            titleView.setTextColor(context.getResources().getColor(R.color.gray_main_text_color));
        } else {
            item.setEnabled(true);
            iconView.setAlpha(1.0f);
            TextView titleView = (TextView) item.findViewById(R.id.title);
            titleView.setTextColor(context.getResources().getColor(R.color.task_main_text_color));
        }
    }

    public void updateProgress(int progress, boolean isDone) {
        // progress_text is hidden on every call.
        final TextView progressText = (TextView) viewRoot.findViewById(R.id.progress_text);
        progressText.setVisibility(View.GONE);
        if (iconView != null) {
            // Values from 0 to 99 are shown, with 1 to 14 raised to 15 on the icon; for example 5
            // shows 15 and 50 shows 50. Anything else counts as complete: the icon goes to 100, or
            // back to 0 if the row is dimmed as done.
            if (progress < 100 && progress >= 0) {
                if (progress < 15 && progress > 0) {
                    iconView.setProgress(15);
                } else {
                    iconView.setProgress(progress);
                }
                // The button receives the raw value, not the raised one.
                downloadButton.setDownloadingProgress(progress);
            } else {
                iconView.setProgress(100);
                if (iconView.getAlpha() < 1) iconView.setProgress(0);
            }
        }
    }

    /**
     * Posts a TitleWidthUpdater for this wrapper to the UI thread.
     */
    protected void postUpdate() {
        ThreadMgr.postToUIThread(new TitleWidthUpdater(this));
    }

    protected String formatTitle(String title) {
        return title;
    }

    public View getViewRoot() {
        return viewRoot;
    }
}
