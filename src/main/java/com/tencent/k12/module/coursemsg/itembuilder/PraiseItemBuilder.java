/*
 * Builds the row for a praise message: a gray 12sp text view showing a red flower icon, a space
 * and the praise text. Other message types get no view.
 */
package com.tencent.k12.module.coursemsg.itembuilder;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.DynamicDrawableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.k12.R;
import com.tencent.k12.commonview.widget.CenterAlignImageSpan;
import com.tencent.k12.module.coursemsg.misc.ClassroomMsgSession;
import com.tencent.k12.module.coursemsg.msg.BaseMessage;
import com.tencent.k12.module.coursemsg.msg.PraiseMessage;

public class PraiseItemBuilder implements ChatItemBuilder {

    @Override
    public View getView(int position, int listItemType, BaseMessage msg, View convertView, ViewGroup parent,
                        OnLongClickAndTouchListener longClick) {
        PraiseMessage praiseMsg;
        if (msg instanceof PraiseMessage) {
            praiseMsg = (PraiseMessage) msg;
        } else {
            return null;
        }

        final Context context = parent.getContext();

        TextView tv = null;
        if (convertView == null) {
            try {
                tv = (TextView) convertView;
            } catch (ClassCastException e) {
            }
        }

        if (tv == null) {
            tv = new TextView(context);
            // Style is applied only when the view is created here.
            tv.setTextColor(Color.parseColor("#FF777777"));
            tv.setTextSize(12);
            tv.setGravity(Gravity.CENTER_VERTICAL);
            tv.setLineSpacing(3.0F, 1);
        }

        // The first space is a placeholder the icon span covers; the second separates the icon
        // from the text.
        SpannableStringBuilder ssb = new SpannableStringBuilder(" ");
        ssb.append(" ");
        ssb.append(praiseMsg.praiseText);
        CenterAlignImageSpan imgspan = new CenterAlignImageSpan(context, R.drawable.icon_flower_red, DynamicDrawableSpan.ALIGN_BASELINE);
        // Covering [0, 1) replaces only the first space; the span is inclusive at its start, so
        // text inserted at position 0 would be covered too.
        ssb.setSpan(imgspan, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tv.setText(ssb);
        return tv;
    }

    /**
     * Praise rows use no classroom info, so the holder is ignored.
     */
    @Override
    public void setInfoHolder(ClassroomMsgSession.ClassroomInfoHolder mInfoPortal) {

    }
}
