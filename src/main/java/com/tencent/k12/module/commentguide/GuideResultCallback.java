/*
 * Receives the shown-recently answer. When it is not true, it shows the 60-minute study rating
 * prompt on the current activity, wires its three buttons, records the show time and reports an
 * exposure.
 */
package com.tencent.k12.module.commentguide;

import android.app.Activity;
import android.view.WindowManager;
import android.widget.TextView;

import com.tencent.edu.webview.util.NetworkUtil;
import com.tencent.k12.R;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.commonview.dialog.BaseDialog;
import com.tencent.k12.kernel.AppRunTime;
import com.tencent.k12.kernel.IReadDBCallback;
import com.tencent.k12.kernel.report.Report;
import com.tencent.k12.module.audiovideo.widget.ClassroomActivity;

final class GuideResultCallback implements IReadDBCallback {

    @Override
    public void onResult(Object result) {
        // Any result other than Boolean true, including null or a value of another type, falls
        // through and may show the dialog.
        if ((result instanceof Boolean) && ((Boolean) result)) {
            LogUtils.d("CommentGuideHelper", "has showed guide");
            return;
        }
        AppRunTime runTime = AppRunTime.getInstance();
        final Activity activity = runTime.getCurrentActivity();
        if (activity == null || activity instanceof ClassroomActivity) {
            LogUtils.d("CommentGuideHelper", "not correct activity");
            return;
        }

        // Every early return comes before setGuideShowed, so nothing is recorded and a later check
        // can still show the prompt.
        if (!NetworkUtil.isNetworkAvailable(activity)) {
            LogUtils.d("CommentGuideHelper", "no network now");
            return;
        }
        BaseDialog dialog = new BaseDialog(activity, R.style.CustomDialogQui);
        // show can throw BadTokenException when the activity's window is gone. Returning here
        // leaves the guide unrecorded.
        try {
            dialog.setContentView(R.layout.dlg_good_comment);
            dialog.show();
        } catch (WindowManager.BadTokenException e) {
            // 窗口已失效，弹框无法显示
            LogUtils.e("CommentGuideHelper", e.toString());
            return;
        }

        TextView titleView = (TextView) dialog.findViewById(R.id.tv_maintitle);
        TextView subTitleView = (TextView) dialog.findViewById(R.id.tv_subtitle);
        // The layout's title and subtitle are replaced with the 60-minute study text, while
        // showGuide leaves them as laid out.
        titleView.setText("赞，学习已超过60分钟！");
        subTitleView.setText("给个好评鼓励下吧");

        TextView tucaoView = (TextView) dialog.findViewById(R.id.tucao_btn);
        TextView goodView = (TextView) dialog.findViewById(R.id.good_btn);

        tucaoView.setOnClickListener(new ExpFeedbackClickListener(this, dialog));
        goodView.setOnClickListener(new ExpRateClickListener(this, dialog));
        // The close button only dismisses the dialog. The show time is recorded just after this,
        // once the dialog is on screen and all buttons are wired.
        dialog.findViewById(R.id.bottom_close).setOnClickListener(new ExpDismissClickListener(this, dialog));
        // 设置KEY值
        CommentGuideHelper.setGuideShowed();

        // 上报弹窗曝光
        Report.k12Builder()
                .setModuleName("appmarket")
                .setAction(Report.Action.EXPOSURE)
                .setTarget("all")
                .submit("leadrate_60m_exp");
    }
}
