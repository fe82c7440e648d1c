/*
 * A smaller leave-or-stay dialog that shows only a duration in minutes; LiveIntroduceMgr opens it
 * for the leave-early phase and sets the duration either from its cache or once the report
 * arrives.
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

public class LiveSimpleInfoDialog extends BaseDialog {

    private TextView durationTxt;
    /**
     * Null until setOnClickListener is called.
     */
    OnClickListener clickListener;

    public LiveSimpleInfoDialog(Context context) {
        super(context, R.style.CustomDialogQui);
        initViews();
    }

    private void initViews() {
        setContentView(R.layout.dialog_live_info_simple);
        durationTxt = findViewById(R.id.time_duration_simple_txt);
        findViewById(R.id.btn_keep_leaving).setOnClickListener(new SimpleDialogLeaveClick(this));
        findViewById(R.id.btn_continue_study).setOnClickListener(new SimpleDialogContinueClick(this));
    }

    public interface OnClickListener {
        void onKeepLeaving();

        void onContinuing();
    }

    public void setTimeDuration(int duration) {
        if (null != durationTxt) {
            // Example: 30 becomes "30分钟", and the 16 sp span, converted to pixels, covers indices
            // 2 to 4, which is the unit only. Nothing happens if the text view is missing.
            String total = duration + "分钟";
            SpannableString spannableString = new SpannableString(total);
            spannableString.setSpan(new AbsoluteSizeSpan(Utils.sp2px(16)), total.indexOf("分钟"), total.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            durationTxt.setText(spannableString);
        }
    }


    public void setOnClickListener(OnClickListener listener) {
        clickListener = listener;
    }
}
