/*
 * Holds chat-message rich text as a SpannableStringBuilder whose emoticon ranges carry
 * MsgText.EmotcationSpan objects. Text entering through the text constructors or through replace
 * is first run through MsgText, so spans are rebuilt from the raw text instead of being taken from
 * the caller. When MsgText.encodeSpans is set, subSequence and toString return span-free text with
 * each span range swapped for its encoded string from MsgTextUtils. toPlainText builds readable
 * text, and trim builds on the encoded string. The mode and limit fields exist so that later
 * replace calls parse with the same settings as construction.
 */
package com.tencent.k12.module.coursemsg.misc;

import android.text.Editable;
import android.text.SpannableStringBuilder;

import com.tencent.k12.module.emotionpanel.EmotcationConstants;

/**
 * 富文本,继承SpannableStringBuilder,对外提供subSequence, 和toString接口,
 * 返回纯文本或者欧拉emcatcation的普通文本和欧拉表情对应的字符串, 保证外部不破坏 两种类型的表情的span,
 * 另外直接调用set string 也会转换相应类型的表情span
 * 
 */
public class MsgTextBuilder extends SpannableStringBuilder {
    /**
     * Parsing mode handed to every MsgText that replace builds.
     */
    private int mode;
    /**
     * Size argument passed to MsgText on each replace; the constructors without a textSize
     * argument set it to 32.
     */
    private int limit;
    /**
     * Shared Editable.Factory instance; the editables it produces are decided by
     * MsgTextEditableFactory.
     */
    public static Editable.Factory factory = new MsgTextEditableFactory();

    public MsgTextBuilder(int mode) {
        this(mode, 32);
    }

    public MsgTextBuilder(int mode, int textSize) {
        this.mode = mode;
        this.limit = textSize;
    }

    public MsgTextBuilder(CharSequence text, int mode) {
        this(text, mode, 32);
    }

    public MsgTextBuilder(CharSequence text, int mode, int textSize) {
        // The text is parsed before the superclass copies it, so the initial content already has
        // its emoticon spans; mode and limit can only be stored after super returns.
        super(wrapSequence(text, mode, textSize));
        this.limit = textSize;
        this.mode = mode;
    }

    @Override
    public CharSequence subSequence(int start, int end) {
        // When MsgText.encodeSpans is false this behaves as a plain SpannableStringBuilder. When it is true,
        // the result is a span-free copy in which every EmotcationSpan range is replaced by its
        // encoded string.
        if (MsgText.encodeSpans) {

            // A full-range request returns this builder itself, spans included, rather than an
            // encoded copy, so the caller gets a live reference.
            if (start == 0 && end == length()) {
                return this;
            }
            final int len = end - start;
            char[] buf = new char[len];
            getChars(start, end, buf, 0);
            StringBuilder dst = new StringBuilder();
            dst.append(buf);

            MsgText.EmotcationSpan[] spans = getSpans(start, end, MsgText.EmotcationSpan.class);

            // A zero-length range skips span handling and returns an empty builder.
            if (len > 0) {
                for (int i = 0; i < spans.length; i++) {
                    MsgText.EmotcationSpan span = spans[i];
                    int spanStart = getSpanStart(span);
                    int spanEnd = getSpanEnd(span);
                    // Spans are clipped to [start, end] so a span only partly inside the range
                    // still has its visible part replaced; positions are then shifted by start to
                    // index into the copy.
                    if (spanStart < start) {
                        spanStart = start;
                    }

                    if (spanEnd > end) {
                        spanEnd = end;
                    }
                    if (span.isEmoji) {
                        dst.replace(spanStart - start, spanEnd - start, MsgTextUtils.getEmojiString(span.index));
                    } else {
                        dst.replace(spanStart - start, spanEnd - start, MsgTextUtils.getSysEmotcationString(span.index));
                    }
                }
            }
            return dst;
        } else {
            return super.subSequence(start, end);
        }
    }

    /**
     * 解析text,文本转化成欧拉表情
     * 
     * @param text
     *            待转化文本
     * @param mode
     *            转化模式
     * @param textSize
     *            长度
     */
    private final static CharSequence wrapSequence(CharSequence text, int mode, int textSize) {

        if (text instanceof MsgText) {
            /*
             * MsgText sequence 是不可变的,并且表情span正确 
             */
            return ((MsgText) text).getSpanned();
        } else {

            /*
             * 外部 可能会破坏 MsgText中表情span的数据,保险起见 重新生成
             */
            return new MsgText(text, mode, textSize).getSpanned();
        }
    }

    /**
     * 只要外部设置string, 都要先解析text中欧拉表情
     */
    @Override
    public SpannableStringBuilder replace(int start, int end, CharSequence text, int tbstart, int tbend) {
        final CharSequence cs;
        // Null or empty input becomes the empty string and no MsgText is built; tbstart and tbend
        // are applied to the parsed sequence cs, not to the caller's text.
        if (text != null && text.length() > 0) {
            cs = new MsgText(text, mode, limit).getSpanned();
        } else {
            cs = "";
        }
        return super.replace(start, end, cs, tbstart, tbend);
    }

    /**
     * 返回的是 字符串对应的欧拉表情转控制字符(0x14 + index)的正确序列
     */
    public String toString() {
        if (MsgText.encodeSpans) {
            final int len = length();
            char[] buf = new char[len];
            getChars(0, len, buf, 0);
            StringBuilder dst = new StringBuilder();
            dst.append(buf);
            final int textLen = dst.length();
            MsgText.EmotcationSpan[] spans = getSpans(0, len, MsgText.EmotcationSpan.class);
            for (int i = 0; i < spans.length; i++) {
                MsgText.EmotcationSpan span = spans[i];
                int spanStart = getSpanStart(span);
                int spanEnd = getSpanEnd(span);
                // Only spans lying inside the copied length are encoded; any other span keeps its
                // raw characters.
                if (spanStart < textLen && spanEnd <= textLen) {
                    if (span.isEmoji) {
                        dst.replace(spanStart, spanEnd, MsgTextUtils.getEmojiString(span.index));
                    } else {
                        dst.replace(spanStart, spanEnd, MsgTextUtils.getSysEmotcationString(span.index));
                    }
                }
            }
            return dst.toString();
        } else {
            return super.toString();
        }
    }

    /**
     * 转为纯文本, emoji显示为"[emoji]", 系统表情显示为对应的文字
     */
    public String toPlainText() {
        final int len = length();
        char[] buf = new char[len];
        getChars(0, len, buf, 0);
        StringBuffer dst = new StringBuffer();
        dst.append(buf);
        final String replaceEmoji = "[emoji]";
        MsgText.EmotcationSpan[] spans = getSpans(0, len, MsgText.EmotcationSpan.class);

        // offset tracks how far later positions have moved as each replacement changes the buffer
        // length. Example: a 2-char emoji span replaced by "[emoji]" (7 chars) adds 5, so a later
        // span at 10..12 is replaced at 15..17.
        int offset = 0;

        for (int i = 0; i < spans.length; i++) {
            MsgText.EmotcationSpan span = spans[i];

            int start = getSpanStart(span);
            int end = getSpanEnd(span);

            if (span.isEmoji) {
                dst.replace(start + offset, end + offset, replaceEmoji);
                offset += replaceEmoji.length() - (end - start);
            } else {
                // index is masked with 0x7fffffff before the array lookup, which clears its sign
                // bit.
                String text = EmotcationConstants.SYSTEM_EMOTICON_TEXT[span.index & 0x7fffffff];
                dst.replace(start + offset, end + offset, text);
                offset += text.length() - (end - start);
            }
        }
        return dst.toString();
    }

    /**
     * 去掉头尾的空白字符, 不破坏表情编码
     */
    public String trim() {

        final String text = toString();

        char[] val = text.toCharArray();
        int last = text.length() - 1;
        int st = 0;

        // 表情标记本身不算空白
        while ((st <= last) && val[st] <= ' ' && val[st] != '\u0014') {
            st++;
        }
        int end = last;
        // 紧跟在表情标记后的索引字符不算空白
        while ((end >= st) && val[end] <= ' ' && (end == 0 || val[end - 1] != '\u0014')) {
            end--;
        }
        // Returns the same string instance when nothing needed trimming.
        if (st == 0 && end == last) {
            return text;
        }
        return text.substring(st, end + 1);
    }
}
