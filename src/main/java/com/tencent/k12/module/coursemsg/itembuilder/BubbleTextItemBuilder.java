/*
 * Turns text chat messages into list rows: a bubble text view inside a reused or new
 * ChatItemLayout, placed on the right for the current account and on the left for others. The text
 * starts with a sender prefix, followed by the message text. The prefix is a badge for the current
 * account, a role badge plus a name for teachers and assistants, and a coloured name for everyone
 * else. For teacher and assistant messages, the detected web links also get a LinkClickSpan. The
 * span reports the click by the current screen and then opens the url with a VIEW intent.
 */
package com.tencent.k12.module.coursemsg.itembuilder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tencent.k12.R;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.Utils;
import com.tencent.k12.kernel.AppRunTime;
import com.tencent.k12.kernel.login.mgr.AccountMgr;
import com.tencent.k12.kernel.report.Report;
import com.tencent.k12.module.audiovideo.widget.ClassroomActivity;
import com.tencent.k12.module.coursemsg.misc.ClassroomMsgSession;
import com.tencent.k12.module.coursemsg.misc.MsgText;
import com.tencent.k12.module.coursemsg.msg.BaseMessage;
import com.tencent.k12.module.coursemsg.msg.ChatMessage;
import com.tencent.k12.module.coursemsg.msg.MsgItemDef;
import com.tencent.k12.module.coursemsg.widget.ChatItemLayout;
import com.tencent.k12.module.coursemsg.widget.ChatMsgBubbleTextView;
import com.tencent.k12.module.txvideoplayer.widget.TXVideoPlayerLiveActivity;

public class BubbleTextItemBuilder extends BubbleBaseItemBuilder {
    /**
     * Clickable span that keeps one link url and opens it from the app's current activity.
     */
    private class LinkClickSpan extends ClickableSpan {
        private String url;

        LinkClickSpan(String url) {
            super();
            this.url = url;
        }

        @Override
        public void onClick(View view) {
            LogUtils.d("BubbleTextItemBuilder", "click link");
            Activity activity = AppRunTime.getInstance().getCurrentActivity();
            // With no current activity the click is dropped: it is neither reported nor opened.
            if (activity == null) {
            }
            else {
                if ((activity instanceof ClassroomActivity)) {
                    Report.k12Builder().setModuleName("classroom").setAction(Report.Action.CLICK).setTarget(
                            "link").submit("classroom_click_link");
                }
                else if ((activity instanceof TXVideoPlayerLiveActivity)) {
                    Report.k12Builder().setModuleName("play-back").setAction(Report.Action.CLICK).setTarget(
                            "link").submit("video_click_link");
                }

                // Any failure to start the intent, such as no app able to handle the url, is only
                // printed.
                try {
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.setData(Uri.parse(this.url));
                    activity.startActivity(intent);
                }
                catch(Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Row tag that keeps the text view for reuse when a row is recycled.
     */
    class TextViewHolder {
        TextView textView;

        TextViewHolder() {
            super();
            this.textView = null;
        }
    }

    private static final String TAG = "BubbleTextItemBuilder";

    /**
     * Neither context nor adapter is kept, so the builder holds no state.
     */
    public BubbleTextItemBuilder(Context context, BaseAdapter adapter) {
        super();
    }

    @Override
    public View getView(int position, int viewType, BaseMessage message, View convertView, ViewGroup parent, OnLongClickAndTouchListener listener) {
        if (message == null) {
            LogUtils.e("BubbleTextItemBuilder", "message is null");
            return null;
        }

        ChatItemLayout layout = null;
        Context context = parent.getContext();
        try {
            layout = (ChatItemLayout) convertView;
        }
        catch(ClassCastException e) {
            LogUtils.w("BubbleTextItemBuilder", "view can not be cast to ChatMsgItemView");
        }

        // Callers must pass a ChatMessage, because any other BaseMessage throws ClassCastException
        // here.
        ChatMessage chatMessage = (ChatMessage)message;
        if (TextUtils.isEmpty(chatMessage.fromUin)) {
            LogUtils.e("BubbleTextItemBuilder", "fromUin is null");
            return null;
        }

        TextViewHolder holder = null;
        if (layout == null) {
            holder = new TextViewHolder();
            holder.textView = new ChatMsgBubbleTextView(context);
            layout = new ChatItemLayout(context);
            layout.setId(R.id.base_chat_item_layout);
            layout.setTag(holder);
        }
        else {
            // A recycled ChatItemLayout is taken to carry the TextViewHolder that this builder set
            // on it.
            holder = (TextViewHolder)layout.getTag();
        }

        // only teacher (2) and assistant (1) messages get clickable web links
        if ((chatMessage.role != 2) && (chatMessage.role != 1)) {
            holder.textView.setAutoLinkMask(0);
        }
        else {
            // Mask 1 is Linkify's web-url mask, so only web addresses become links.
            holder.textView.setAutoLinkMask(1);
        }

        layout.setOrientation((chatMessage.fromUin.equals(AccountMgr.getInstance().getCurrentAccountData().getAccountId())) ? ChatItemLayout.Orientation.RIGHT : ChatItemLayout.Orientation.LEFT);
        String nickName;
        // When Utils.judgeNullString reports the nickname as missing, the sender id stands in for
        // it.
        boolean nickNameMissing = Utils.judgeNullString(chatMessage.nickName);
        if (!nickNameMissing) {
            nickName = chatMessage.nickName;
        }
        else {
            nickName = chatMessage.fromUin;
        }

        try {
            SpannableStringBuilder builder = new SpannableStringBuilder();
            if ((chatMessage.role != 2) && (chatMessage.role != 1)) {
                // The current account's own messages show only the 我 ("me") badge, with no name.
                if (TextUtils.equals(chatMessage.fromUin, AccountMgr.getInstance().getCurrentAccountData().getAccountId())) {
                    builder.append("我").append(" ");
                    builder.setSpan(new ChatRoleImageSpan(context.getResources().getDrawable(R.drawable.chatmsg_role_myself_bg), Utils.sp2px(12f), -9194241),
                            0, "我".length(), 34);
                }
                else {
                    String correctName = Utils.getCorrectString(nickName);
                    builder.append(correctName).append(" ");
                    // The colour span covers only the name and leaves the trailing space plain.
                    builder.setSpan(new ForegroundColorSpan(-8947849), 0, correctName.length(), 33);
                }
            } else {
                    // Role 2 is labelled 老师 (teacher) and role 1 助教 (assistant), and both use the
                    // same badge drawable.
                    String roleName = (chatMessage.role == 2) ? "老师" : "助教";
                    builder.append(roleName).append(" ");
                    builder.setSpan(new ChatRoleImageSpan(context.getResources().getDrawable(R.drawable.chatmsg_role_assistant_bg), Utils.sp2px(12f), -14003), 0,
                            roleName.length(), 34);
                    String correctName = Utils.getCorrectString(nickName);
                    builder.append(correctName).append(" ");
                    // The name span starts after the role label and its space. For example, a
                    // two-character label and a four-character name give a span from 3 to 7.
                    builder.setSpan(new ForegroundColorSpan(-8947849), roleName.length() + 1, roleName.length() + correctName.length() + 1,
                            33);
            }

            // The item must be a TextItem. Any other item throws here, the catch below only logs
            // it, and the view keeps the text it had before.
            MsgText msgText = new MsgText((((MsgItemDef.TextItem)chatMessage.item)).text, 3, 16);
            builder.append(((CharSequence)msgText));
            holder.textView.setText(((CharSequence)builder));
            holder.textView.setTextColor(-1);
            holder.textView.setTextSize(14f);
            holder.textView.setLinkTextColor(-1);
            holder.textView.setOnLongClickListener(new BubbleTextLongClickListener(this));
            // Read back after setText, because with a nonzero auto-link mask setText turns the
            // detected web urls into URLSpans.
            CharSequence text = holder.textView.getText();
            if ((text instanceof Spannable)) {
                // replace the auto-detected links with spans that report the click before opening the url
                int length = ((Spannable)text).length();
                Spannable spannable = (Spannable)holder.textView.getText();
                URLSpan[] urlSpans = spannable.getSpans(0, length, URLSpan.class);
                SpannableStringBuilder linkBuilder = new SpannableStringBuilder(text);
                int spanCount = urlSpans.length;
                int index = 0;
                while(index < spanCount) {
                    URLSpan urlSpan = urlSpans[index];
                    // Each LinkClickSpan covers exactly the range of its URLSpan and is placed on
                    // a copy of the current text, which then replaces it.
                    linkBuilder.setSpan(new LinkClickSpan(urlSpan.getURL()), spannable.getSpanStart(urlSpan), spannable.getSpanEnd(urlSpan), 34);
                    ++index;
                }

                holder.textView.setText(((CharSequence)linkBuilder));
            }
        }
        catch(Exception e) {
            // Errors in building the text are only logged, and the row is still returned.
            LogUtils.e("BubbleTextItemBuilder_spannableString", e.getMessage());
        }

        layout.setErrorIcon(chatMessage.isSendFailed);
        layout.setContentView(((View)holder.textView));
        layout.update();
        return layout;
    }

    @Override
    public void setInfoHolder(ClassroomMsgSession.ClassroomInfoHolder infoHolder) {
    }
}
