/*
 * Shows a praise message as one line of white text in an SGChatBackgroundView that is always set
 * to the left. The TextView is created once in the Context constructor, and each bind replaces its
 * whole text with a new spannable.
 */
package com.tencent.k12.module.studygroup.common.viewholder;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.tencent.k12.R;
import com.tencent.k12.commonview.widget.CenterAlignImageSpan;
import com.tencent.k12.module.coursemsg.msg.BaseMessage;
import com.tencent.k12.module.coursemsg.msg.PraiseMessage;
import com.tencent.k12.module.studygroup.common.widget.SGChatBackgroundView;

/**
 * Row for PraiseMessage: a red flower icon followed by praise.praiseText on one line.
 */
public class ChatPraiseMsgViewHolder extends BaseChatMsgViewHolder {
    private TextView textView;
    private Context context;

    public ChatPraiseMsgViewHolder(Context context) {
        this(new SGChatBackgroundView(context));
        textView = new TextView(context);
        textView.setTextColor(Color.parseColor("#FF777777"));
        textView.setTextSize(12);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        // Adds 3 px of extra space between lines and keeps the line height multiplier at 1.
        textView.setLineSpacing(3, 1);
        textView.setTextColor(Color.WHITE);
        // Kept so that bindView can build the flower icon span from it.
        this.context = context;
        ((SGChatBackgroundView)itemView).addContentView(textView);
    }

    /**
     * Leaves textView and context null, so only the Context constructor gives a holder that
     * bindView can fill.
     */
    public ChatPraiseMsgViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    public void bindView(BaseMessage baseMessage, int position, int viewType) {
        // Other message types return without touching the view, so a reused row keeps its previous
        // text.
        if (!(baseMessage instanceof PraiseMessage)) {
            return;
        }

        PraiseMessage praise = (PraiseMessage) baseMessage;

        // 第一个空格替换为图片icon，第二个空格用于间隔
        SpannableStringBuilder builder = new SpannableStringBuilder(" ");
        // For a praiseText of "abc", the builder holds two spaces and then "abc", five characters
        // in all.
        builder.append(" ").append(praise.praiseText);
        // The icon replaces only index 0. praise.praiseText starts at index 2, after the spacer.
        builder.setSpan(new CenterAlignImageSpan(context, R.drawable.icon_flower_red, 1), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // Setting a new builder on each bind drops the spans and text of the message bound before.
        textView.setText(builder);
        ((SGChatBackgroundView)itemView).setMsgLeft();
    }

    @Override
    public View getContentView() {
        return textView;
    }
}
