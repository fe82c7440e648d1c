/*
 * Syncs the vote area with VoteUtils' selected answer: 0 means none, which clears
 * hasSelectedAnswer and dims the commit text in course modes 8 and 11, and any other value sets
 * the flag.
 */
package com.tencent.k12.module.audiovideo.vote.widget;

import android.graphics.Color;

import com.tencent.k12.module.audiovideo.vote.VoteUtils;

class VoteAreaSelectionUpdater implements Runnable {
    final VoteAreaView area;

    VoteAreaSelectionUpdater(VoteAreaView area) {
        this.area = area;
    }

    @Override
    public void run() {
        if (VoteUtils.getSelectedAnswer() == 0) {
            area.hasSelectedAnswer = false;
            if (area.courseMode == 8 || area.courseMode == 11) {
                area.commitButton.setTextColor(Color.parseColor("#33ffffff"));
            }
        } else {
            area.hasSelectedAnswer = true;
            // Mode 0 gets black commit text and every other mode white.
            if (area.courseMode == 0) {
                area.commitButton.setTextColor(Color.BLACK);
            } else {
                area.commitButton.setTextColor(Color.WHITE);
            }
        }
    }
}
