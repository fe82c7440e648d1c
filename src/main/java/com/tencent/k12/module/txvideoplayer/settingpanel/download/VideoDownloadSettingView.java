/*
 * Backs the download settings panel: a teacher-video (PiP) switch, sd/hd/shd radios and a download
 * button labelled with the total size. Callers feed it the PiP size, per-definition sizes and the
 * encryption flag, then show it; the sizes disable empty definitions and pick a default radio.
 * Radio and switch listeners recompute the total, and the button runs StartDownloadListener, then
 * OnShowViewListener.onStartDownload, then hides the panel.
 */
package com.tencent.k12.module.txvideoplayer.settingpanel.download;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.tencent.k12.R;
import com.tencent.k12.common.utils.MiscUtils;
import com.tencent.k12.module.personalcenter.setting.SettingUtil;
import com.tencent.k12.module.txvideoplayer.player.LiveVodViewReport;

import java.util.Locale;

/**
 * 视频下载设置视图
 */
public class VideoDownloadSettingView {

    private static final String LOG_TAG = "VideoDownloadSettingView";

    /**
     * onShowDownload is called by show just before the panel appears; onStartDownload is called
     * after the download has been started from the button.
     */
    public interface OnShowViewListener {
        void onShowDownload();

        void onStartDownload();
    }

    private TextView downloadText;

    StartDownloadListener downloadListener;

    View rootView;

    private View teacherVideoContainer;
    private ToggleButton pipSwitch;
    private RadioGroup definitionGroup;

    RadioButton sdRadio;
    RadioButton hdRadio;
    private RadioButton shdRadio;
    private TextView extraSizeText;

    private CompoundButton.OnCheckedChangeListener pipSwitchListener = new PipSwitchListener(this);

    private CompoundButton.OnCheckedChangeListener clarityListener = new ClarityCheckedListener(this);


    OnShowViewListener showViewListener;
    private long pipSize;
    //这个数组按照sd/hd/shd来排列，如果没有值就用0
    private long[] videoSizeArray = new long[]{0L, 39845888L, 0L};

    public VideoDownloadSettingView(View view)
    {
        rootView = view;

        teacherVideoContainer = rootView.findViewById(R.id.rl_contain_teacher_video_container);
        extraSizeText = (TextView) rootView.findViewById(R.id.tv_extra_download_video_size);
        pipSwitch = (ToggleButton) rootView.findViewById(R.id.iv_container_teacher_video_switch);
        definitionGroup = (RadioGroup) rootView.findViewById(R.id.rg_definition_container);
        sdRadio = (RadioButton) rootView.findViewById(R.id.rb_video_sd_definition);
        hdRadio = (RadioButton) rootView.findViewById(R.id.rb_video_hd_definition);
        shdRadio = (RadioButton) rootView.findViewById(R.id.rb_video_shd_definition);
        downloadText = (TextView) rootView.findViewById(R.id.tv_download_video);

        // Restored before listeners are bound, so setting the saved value does not fire
        // PipSwitchListener.
        pipSwitch.setChecked(SettingUtil.getIsDownloadPip());
        bindListeners();
    }

    private void bindListeners()
    {
        pipSwitch.setOnCheckedChangeListener(pipSwitchListener);

        sdRadio.setOnCheckedChangeListener(clarityListener);

        hdRadio.setOnCheckedChangeListener(clarityListener);

        shdRadio.setOnCheckedChangeListener(clarityListener);
    }

    /**
     * Falls back to "hd" when no radio is checked, matching getSelectedVideoSize, which then uses
     * the hd size.
     */
    public String getResolution()
    {
        if ((sdRadio != null) && (sdRadio.isChecked())) {
            return "sd";
        } else if ((hdRadio != null) && (hdRadio.isChecked())) {
            return "hd";
        } else if ((shdRadio != null) && (shdRadio.isChecked())) {
            return "shd";
        } else {
            return "hd";
        }
    }

    public View getRootView()
    {
        return rootView;
    }

    public void setOnShowViewListener(OnShowViewListener listener)
    {
        showViewListener = listener;
    }


    public void setIsEncryptVideo(boolean isEncrypted)
    {
        // Only hides the definition group; nothing in this class makes it visible again.
        if (!isEncrypted) {
            definitionGroup.setVisibility(View.GONE);
        }
    }

    public void setOnClickDownloadListener(StartDownloadListener l)
    {
        this.downloadListener = l;
        // Installs a fresh button listener each time so the button always uses the
        // StartDownloadListener just passed in.
        downloadText.setOnClickListener(new DownloadButtonListener(this));
    }

    public void show()
    {
        if (rootView == null) {
            return;
        }

        // showViewListener must be set through setOnShowViewListener before calling, since it is
        // not null-checked.
        showViewListener.onShowDownload();

        rootView.setVisibility(View.VISIBLE);
        LiveVodViewReport.PlayerDownload.exposeShowDownload();
    }

    public void hide()
    {
        if (rootView == null) {
            return;
        }

        rootView.setVisibility(View.GONE);
    }

    public void setPipSize(long size)
    {
        pipSize = size;
        // A size of 0 hides the teacher video option and leaves the total unchanged; otherwise the
        // option shows "多占用" with the formatted size, and the total is recomputed.
        if (pipSize == 0L) {
            hideTeacherContainer();
        } else {
            showTeacherContainer();
            if (extraSizeText == null) {
                return;
            }

            String s = MiscUtils.getFileSizeStringNew(size);
            extraSizeText.setText(String.format(Locale.CHINA, "多占用%s", s));
            refreshTotalSize();
        }
    }

    private void showTeacherContainer()
    {
        teacherVideoContainer.setVisibility(View.VISIBLE);
    }

    private void hideTeacherContainer()
    {
        teacherVideoContainer.setVisibility(View.GONE);
    }

    public void setVideoSizeArray(long[] videoSizeArray)
    {
        // Keeps and may write to the caller's array rather than copying it; the array must hold at
        // least three entries in sd, hd, shd order.
        this.videoSizeArray = videoSizeArray;

        // 全为0时强制让hd有效
        if ((this.videoSizeArray[0] == 0) && (this.videoSizeArray[1] == 0) && (this.videoSizeArray[2] == 0)) {
            this.videoSizeArray[1] = 39845888L;
        }

        // A zero size greys out and disables that radio; for example, sizes {0, 500, 800} leave
        // only hd and shd selectable.
        if (this.videoSizeArray[0] == 0L && sdRadio != null) {
            sdRadio.setTextColor(0xFFE5E5E5);
            sdRadio.setEnabled(false);
        }

        if (this.videoSizeArray[1] == 0L && hdRadio != null) {
            hdRadio.setTextColor(0xFFE5E5E5);
            hdRadio.setEnabled(false);
        }

        if (this.videoSizeArray[2] == 0L && shdRadio != null) {
            shdRadio.setTextColor(0xFFE5E5E5);
            shdRadio.setEnabled(false);
        }

        // The default is picked only after disabling, so a disabled definition is never selected.
        selectDefaultResolution();
        refreshTotalSize();
    }

    private void selectDefaultResolution()
    {
        if (definitionGroup != null) {
            // Clearing first lets each radio be checked afresh; each check change runs
            // ClarityCheckedListener, which also recomputes the size and reports the clarity.
            definitionGroup.clearCheck();
        }

        // The saved preference wins if its radio is enabled; otherwise the first enabled radio in
        // sd, hd, shd order is used. For example, saved "shd" with sizes {100, 200, 0} selects sd.
        String defaultResolution = SettingUtil.getVideoDownloadResolution();
        if (defaultResolution.equals("sd") && (sdRadio != null) && sdRadio.isEnabled()) {
            sdRadio.setChecked(true);
        } else if (defaultResolution.equals("hd") && (hdRadio != null) && hdRadio.isEnabled()) {
            hdRadio.setChecked(true);
        } else if (defaultResolution.equals("shd") && (shdRadio != null) && shdRadio.isEnabled()) {
            shdRadio.setChecked(true);
        } else if ((sdRadio != null) && sdRadio.isEnabled()) {
            sdRadio.setChecked(true);
        } else if ((hdRadio != null) && hdRadio.isEnabled()) {
            hdRadio.setChecked(true);
        } else if ((shdRadio != null) && shdRadio.isEnabled()) {
            shdRadio.setChecked(true);
        }
    }

    final void refreshTotalSize()
    {
        // Total is the selected definition's size plus pipSize when the switch is on; for example,
        // hd 200 with PiP 50 on gives 250, formatted by MiscUtils.
        long totalSize = getSelectedVideoSize() + (wantPip() ? pipSize : 0L);

        if (downloadText == null) {
            return;
        }

        String s = MiscUtils.getFileSizeStringNew(totalSize);
        downloadText.setText(String.format("下载 %s", s));
    }

    public boolean wantPip()
    {
        // Treated as wanting PiP when the switch is missing from the layout.
        if (pipSwitch == null) {
            return true;
        }

        return pipSwitch.isChecked();
    }

    private long getSelectedVideoSize()
    {
        if ((sdRadio != null) && (sdRadio.isChecked())) {
            return videoSizeArray[0];
        } else if ((hdRadio != null) && (hdRadio.isChecked())) {
            return videoSizeArray[1];
        } else if ((shdRadio != null) && (shdRadio.isChecked())) {
            return videoSizeArray[2];
        } else {
            return videoSizeArray[1];
        }
    }

    /**
     * Implemented by DownloadStartListener and called by DownloadButtonListener when the user
     * confirms the download.
     */
    interface StartDownloadListener {
        void startDownload();
    }
}
