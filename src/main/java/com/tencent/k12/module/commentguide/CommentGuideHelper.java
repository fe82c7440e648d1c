/*
 * Decides whether to show a rating prompt dialog and records when it was shown, under a UserDB key
 * built from the app version code. showStudyTimeGuide reads the stored timestamp asynchronously
 * through hasShowGuide; GuideShownCallback turns that into shown-within-30-days, and
 * GuideResultCallback shows the dialog when it was not. showGuide shows a similar dialog directly,
 * without that check. Both paths store the current time through setGuideShowed after showing, and
 * clearGuideShowed resets the stored value.
 */
package com.tencent.k12.module.commentguide;

import android.app.Activity;
import android.widget.TextView;

import com.tencent.k12.R;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.VersionUtils;
import com.tencent.k12.commonview.dialog.BaseDialog;
import com.tencent.k12.kernel.AppRunTime;
import com.tencent.k12.kernel.IReadDBCallback;
import com.tencent.k12.kernel.KernelUtil;
import com.tencent.k12.kernel.UserDB;
import com.tencent.k12.kernel.report.Report;
import com.tencent.k12.module.audiovideo.widget.ClassroomActivity;

public class CommentGuideHelper {
    private static final String KEY_PREFIX = "comment_show";

    //一个月的时间，单位是秒
    private static final long EXPIRE_SECONDS = 30 * 24 * 60 * 60;

    /**
     * The callback gets true only when a parseable timestamp less than 30 days old is stored, and
     * false otherwise.
     */
    public static void hasShowGuide(IReadDBCallback callback) {
        final String key = getGuideKey();
        UserDB.readValueAsync(new GuideShownCallback(callback), key);
    }

    public static void showGuide() {
        AppRunTime runTime = AppRunTime.getInstance();
        final Activity activity = runTime.getCurrentActivity();
        if (activity == null || activity instanceof ClassroomActivity) {
            return;
        }
        final BaseDialog dialog = new BaseDialog(activity, R.style.CustomDialogQui);
        dialog.setContentView(R.layout.dlg_good_comment);
        // Checked after the dialog is built but before it is shown, so a finishing activity
        // neither shows the dialog nor records it as shown.
        if (activity.isFinishing()) {
            return;
        }
        dialog.show();
        TextView tucaoView = (TextView) dialog.findViewById(R.id.tucao_btn);
        TextView goodView = (TextView) dialog.findViewById(R.id.good_btn);

        tucaoView.setOnClickListener(new FeedbackClickListener(dialog));
        goodView.setOnClickListener(new RateClickListener(dialog));
        dialog.findViewById(R.id.bottom_close).setOnClickListener(new DismissClickListener(dialog));
        // 设置KEY值
        setGuideShowed();

        // 上报弹窗曝光
        Report.k12Builder()
                .setModuleName("appmarket")
                .setAction(Report.Action.EXPOSURE)
                .setTarget("all")
                .submit("leadrate_twice_exp");
    }

    public static void showStudyTimeGuide() {
        IReadDBCallback callback = new GuideResultCallback();
        hasShowGuide(callback);

    }

    public static void setGuideShowed() {
        final String key = getGuideKey();
        LogUtils.d("CommentGuideHelper", "setGuideShowed, key is %s", key);
        UserDB.writeValueAsync(key, KernelUtil.currentTimeMillis(), null);
    }

    public static void clearGuideShowed() {
        final String key = getGuideKey();
        LogUtils.d("CommentGuideHelper", "clearGuideShowed, key is %s", key);
        // A stored 0 still parses, but its age is counted from zero, far past 30 days, so the
        // guide reads as not shown.
        UserDB.writeValueAsync(key, 0, null);
    }
    
    private static String getGuideKey() {
        // For example, version code 123 gives the key comment_show_123, so each new version starts
        // with no stored record.
        int appId = VersionUtils.getVersionCode(); // 以版本为维度
        return KEY_PREFIX + "_" + appId;
    }
}
