package com.tencent.k12.module.emotionpanel;

import android.util.SparseIntArray;

import com.tencent.k12.R;

/**
 * Tables of the chat emoticons. A system emoticon travels as 0x14 followed by its index char; an
 * emoji travels as its unicode code point.
 */
public class EmotcationConstants {

    public static final int SYSTEM_EMOTICON_COUNT = 180;

    // drawable and display text of each system emoticon
    public static final int[] SYSTEM_EMOTICON_RES = new int[SYSTEM_EMOTICON_COUNT];
    public static final String[] SYSTEM_EMOTICON_TEXT = new String[SYSTEM_EMOTICON_COUNT];

    // emoji code points; the first EMOJI_LOCAL_COUNT have their own drawable emoji_0000 + index
    public static final int[] EMOJI_CODES = new int[40];
    public static final int EMOJI_LOCAL_COUNT = 8;

    // code point -> emoji index
    public static final SparseIntArray EMOJI_INDEX_MAP = new SparseIntArray();

    static {
        for (int i = 0; i < SYSTEM_EMOTICON_COUNT; i++) {
            SYSTEM_EMOTICON_RES[i] = R.drawable.sys_emoticon;
            SYSTEM_EMOTICON_TEXT[i] = "/表情" + i;
        }
        for (int i = 0; i < EMOJI_CODES.length; i++) {
            EMOJI_CODES[i] = 0x1F600 + i;
            EMOJI_INDEX_MAP.put(EMOJI_CODES[i], i);
        }
    }
}
