/*
 * Formats a countdown's remaining milliseconds as a zero-padded minutes:seconds string and writes
 * it into the CountDownView held by the task's reference, doing nothing once that reference is
 * empty.
 */
package com.tencent.k12.module.audiovideo.vote.widget;

class CountDownTickRunnable implements Runnable {
    final CountDownView.CountDownTask countDown;

    CountDownTickRunnable(CountDownView.CountDownTask countDown) {
        this.countDown = countDown;
    }

    @Override
    public void run() {
        // Partial seconds are truncated; e.g. 125999 ms gives 125 whole seconds, so minute 2 and
        // second 5, shown as 02:05.
        long minute = countDown.remainingMillis / 1000 / 60;
        long second = countDown.remainingMillis / 1000 % 60;
        String minuteStr = String.valueOf(minute);
        String secondStr = String.valueOf(second);
        if (minute < 10) minuteStr = "0" + minute;
        if (second < 10) secondStr = "0" + second;
        if (countDown.viewRef == null) return;
        if (countDown.viewRef.get() == null) return;
        ((CountDownView) countDown.viewRef.get()).setText(String.format("%s:%s", minuteStr, secondStr));
    }
}
