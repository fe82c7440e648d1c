/*
 * Adds one course card's height to CourseView.pendingScrollPos and counts the card in
 * shownLessonCount; ScrollResetRunnable and the filter click listeners later consume and zero
 * both.
 */
package com.tencent.k12.module.gotoclass;

import com.tencent.k12.module.gotoclass.widget.CourseCardView;

class HeightAccumulator implements Runnable {

    final CourseView.CourseListAdapter owner;
    final CourseCardView card;

    HeightAccumulator(CourseView.CourseListAdapter o, CourseCardView c) {
        owner = o;
        card = c;
    }

    @Override
    public void run() {
        // getHeight is 0 until the card has been laid out, so this must run after layout for the
        // sum to count.
        owner.courseView.pendingScrollPos += card.getHeight();
        owner.courseView.shownLessonCount++;
    }
}
