package com.tencent.k12.module.emotionpanel;

import android.graphics.drawable.Drawable;

import com.tencent.k12.module.coursemsg.misc.MsgTextUtils;

import java.util.List;

/**
 * A system emoticon, by index.
 */
public class SystemEmoticonInfo extends EmoticonInfo {

    public final int index;

    public SystemEmoticonInfo(int index) {
        this.index = index;
    }

    @Override
    public Drawable getDrawable() {
        return MsgTextUtils.getSysEmotcationDrawable(index, false);
    }

    /**
     * Fills the panel's list with every system emoticon and returns it.
     */
    public static List<EmoticonInfo> getEmoticonList(EmoticonPanelInfo panel) {
        List<EmoticonInfo> list = panel.getList();
        for (int i = 0; i < EmotcationConstants.SYSTEM_EMOTICON_COUNT; i++) {
            list.add(new SystemEmoticonInfo(i));
        }
        return list;
    }
}
