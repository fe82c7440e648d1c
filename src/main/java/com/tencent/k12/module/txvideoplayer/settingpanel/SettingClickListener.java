/*
 * One click handler shared by the setting view's controls. It dispatches on the clicked view's id
 * to the matching action on the setting view, which holds all the state. Screen cast, share, eye
 * protection, chat and picture-in-picture report the click with 1 when isLive is set and 2
 * otherwise. Download reports without that flag, and feedback, JoJo and low memory send no report.
 * An unknown id is logged as an error.
 */
package com.tencent.k12.module.txvideoplayer.settingpanel;

import android.os.Build;
import android.view.View;

import com.tencent.k12.R;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.ToastUtils;
import com.tencent.k12.module.txvideoplayer.player.LiveVodViewReport;

class SettingClickListener implements View.OnClickListener {

    final VideoSettingView settingView;

    SettingClickListener(VideoSettingView settingView) {
        this.settingView = settingView;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // 问题反馈
            case R.id.question_feedback_ll:
                // Feedback does anything only when a listener has been set on the setting view.
                if (settingView.feedbackListener != null) {
                    settingView.feedbackListener.onClickFeedback();
                }
                break;
            // 点击投屏
            case R.id.ll_video_setting_screen_cast:
                // Screen casting is refused below Lollipop with a toast. The early return also
                // skips the report.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    ToastUtils.showCenterToast("您的 Android 版本较低，暂不支持该功能。");
                    return;
                }
                settingView.showScreenCastPanel();
                LiveVodViewReport.PlayerSetting.clickDLNA(settingView.isLive ? 1 : 2);
                break;
            // 显示分享dialog
            case R.id.ll_video_setting_share:
                settingView.showSharePanel();
                LiveVodViewReport.PlayerSetting.clickShare(settingView.isLive ? 1 : 2);
                break;
            // 护眼模式
            case R.id.ll_eye_protection:
                settingView.eyeProtectionView.showOrHideEyeProtection();
                LiveVodViewReport.PlayerSetting.clickEyeProtect(settingView.isLive ? 1 : 2);
                break;
            // 点击JoJo
            case R.id.iv_enable_jojo:
                // The JoJo toggle is handled entirely by the setting view, and no click report is
                // sent from here.
                settingView.onJoJoToggleClicked();
                break;
            // 点击弹幕开关
            case R.id.iv_show_chatmsg:
                settingView.onChatMsgToggleClicked();
                LiveVodViewReport.PlayerSetting.clickShowChat(settingView.isLive ? 1 : 2);
                break;
            // 是否显示画中画
            case R.id.iv_show_pip_video:
                settingView.onPipToggleClicked();
                LiveVodViewReport.PlayerSetting.clickShowPip(settingView.isLive ? 1 : 2);
                break;
            // 极速模式
            case R.id.low_memory_model_toggle:
                settingView.onLowMemoryToggleClicked();
                break;
            // 点击下载
            case R.id.ll_download_video:
                // The clicked view itself is passed along, and the report carries no live flag.
                settingView.handleDownloadClick(view);
                LiveVodViewReport.PlayerSetting.clickDownload();
                break;
            default:
                LogUtils.e("VideoSettingView", "点击事件不能处理, " + view.toString());
                break;
        }
    }
}
