/*
 * Shared click handler for the setting screen's rows, dispatching on the clicked view's id. Some
 * rows open pages or activities, two show quality pickers with their own save callbacks, and the
 * login row either starts login or logs out. Most rows also send a click report. Ids with no
 * matching case are ignored.
 */
package com.tencent.k12.module.personalcenter.setting;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.tencent.k12.R;
import com.tencent.k12.common.misc.LocalUri;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.AppRunTime;
import com.tencent.k12.kernel.login2.K12LoginMgr;
import com.tencent.k12.kernel.report.EventReport;
import com.tencent.k12.kernel.report.Report;
import com.tencent.k12.module.personalcenter.account.AccountSecurityActivity;
import com.tencent.k12.module.personalcenter.rate.RateHelper;
import com.tencent.k12.module.personalcenter.setting.reportbadinformation.ReportBadInformationActivity;

/**
 * 设置页的点击监听事件
 */
class SettingClickListener implements View.OnClickListener {

    final SettingActivity activity;

    SettingClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Only the view id is used, so one instance can serve every row registered with it.
        switch (v.getId()) {
            case R.id.setting_feedback:
                // 意见反馈
                Report.reportk12("setting_help", "setting", Report.Action.CLICK, -1, "help", null,null,0);
                LocalUri.openPage("feedback");
                break;
            case R.id.layout_account: {//账号与安全
                Intent intent = new Intent(activity, AccountSecurityActivity.class);
                activity.startActivity(intent);
                break;
            }
            case R.id.setting_report_bad_information: {//违法不良信息举报
                EventReport.ClickBuilder()
                        .init("setting", "unhealthy_information_inform", null, true).report();
                Intent intent = new Intent(activity, ReportBadInformationActivity.class);
                activity.startActivity(intent);
                break;
            }
            case R.id.setting_resolution: {      // 设置默认画质
                Report.reportk12("setting_quality", "setting", Report.Action.CLICK, -1, "quality", null,null,0);
                // Passes the saved playback resolution as the current value.
                // VideoResolutionSelectCallback then saves the pick, sets the player default and
                // reports the change.
                activity.showResolutionSelector("播放清晰度", SettingUtil.getVideoResolution(), new VideoResolutionSelectCallback(this));
                break;
            }
            case R.id.setting_login:      // 账号登录/注销
                // When logged out, the login page opens with the %s in the template filled by
                // setting, giving login_pre_path=setting.
                if (!K12LoginMgr.getInstance().isLogin()) {     // 未登录
                    String tpl = "login?login_pre_path=%s";
                    LocalUri.openPage(tpl, "setting");
                    Report.reportClick("setting_login");
                } else {

                    LogUtils.i("SettingActivity", "call logout for user intent");
                    // When logged in, it requests logout, sends two logout reports, and sets
                    // isInitialized before finishing the activity.
                    K12LoginMgr.getInstance().logout(true);
                    Report.reportClick("setting_logout");
                    Report.reportk12("setting_logout", "setting", Report.Action.CLICK, -1, "logout", null,null,0);
                    activity.isInitialized = true;
                    activity.finish();
                }

                break;
            case R.id.setting_downloadpath:   // 设置离线存储下载，选择离线存储的磁盘
                activity.showDownloadPathSelector();
                break;
            case R.id.setting_download_resolution:      // 设置离线下载的画质
                // This uses the same picker as playback quality, but starts from the saved
                // download resolution and uses a callback that only saves the value.
                activity.showResolutionSelector("下载清晰度", SettingUtil.getVideoDownloadResolution(), new DownloadResolutionSelectCallback(this));
                break;
            case R.id.setting_rate: // 为我们评分
                Report.reportk12("setting_score", "setting", Report.Action.CLICK, -1, "score", null,null,0);
                // The rate flow receives the app's current top activity from AppRunTime, not this
                // listener's activity.
                Activity topActivity = AppRunTime.getInstance().getCurrentActivity();
                RateHelper.toRateApp(topActivity);
                break;
            default:break;

        }
    }
}
