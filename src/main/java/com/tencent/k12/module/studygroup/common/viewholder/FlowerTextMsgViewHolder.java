/*
 * Builds a flower-gift row as one spannable string in a centered bubble whose background is always
 * set to the left. appendSenderName stores the name in the nickName and formatName fields, and
 * appendFlowerInfo then reads formatName to decide where to break the line, so the two must run in
 * that order. The name's length alone chooses the line break. Exceptions while building the text
 * are logged, and the content view is attached afterwards in every case.
 */
package com.tencent.k12.module.studygroup.common.viewholder;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;

import com.tencent.k12.R;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.Utils;
import com.tencent.k12.commonview.widget.CenterAlignImageSpan;
import com.tencent.k12.kernel.login.mgr.AccountMgr;
import com.tencent.k12.module.coursemsg.msg.BaseMessage;
import com.tencent.k12.module.coursemsg.msg.FlowerMessage;
import com.tencent.k12.module.coursemsg.widget.FlowerItemLayout;
import com.tencent.k12.module.studygroup.common.widget.SGChatBackgroundView;
import com.tencent.k12.module.studygroup.common.widget.SGFlowerMsgBubbleTextView;
import com.tencent.k12.module.studygroup.common.widget.TextClickSpan;
import com.tencent.k12.module.studygroup.common.widget.VerticalAlignTextSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Row for FlowerMessage: sender name, "送了", a flower icon, "x", then String.valueOf(message.flowerCount).
 */
public class FlowerTextMsgViewHolder extends BaseChatMsgViewHolder {

    private static final String TAG = "ChatTextMsgViewHolder";
    private FlowerItemLayout itemLayout;
    private SGFlowerMsgBubbleTextView bubbleTextView;
    private Context context;
    /**
     * Written by appendSenderName on each bind and read by appendFlowerInfo; the fields are never
     * cleared between binds.
     */
    private String nickName = null;
    private String formatName = null;

    public FlowerTextMsgViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    public FlowerTextMsgViewHolder(Context context) {
        this(new SGChatBackgroundView(context));
        itemLayout = new FlowerItemLayout(context);
        bubbleTextView = new SGFlowerMsgBubbleTextView(context);
        // Gives the layout the fixed id R.id.flower_item_layout.
        itemLayout.setId(R.id.flower_item_layout);
        this.context = context;
        ((SGChatBackgroundView)itemView).addContentView(itemLayout);
    }

    @Override
    public void bindView(BaseMessage baseMessage, int position, int viewType) {
        if (baseMessage == null) {
            return;
        }
        // This cast is outside the try block, so a BaseMessage that is not a FlowerMessage throws
        // out of bindView.
        FlowerMessage message = (FlowerMessage) baseMessage;

        // An empty message.fromUin skips binding, so the row keeps the previous content.
        if (TextUtils.isEmpty(message.fromUin)) {
            return;
        }
        // 判断是老师的消息还是自己的消息，还是同学的
        boolean fromSelf = message.fromUin.equals(AccountMgr.getInstance().getCurrentAccountData().getAccountId());
        // Orientation goes RIGHT for the current account's gifts, while the background below is
        // always set to the left.
        itemLayout.setOrientation(fromSelf ? FlowerItemLayout.Orientation.RIGHT : FlowerItemLayout.Orientation.LEFT);
        try {
            SpannableStringBuilder builder = new SpannableStringBuilder();
            appendSenderName(builder, message);
            ((SGChatBackgroundView)itemView).setMsgLeft();
            appendFlowerInfo(builder, message);
            configureTextView(builder);
            applyUrlSpans();
        } catch (Exception e) {
            LogUtils.d(TAG, e.getMessage());
        }
        // Runs even when the try block threw, and then attaches the bubble with its earlier text.
        itemLayout.setContentView(bubbleTextView);
    }

    @Override
    public View getContentView() {
        return itemLayout;
    }

    private void appendSelfLabel(SpannableStringBuilder builder) {
        String type = "我";
        builder.append(type).append(" ");
        builder.setSpan(new AbsoluteSizeSpan(Utils.sp2px(12)), 0, type.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new VerticalAlignTextSpan(Utils.dp2px(36), Utils.dp2px(20), Utils.sp2px(12), 0, 1), 0, type.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        bubbleTextView.setRole(2);
    }

    private void appendSenderName(SpannableStringBuilder builder, FlowerMessage message) {
        if (Utils.judgeNullString(message.nickName)) {
            nickName = message.fromUin;
        } else {
            nickName = message.nickName;
        }
        // The length of formatName, not of the raw name, decides the line breaks here and in
        // appendFlowerInfo.
        formatName = Utils.getCorrectString(nickName);
        builder.append(formatName).append(" ");
        builder.setSpan(new ForegroundColorSpan(0xFF99C2EB), 0, formatName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        bubbleTextView.setRole(1);
        LogUtils.i(TAG, "formatName length" + formatName.length());
        // Names of 8 or 9 characters end the first line right after the name. A 9-character name
        // gives the name, a space, a newline, and then "送了 " on the next line.
        if (formatName.length() >= 8 && formatName.length() < 10) {
            builder.append("\n");
        }
    }

    private void appendFlowerInfo(SpannableStringBuilder builder, FlowerMessage message) {
        builder.append("送了").append(" ");
        // Names of 5 to 7 characters break after "送了 " instead, which moves the icon and count to
        // the next line. Names under 5 or of 10 and more get no newline at all.
        if (formatName.length() >= 5 && formatName.length() <= 7) {
            builder.append("\n");
        }
        // The regex region starts here, so an "A" inside the sender's name never gets the icon.
        int flowerStart = builder.length();
        // "A" is a placeholder character that the image span below draws over.
        builder.append("A").append(" ").append("x").append(" ");
        Pattern p = Pattern.compile("A");
        Matcher m = p.matcher(builder);
        // The region covers only the four characters just appended, so exactly one match is found,
        // at flowerStart.
        m.region(flowerStart, builder.length());
        while (m.find()) {
            builder.setSpan(new CenterAlignImageSpan(context, R.drawable.flower_icon, 1), m.start(), m.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // The count goes in after the span. For "Li" and flowerCount 3 the text is "Li 送了 A x 3",
        // with the icon on [6,7).
        builder.append(String.valueOf(message.flowerCount));
    }

    private void configureTextView(SpannableStringBuilder builder) {
        bubbleTextView.setText(builder);
        bubbleTextView.setTextColor(0xffffffff);
        bubbleTextView.setTextSize(14);
        bubbleTextView.setLinkTextColor(0xFFFFFFFF);
        bubbleTextView.setGravity(Gravity.CENTER);
        // Returning true consumes the long press, so the default long-click handling does not run.
        bubbleTextView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
    }

    /**
     * Does the same as in the text row: any URLSpan in the view's text gets a TextClickSpan over
     * the same range on a copy, and the copy is set back.
     */
    private void applyUrlSpans() {
        CharSequence html = bubbleTextView.getText();
        if (html instanceof Spannable) {
            int end = html.length();
            Spannable sp = (Spannable) bubbleTextView.getText();
            URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
            SpannableStringBuilder style = new SpannableStringBuilder(html);
            for (URLSpan span : urls) {
                TextClickSpan click = new TextClickSpan(span.getURL());
                style.setSpan(click, sp.getSpanStart(span), sp.getSpanEnd(span),
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            bubbleTextView.setText(style);
        }
    }
}
