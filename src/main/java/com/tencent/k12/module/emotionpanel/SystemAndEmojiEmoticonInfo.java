package com.tencent.k12.module.emotionpanel;

import android.graphics.drawable.Drawable;

import com.tencent.k12.module.coursemsg.misc.MsgTextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A cell of the mixed panel: type 1 a system emoticon, type 2 an emoji, by index. Each section
 * fills whole pages of PAGE_SIZE cells (the last cell of a page is the delete key); type 2 with
 * index -1 pads the last emoji page.
 */
public class SystemAndEmojiEmoticonInfo extends EmoticonInfo {

    public static final int TYPE_SYSTEM = 1;
    public static final int TYPE_EMOJI = 2;
    static final int PAGE_SIZE = 20;

    public static int systemPageCount = pages(EmotcationConstants.SYSTEM_EMOTICON_COUNT);
    public static int emojiPageCount = pages(EmotcationConstants.EMOJI_CODES.length);

    public final int type;
    public final int index;

    public SystemAndEmojiEmoticonInfo(int type, int index) {
        this.type = type;
        this.index = index;
    }

    private static int pages(int count) {
        return (count + PAGE_SIZE - 1) / PAGE_SIZE;
    }

    @Override
    public Drawable getDrawable() {
        if (index < 0) {
            return null;
        }
        return type == TYPE_SYSTEM ? MsgTextUtils.getSysEmotcationDrawable(index, false) : MsgTextUtils.getEmojiDrawable(index);
    }

    public static List<EmoticonInfo> getEmoticonList() {
        List<EmoticonInfo> list = new ArrayList<>();
        for (int i = 0; i < systemPageCount * PAGE_SIZE; i++) {
            list.add(new SystemAndEmojiEmoticonInfo(TYPE_SYSTEM, i < EmotcationConstants.SYSTEM_EMOTICON_COUNT ? i : -1));
        }
        for (int i = 0; i < emojiPageCount * PAGE_SIZE; i++) {
            list.add(new SystemAndEmojiEmoticonInfo(TYPE_EMOJI, i < EmotcationConstants.EMOJI_CODES.length ? i : -1));
        }
        return list;
    }
}
