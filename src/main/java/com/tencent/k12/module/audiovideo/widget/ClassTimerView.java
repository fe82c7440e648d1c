/*
 * Timer widget: the constructors inflate view_timer and keep its timer TextView, showTimerView
 * stores the time to display and posts a ClassTimerTask built from this view to the UI thread
 * handler, and onDestroy removes that task from the handler. Each showTimerView call posts another
 * run.
 */
package com.tencent.k12.module.audiovideo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.k12.R;
import com.tencent.k12.common.core.ThreadMgr;

public class ClassTimerView extends FrameLayout {
    TextView timerView;
    long displayTime;
    private Context context;
    /**
     * The same runnable instance is used for every post, so the single removeCallbacks in
     * onDestroy drops all of its pending runs.
     */
    Runnable tickRunnable = new ClassTimerTask(this);

    public ClassTimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public ClassTimerView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.view_timer, this);
        timerView = (TextView) findViewById(R.id.timer);
    }

    public void showTimerView(long displayTime) {
        this.displayTime = displayTime;
        ThreadMgr.getInstance().getUIThreadHandler().post(tickRunnable);
    }

    public void onDestroy() {
        ThreadMgr.getInstance().getUIThreadHandler().removeCallbacks(tickRunnable);
    }
}
