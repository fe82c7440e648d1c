package com.tencent.edu.eduvodsdk.player.arm;

import com.tencent.edu.eduvodsdk.qcloud.qcloud.TranscodeItem;

import java.util.Comparator;

/**
 * Orders transcoded streams from the largest picture (width times height) to the smallest.
 */
class DescentDefinitionComparator implements Comparator<TranscodeItem> {
    @Override
    public int compare(TranscodeItem a, TranscodeItem b) {
        return Long.compare((long) b.getWidth() * b.getHeight(), (long) a.getWidth() * a.getHeight());
    }
}
