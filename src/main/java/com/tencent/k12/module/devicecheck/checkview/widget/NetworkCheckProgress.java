/*
 * Shows a network check progress bar that fills by itself, plus the animated dots text. init
 * builds the views, creates the Handler and the increment task, and starts the dots at once.
 * startRun restarts the bar from zero and lets the task add 1 every 60 ms up to 100, and onStop
 * cancels both the task and the dots.
 */
package com.tencent.k12.module.devicecheck.checkview.widget;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.k12.R;
import com.tencent.k12.common.utils.TextViewUtils;

public class NetworkCheckProgress extends FrameLayout {

    private ProgressBar progressBar;
    private TextView tipsText;

    public int percent;
    int progress;
    Handler handler;
    private LoadingPoint loadingPoint;
    boolean finished;
    private double tick;
    private Runnable progressTask;
    private final String TAG = "NetworkCheckProgress";
    public NetworkCheckProgress(@NonNull Context context) {
        super(context);
        init();
    }

    public NetworkCheckProgress(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void init() {
        finished = false;
        LayoutInflater.from(getContext()).inflate(R.layout.view_network_check_process, this);
        progressBar = (ProgressBar)findViewById(R.id.progress);
        tipsText = (TextView)findViewById(R.id.tv_tips);
        // A Handler built with no arguments binds to the Looper of the constructing thread, so
        // this view must be built on a thread that has one, normally the UI thread.
        handler = new Handler();
        progressTask = new ProgressIncrementTask(this);
        TextViewUtils.setTextViewFonts(tipsText,"STYuanti-SC-Bold.ttf");
        loadingPoint = new LoadingPoint(tipsText);
        loadingPoint.start();
    }

    /**
     * desc 设置Progress
     * param percent 进度
     * param withAnimation 是否有动画
     */
    public void setPercentProcess(int percent, boolean withAnimation) {
        progress = percent;
        // The bar only moves forward; a smaller value still updates the progress field but leaves
        // the bar as it is.
        if (progress > progressBar.getProgress()) {
            // The two-argument setProgress with animation exists only from API 24, so older
            // releases set the value without animation.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                progressBar.setProgress(percent, withAnimation);
            } else {
                progressBar.setProgress(percent);
            }
        }
    }

    public void startRun() {
        progress = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The bar is reset directly because setPercentProcess will not move it backwards.
            progressBar.setProgress(0, false);
        } else {
            progressBar.setProgress(0);
        }

        handler.postDelayed(progressTask, 60);
    }

    public void onStop(){
        handler.removeCallbacks(progressTask);
        if (loadingPoint != null) {
            loadingPoint.stop();
        }
    }
}
