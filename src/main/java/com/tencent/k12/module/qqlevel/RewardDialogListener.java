/*
 * Shows the reward dialog for the score returned by the level reward check. Scores of 0 or less,
 * including the -1 used for errors, show nothing, while 0.2, 0.5 and 0.7 each set their own amount
 * and reason text. Only the 0.7 case can reveal the rating button, once GuideShownCallback learns
 * the guide was not yet shown. RateButtonListener and DialogDismissListener handle the dialog's
 * two buttons.
 */
package com.tencent.k12.module.qqlevel;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.tencent.k12.R;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.commonview.dialog.BaseDialog;
import com.tencent.k12.kernel.AppRunTime;
import com.tencent.k12.module.commentguide.CommentGuideHelper;

final class RewardDialogListener implements CheckQQLevelReward.IOnCheckQQLevelListener {

    /**
     * The activity that was current when checkQQLevel ran; it is used for the rating flow, while
     * the dialog is built on the activity current when the reply arrives.
     */
    final Activity activity;
    RewardDialogListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheck(float v) {
        TextView seeScoreTextView;
        TextView tipScoreTextView;
        TextView ratingScoreTextView;
        LogUtils.d("checkQQLevel", "score is %f", v);
        if (v <= 0) {
            return;
        }
        int layoutId = R.layout.dlg_qqlevel;
        BaseDialog dialog = new BaseDialog(AppRunTime.getInstance().getCurrentActivity(), R.style.CustomDialogQui);
        dialog.setContentView(layoutId);
        dialog.show();
        seeScoreTextView = (TextView) dialog.findViewById(R.id.tv_level_reward);
        tipScoreTextView = (TextView) dialog.findViewById(R.id.tv_level_duration);
        ratingScoreTextView = (TextView) dialog.findViewById(R.id.level_btn_ok);
        // Hidden by default, so for 0.2 and 0.5 the rating button never appears.
        ratingScoreTextView.setVisibility(View.GONE);
        ratingScoreTextView.setOnClickListener(new RateButtonListener(this, dialog));
        // Exact float matches against the same literals; any other positive score leaves both text
        // views as the layout sets them.
        if (v == 0.2f) {
            seeScoreTextView.setText("+0.2天");
            tipScoreTextView.setText("单次观看直播超过30分钟");
        } else if (v == 0.5f) {
            seeScoreTextView.setText("+0.5天");
            tipScoreTextView.setText("单次观看直播超过60分钟");
        } else if (v == 0.7f) {
            seeScoreTextView.setText("+0.7天");
            tipScoreTextView.setText("累计观看直播超过60分钟");
            CommentGuideHelper.hasShowGuide(new GuideShownCallback(this, ratingScoreTextView));
        }
        dialog.findViewById(R.id.bottom_close).setOnClickListener(new DialogDismissListener(this, dialog));
    }
}
