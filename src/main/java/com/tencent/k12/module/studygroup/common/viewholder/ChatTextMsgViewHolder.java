/*
 * Renders a text chat message as one spannable string in a bubble placed on the left or right: a
 * role label or the sender's name first, then the message text. bindView chooses the label branch
 * from message.role and the sender id, appends the text, sets it on the bubble, and then replaces
 * any URLSpan on the view with a TextClickSpan over the same range. Any exception while building
 * the text is logged at debug level, and the error icon and content view are set afterwards in
 * every case.
 */
package com.tencent.k12.module.studygroup.common.viewholder;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.view.View;

import androidx.annotation.NonNull;

import com.tencent.k12.R;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.Utils;
import com.tencent.k12.kernel.login.mgr.AccountMgr;
import com.tencent.k12.module.coursemsg.misc.MsgText;
import com.tencent.k12.module.coursemsg.msg.BaseMessage;
import com.tencent.k12.module.coursemsg.msg.ChatMessage;
import com.tencent.k12.module.coursemsg.msg.MsgItemDef;
import com.tencent.k12.module.coursemsg.widget.ChatItemLayout;
import com.tencent.k12.module.studygroup.common.widget.SGChatBackgroundView;
import com.tencent.k12.module.studygroup.common.widget.SGChatMsgBubbleTextView;
import com.tencent.k12.module.studygroup.common.widget.TextClickSpan;
import com.tencent.k12.module.studygroup.common.widget.VerticalAlignTextSpan;

public class ChatTextMsgViewHolder extends BaseChatMsgViewHolder {
    private static final String TAG = "ChatTextMsgViewHolder";
    private Context context;
    /**
     * Created once per holder and reused for every bind, so each bind resets the auto-link mask,
     * orientation, bubble role and text.
     */
    private ChatItemLayout itemLayout;
    private SGChatMsgBubbleTextView bubbleTextView;

    public ChatTextMsgViewHolder(Context context) {
        this(new SGChatBackgroundView(context));
        itemLayout = new ChatItemLayout(context);
        bubbleTextView = new SGChatMsgBubbleTextView(context);
        // Gives the layout the fixed id R.id.base_chat_item_layout.
        itemLayout.setId(R.id.base_chat_item_layout);
        this.context = context;
        ((SGChatBackgroundView)itemView).addContentView(itemLayout);
    }

    /**
     * Leaves itemLayout and bubbleTextView null, so only the Context constructor gives a holder
     * that bindView can fill.
     */
    public ChatTextMsgViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    public void bindView(BaseMessage baseMessage, int position, int viewType) {
        if (baseMessage == null) {
            return;
        }
        // This cast is outside the try block, so a BaseMessage that is not a ChatMessage throws
        // out of bindView.
        ChatMessage message = (ChatMessage) baseMessage;

        // An empty message.fromUin skips the whole bind, so the row keeps the previous message's
        // content.
        if (TextUtils.isEmpty(message.fromUin)) {
            return;
        }

        // 老师与助教的消息自动识别网址链接
        if (message.role == 2 || message.role == 1) {
            // The mask has to be cleared in the else branch, because the bubble is reused and
            // would otherwise keep auto-linking after a teacher message.
            bubbleTextView.setAutoLinkMask(Linkify.WEB_URLS);
        } else {
            bubbleTextView.setAutoLinkMask(0);
        }

        // 判断是老师的消息还是自己的消息，还是同学的
        boolean fromSelf = message.fromUin.equals(AccountMgr.getInstance().getCurrentAccountData().getAccountId());
        // fromUin is known to be non-empty here, so the equals call above cannot fail on it.
        itemLayout.setOrientation(fromSelf ? ChatItemLayout.Orientation.RIGHT : ChatItemLayout.Orientation.LEFT);
        try {
            SpannableStringBuilder builder = new SpannableStringBuilder();
            // The role is checked before the sender id. So a role 1 or 2 message sent by the
            // current account gets RIGHT orientation from fromSelf, but the teacher label and
            // setMsgLeft.
            if (message.role == 2 || message.role == 1) {
                // 老师或助教消息
                appendTeacherLabel(builder, message);
                ((SGChatBackgroundView)itemView).setMsgLeft();
            } else if (TextUtils.equals(message.fromUin, AccountMgr.getInstance().getCurrentAccountData().getAccountId())) {
                // 自己
                appendSelfLabel(builder);
                ((SGChatBackgroundView)itemView).setMsgRight();
            } else {
                // 同学消息
                appendSenderName(builder, message);
                ((SGChatBackgroundView)itemView).setMsgLeft();
            }
            // The text is appended after the label, so the label spans, which start at index 0,
            // keep their offsets.
            appendMessageText(builder, message);

            // setText must come before applyUrlSpans, which reads the spans back from the view
            // after auto-linking has added its URLSpans.
            configureTextView(builder);

            applyUrlSpans();
        } catch (Exception e) {
            LogUtils.d(TAG, e.getMessage());
        }
        // Runs even when the try block threw, and in that case the bubble is attached with the
        // text it held before.
        itemLayout.setErrorIcon(message.isSendFailed);
        itemLayout.setContentView(bubbleTextView);
    }

    @Override
    public View getContentView() {
        return itemLayout;
    }

    /**
     * Span offsets assume the builder is still empty. Example: role 2 with nickname "Li" builds
     * "老师 Li ", with the size and vertical-align spans on [0,2) and the color span on [3,5).
     */
    private void appendTeacherLabel(SpannableStringBuilder builder, ChatMessage message) {
        LogUtils.d(TAG, "appendTeacherLabel");
        // Uses message.fromUin when Utils.judgeNullString(message.nickName) is true.
        String nickName = Utils.judgeNullString(message.nickName) ? message.fromUin : message.nickName;
        String type;
        // Only roles 1 and 2 reach this method, so the else branch means role 1.
        if (message.role == 2) {
            type = "老师";
        } else {
            type = "助教";
        }
        builder.append(type).append(" ");
        builder.setSpan(new AbsoluteSizeSpan(Utils.sp2px(12)), 0, type.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new VerticalAlignTextSpan(Utils.dp2px(36), Utils.dp2px(20), Utils.sp2px(12), 0, 2), 0, type.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The color span is sized from this corrected name, because the corrected name is the one
        // appended.
        nickName = Utils.getCorrectString(nickName);
        builder.append(nickName).append(" ");
        builder.setSpan(new ForegroundColorSpan(0xFF99C2EB), type.length()+1, type.length()+nickName.length()+1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Role values passed to the bubble: 0 in the teacher branch, 2 for the current account,
        // and 1 for classmates.
        bubbleTextView.setRole(0);
    }

    /**
     * Builds "我 " with both spans on index 0 only. VerticalAlignTextSpan gets 1 as its last
     * argument here, where the teacher label passes 2.
     */
    private void appendSelfLabel(SpannableStringBuilder builder) {
        String type = "我";
        builder.append(type).append(" ");
        builder.setSpan(new AbsoluteSizeSpan(Utils.sp2px(12)), 0, type.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new VerticalAlignTextSpan(Utils.dp2px(36), Utils.dp2px(20), Utils.sp2px(12), 0, 1), 0, type.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        bubbleTextView.setRole(2);
    }

    /**
     * There is no label, so the colored name starts at index 0. For example, "Wang" gets the color
     * span on [0,4) and is followed by a space.
     */
    private void appendSenderName(SpannableStringBuilder builder, ChatMessage message) {
        String nickName = Utils.judgeNullString(message.nickName) ? message.fromUin : message.nickName;
        nickName = Utils.getCorrectString(nickName);
        builder.append(nickName).append(" ");
        builder.setSpan(new ForegroundColorSpan(0xFF99C2EB), 0, nickName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        bubbleTextView.setRole(1);
    }

    /**
     * message.item must be a TextItem. Otherwise the cast throws, and the catch in bindView only logs
     * it.
     */
    private void appendMessageText(SpannableStringBuilder builder, ChatMessage message) {
        MsgItemDef.TextItem item = (MsgItemDef.TextItem) message.item;
        MsgText msgText = new MsgText(item.text, 3, 16);
        builder.append(msgText);
    }

    private void configureTextView(SpannableStringBuilder builder) {
        bubbleTextView.setText(builder);
        bubbleTextView.setTextColor(0xffffffff);
        bubbleTextView.setTextSize(14);
        bubbleTextView.setLinkTextColor(0xFFFFFFFF);
        // Returning true consumes the long press, so the TextView's default long-click handling
        // does not run.
        bubbleTextView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
    }

    /**
     * Copies the view's text into a new builder, which keeps the existing spans, then adds a
     * TextClickSpan over the range of each URLSpan and sets the copy back. Each link therefore
     * ends up with both spans. Text that is not Spannable is left unchanged.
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
                // SPAN_EXCLUSIVE_INCLUSIVE lets text inserted at the link's end extend the click
                // span, but not text inserted at its start.
                style.setSpan(click, sp.getSpanStart(span), sp.getSpanEnd(span),
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            bubbleTextView.setText(style);
        }
    }
}
