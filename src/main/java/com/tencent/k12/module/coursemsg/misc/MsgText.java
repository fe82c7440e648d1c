/*
 * The constructor copies the source text into the spannable, then parse scans it once, attaching
 * an EmotcationSpan over each matched emoticon and counting them in spanCount. getSpanned hands
 * back the object itself, and clone builds a fresh instance from the same source, mode and size,
 * so the copy is reparsed and gets new spans.
 */
package com.tencent.k12.module.coursemsg.misc;

import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;

import com.tencent.k12.kernel.AppRunTime;
import com.tencent.k12.module.emotionpanel.EmotcationConstants;

/**
 * 不可变的富文本: 文本中的系统表情编码(0x14 + index)和emoji字符各挂一个EmotcationSpan.
 * mode 的第1位解析系统表情, 第2位解析emoji; textSize 是表情图的边长(dp).
 */
public class MsgText extends SpannableString implements Cloneable {

    /**
     * When on, MsgTextBuilder hands out the encoded form of each emoticon span in subSequence and
     * toString.
     */
    public static boolean encodeSpans = true;
    public static boolean disableClone = false;

    private final CharSequence source;
    private final int mode;
    private final int textSize;
    /**
     * Changed only by addSpan, so it counts the spans set by parse.
     */
    private int spanCount;

    public MsgText(CharSequence source, int mode, int textSize) {
        // A null source becomes the empty string, so parse never sees null.
        super(source == null ? "" : source);
        this.source = source == null ? "" : source;
        this.mode = mode;
        this.textSize = textSize;
        parse();
    }

    private void parse() {
        String text = source.toString();
        // Example: textSize 20 at density 2.0 gives 40-pixel images; the product is truncated
        // toward zero.
        int size = (int) (textSize * AppRunTime.getInstance().getApplication().getResources().getDisplayMetrics().density);
        for (int i = 0; i < text.length(); i++) {
            char ch = text.charAt(i);
            // When bit 1 matches here the emoji lookup is skipped for this position; a trailing
            // 0x14, or one followed by an out-of-range char, falls through to the emoji branch.
            if ((mode & 1) != 0 && ch == '\u0014' && i + 1 < text.length()
                    && text.charAt(i + 1) < EmotcationConstants.SYSTEM_EMOTICON_COUNT) {
                int index = text.charAt(i + 1);
                addSpan(new EmotcationSpan(MsgTextUtils.getSysEmotcationDrawable(index, false), false, index, size), i, i + 2);
                // Skips the index char so it is not scanned again.
                i++;
            } else if ((mode & 2) != 0) {
                int codePoint = text.codePointAt(i);
                int index = EmotcationConstants.EMOJI_INDEX_MAP.get(codePoint, -1);
                if (index != -1) {
                    int end = i + Character.charCount(codePoint);
                    addSpan(new EmotcationSpan(MsgTextUtils.getEmojiDrawable(index), true, index, size), i, end);
                    // Leaves i on the span's last char so the loop's increment moves past it; a
                    // surrogate-pair emoji advances two chars.
                    i = end - 1;
                }
            }
        }
    }

    private void addSpan(EmotcationSpan span, int start, int end) {
        setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanCount++;
    }

    /**
     * The sequence with its emoticon spans.
     */
    public CharSequence getSpanned() {
        return this;
    }

    public int getSpanCount() {
        return spanCount;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return new MsgText(source, mode, textSize);
    }

    /**
     * 表情span: isEmoji 区分emoji和系统表情, index 是表中的序号.
     */
    public static class EmotcationSpan extends ImageSpan {
        public final boolean isEmoji;
        public final int index;

        EmotcationSpan(Drawable drawable, boolean isEmoji, int index, int size) {
            super(drawable, ImageSpan.ALIGN_BOTTOM);
            drawable.setBounds(0, 0, size, size);
            this.isEmoji = isEmoji;
            this.index = index;
        }
    }
}
