/*
 * Sets the bar to the given percentage and writes a matching "completed" label; for example, 42
 * shows "已完成42%", since %% prints a literal percent sign.
 */
package com.tencent.k12.module.download.upgrade;

import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.Locale;

final class ProgressUpdateTask implements Runnable {
    final ProgressBar progressBar;
    final int progress;
    final TextView textView;
    ProgressUpdateTask(ProgressBar bar, int i, TextView view) {
        this.progressBar = bar;
        this.progress = i;
        this.textView = view;
    }
    @Override
    public void run() {
        progressBar.setProgress(progress);
        textView.setText(String.format(Locale.CHINESE, "已完成%d%%", progress));
    }
}
