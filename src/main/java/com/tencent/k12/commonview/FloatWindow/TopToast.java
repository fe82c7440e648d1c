/*
 * Builds a full-width coloured text banner and shows it at the top of the host Activity's decor
 * view for a fixed time. Callers set its text, with optional trailing inline images, and pick its
 * colour by type. The constructor applies the default colour, so the banner is styled even if
 * setType is never called.
 */
package com.tencent.k12.commonview.FloatWindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.k12.common.utils.Utils;

/**
 * 页面顶部的提示条：文字后接表情图标，按类型着色，显示一段时间后移除
 */
public class TopToast {
    private final Context mContext;
    private final TextView mTextView;

    public TopToast(Context context) {
        mContext = context;
        mTextView = new TextView(context);
        mTextView.setGravity(Gravity.CENTER);
        mTextView.setTextColor(Color.WHITE);
        mTextView.setTextSize(15);
        int padding = Utils.dp2px(12);
        mTextView.setPadding(padding, padding, padding, padding);
        setType("");
    }

    /**
     * @param emojiResIds 接在文字后的表情图标，为0的跳过
     */
    public void setToast(String text, int[] emojiResIds) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text == null ? "" : text);
        if (emojiResIds != null) {
            for (int resId : emojiResIds) {
                if (resId != 0) {
                    // Each image replaces one appended space. For text "Hi" and ids {a, 0, b}, the
                    // result is "Hi" plus two spaces, with span a on index 2 and span b on index
                    // 3.
                    int start = builder.length();
                    builder.append(" ");
                    builder.setSpan(new ImageSpan(mContext, resId), start, start + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        mTextView.setText(builder);
    }

    /**
     * "success" 绿色，"error" 红色，其它为普通的蓝色
     */
    public void setType(String type) {
        // All three colours share the alpha byte 0xE6, so the banner is slightly translucent; any
        // other type, including null, keeps the blue.
        int color = 0xE623B8FF;
        if ("success".equals(type)) {
            color = 0xE62CC36B;
        } else if ("error".equals(type)) {
            color = 0xE6FF5A5A;
        }
        mTextView.setBackgroundColor(color);
    }

    /**
     * 在页面顶部显示 duration 毫秒；context 不是 Activity 时不显示
     */
    public void show(long duration) {
        // Reaching the decor view needs an Activity, so other contexts show nothing and no removal
        // is scheduled.
        if (!(mContext instanceof Activity)) {
            return;
        }
        final ViewGroup decor = (ViewGroup) ((Activity) mContext).getWindow().getDecorView();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP);
        // A View can have only one parent, so detaching it first keeps addView from throwing when
        // show is called again.
        if (mTextView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mTextView.getParent()).removeView(mTextView);
        }
        decor.addView(mTextView, params);
        mTextView.postDelayed(new Runnable() {
            @Override
            public void run() {
                decor.removeView(mTextView);
            }
        }, duration);
    }
}
