/*
 * Builds the chat row for a flower gift: the sender's name, a fixed phrase, a flower icon and the
 * count. The row is aligned right for the current account's own messages and left for others.
 * getView reuses a passed-in flower layout through the holder kept in its tag, or builds a new
 * one, then rebuilds the styled text on every call. URL spans on the text get a click span that
 * reports the click and opens the URL from the current activity.
 */
package com.tencent.k12.module.coursemsg.itembuilder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.k12.R;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.Utils;
import com.tencent.k12.commonview.widget.CenterAlignImageSpan;
import com.tencent.k12.kernel.AppRunTime;
import com.tencent.k12.kernel.login.mgr.AccountMgr;
import com.tencent.k12.kernel.report.Report;
import com.tencent.k12.module.audiovideo.widget.ClassroomActivity;
import com.tencent.k12.module.coursemsg.misc.ClassroomMsgSession;
import com.tencent.k12.module.coursemsg.msg.BaseMessage;
import com.tencent.k12.module.coursemsg.msg.FlowerMessage;
import com.tencent.k12.module.coursemsg.widget.FlowerItemLayout;
import com.tencent.k12.module.coursemsg.widget.FlowerMsgTextView;
import com.tencent.k12.module.txvideoplayer.widget.TXVideoPlayerLiveActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FlowerItemBuilder implements ChatItemBuilder {

    private static final String TAG = "FlowerItemBuilder";

    @Override
    public View getView(int position, int listItemType, BaseMessage bm,
                        View convertView, ViewGroup parent,
                        OnLongClickAndTouchListener longClick) {
        if (bm == null) {
            LogUtils.e(TAG, "message is null");
            return null;
        }
        final Context context = parent.getContext();

        // A convertView of another type throws here and is treated like no convertView, so a new
        // layout is built.
        FlowerItemLayout flowerItemLayout = null;
        try {
            flowerItemLayout = (FlowerItemLayout) convertView;
        } catch (ClassCastException e) {
            LogUtils.w(TAG, "view can not be cast to FlowerMsgTextView");
        }

        FlowerMessage message = (FlowerMessage) bm;
        // The sender id is compared below to pick the side, so a message without one gets no view.
        if (TextUtils.isEmpty(message.fromUin)) {
            LogUtils.e(TAG, "fromUin is null");
            return null;
        }

        FlowerViewHolder holder;
        if (null == flowerItemLayout) {
            // The holder is stored as the layout's tag so a reused layout hands back the same text
            // view.
            holder = new FlowerViewHolder();
            holder.textView = new FlowerMsgTextView(context);
            holder.textView.setGravity(Gravity.CENTER_HORIZONTAL);
            flowerItemLayout = new FlowerItemLayout(context);
            flowerItemLayout.setId(R.id.flower_item_layout);
            flowerItemLayout.setTag(holder);
            flowerItemLayout.setGravity(Gravity.CENTER_VERTICAL);
        } else {
            holder = (FlowerViewHolder) flowerItemLayout.getTag();
        }

        //进行是谁发的消息判断，从而处理不同的样式
        if (message.fromUin.equals(
                AccountMgr.getInstance().getCurrentAccountData().getAccountId())) {
            flowerItemLayout.setOrientation(FlowerItemLayout.Orientation.RIGHT);
        } else {
            flowerItemLayout.setOrientation(FlowerItemLayout.Orientation.LEFT);
        }

        String showName = null;
        //优先显示名字
        if (!Utils.judgeNullString(message.nickName)) {
            showName = message.nickName;
        } else {
            showName = message.fromUin;
        }

        try {
            SpannableStringBuilder span = new SpannableStringBuilder();

            String formatName = Utils.getCorrectString(showName);
            span.append(formatName).append(" ");
            span.setSpan(new ForegroundColorSpan(0xff777777),
                    0, formatName.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            LogUtils.i(TAG, "formatName length" + formatName.length() + "");
            // Breaks the line by name length: 8 or 9 characters break before the phrase, 5 to 7
            // after it, and other lengths not at all. For a 6-character name the text reads: name,
            // space, the phrase, a line break, then the icon, " x " and the count.
            if (formatName.length() >= 8 && formatName.length() < 10) {
                span.append("\n");
            }

            span.append("送了 ");

            if (formatName.length() >= 5 && formatName.length() <= 7) {
                span.append("\n");
            }

            span.append("A x ");

            // "A" is a placeholder character that the loop below covers with the flower icon.
            Pattern pattern = Pattern.compile("A");
            Matcher localkmatcher = pattern.matcher(span);
            // Starting the search after the name keeps any "A" inside the name as plain text.
            localkmatcher.region(formatName.length(), span.length());
            // Every "A" after the name gets an icon span. The count is appended after this loop, so
            // it is never matched.
            while (localkmatcher.find()) {
                CenterAlignImageSpan imageSpan
                        = new CenterAlignImageSpan(context,
                        R.drawable.flower_icon,
                        DynamicDrawableSpan.ALIGN_BASELINE);
                span.setSpan(imageSpan, localkmatcher.start(), localkmatcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            span.append(String.valueOf(message.flowerCount));

            holder.textView.setText(span);
            holder.textView.setTextColor(Color.WHITE);
            holder.textView.setTextSize(14);
            holder.textView.setLinkTextColor(Color.WHITE);
            holder.textView.setGravity(Gravity.CENTER);
            // A new long-click listener is set on each bind, replacing the one from the previous
            // bind.
            holder.textView.setOnLongClickListener(new FlowerLongClickListener(this));

            CharSequence textStr = holder.textView.getText();

            if (textStr instanceof Spannable) {

                int end = textStr.length();

                Spannable sp = (Spannable) holder.textView.getText();

                // Each URL span found is overlaid with a click span over the same range, so a tap
                // runs UrlClickSpan.onClick.
                URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
                SpannableStringBuilder style = new SpannableStringBuilder(textStr);
                for (URLSpan urlS : urls) {
                    style.setSpan(new UrlClickSpan(urlS.getURL()), sp.getSpanStart(urlS), sp.getSpanEnd(urlS), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

                }

                holder.textView.setText(style);
            }
        } catch (Exception e) {
            // A failure while building the text is only logged; the row is still returned with
            // whatever text the view last held.
            LogUtils.e("BubbleTextItemBuilder_spannableString", e.getMessage());
        }
        // The text view is set as content on every bind, for both new and reused layouts, before
        // update is called.
        flowerItemLayout.setContentView(holder.textView);
        flowerItemLayout.update();
        return flowerItemLayout;
    }

    private class UrlClickSpan extends ClickableSpan {
        private String url;

        UrlClickSpan(String url) {
            this.url = url;
        }

        @Override
        public void onClick(View widget) {
            LogUtils.d(TAG, "click link");
            Activity ac = AppRunTime.getInstance().getCurrentActivity();
            // With no current activity there is nothing to start the intent from, so the click is
            // dropped without a report.
            if (ac == null) {
                return;
            }
            // The report depends on the screen: the classroom and live playback screens each send
            // their own event, and any other activity sends none.
            if (ac instanceof ClassroomActivity) {
                Report.k12Builder().setModuleName("classroom").
                        setAction(Report.Action.CLICK).
                        setTarget("link").
                        submit("classroom_click_link");
            } else if (ac instanceof TXVideoPlayerLiveActivity) {
                Report.k12Builder().setModuleName("play-back").
                        setAction(Report.Action.CLICK).
                        setTarget("link").
                        submit("video_click_link");
            }
            // A failure to start the intent, such as a URL nothing can open, is caught and
            // printed, not thrown to the view.
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                ac.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    class FlowerViewHolder {
        TextView textView = null;
    }

    /**
     * Flower rows use no classroom info, so the holder is ignored.
     */
    @Override
    public void setInfoHolder(ClassroomMsgSession.ClassroomInfoHolder mInfoPortal) {
    }

}
