/*
 * A leave-or-stay dialog that shows the lesson duration in minutes, a count and a credit count.
 * Callers register an OnClickListener, the two buttons get handlers built around this dialog, and
 * setLiveReportInfo fills in the numbers once they are known.
 */
package com.tencent.k12.module.audiovideo.introduce;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.widget.TextView;

import com.tencent.k12.R;
import com.tencent.k12.common.utils.Utils;
import com.tencent.k12.commonview.dialog.BaseDialog;

public class LiveInfoDialog extends BaseDialog {

    private TextView lessonDurationTxt;
    private TextView lessonInventTimeTxt;
    private TextView lessonCreditCountTxt;
    /**
     * Package-visible; it stays null until setOnClickListener is called.
     */
    OnClickListener clickListener;

    public LiveInfoDialog(Context context) {
        super(context, R.style.CustomDialogQui);
        initViews();
    }

    private void initViews() {
        setContentView(R.layout.dialog_live_info_sysm);
        lessonDurationTxt = findViewById(R.id.lesson_during_time);
        lessonInventTimeTxt = findViewById(R.id.lesson_invent_time);
        lessonCreditCountTxt = findViewById(R.id.lesson_credit_count);
        findViewById(R.id.btn_keep_leaving).setOnClickListener(new LeaveClickListener(this));
        findViewById(R.id.btn_continue_study).setOnClickListener(new ContinueClickListener(this));
    }

    public void setOnClickListener(OnClickListener listener) {
        clickListener = listener;
    }

    public interface OnClickListener {
        void onKeepLeaving();

        void onContinuing();
    }


    public void setLiveReportInfo(int lessonDuration, int lessonInventCount, int creditCount) {
        // If any of the three text views is missing, nothing is set.
        if (null != lessonCreditCountTxt && null != lessonInventTimeTxt && null != lessonDurationTxt) {
            String duration = lessonDuration + "分钟";
            String inventCount = lessonInventCount + "次";
            SpannableString durationStr = new SpannableString(duration);
            SpannableString inventCountStr = new SpannableString(inventCount);

            // AbsoluteSizeSpan takes pixels, so 12 sp is converted first, and the same span
            // instance is applied to both strings. Example: 45 becomes "45分钟", and the span over
            // indices 2 to 4 sizes only the unit.
            AbsoluteSizeSpan span = new AbsoluteSizeSpan(Utils.sp2px(12));
            durationStr.setSpan(span, duration.indexOf("分钟"), duration.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            inventCountStr.setSpan(span, inventCount.indexOf("次"), inventCount.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);



            // The credit count is shown as a plain number, with no span.
            lessonCreditCountTxt.setText(creditCount + "");
            lessonDurationTxt.setText(durationStr);
            lessonInventTimeTxt.setText(inventCountStr);
        }
    }
}
