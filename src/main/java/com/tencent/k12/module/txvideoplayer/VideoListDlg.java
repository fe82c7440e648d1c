/*
 * A full-screen dialog listing playback videos in a pull-to-refresh list with pulling turned off.
 * Callers pass the entries with setLessonList and the current position with setCurrentVidIndex.
 * LessonListAdapter and LessonItemClickListener receive this dialog, and the selected vid and
 * title are read back through getters. show sizes the window to the display and refreshes the
 * adapter each time; a touch released outside the list view dismisses the dialog.
 */
package com.tencent.k12.module.txvideoplayer;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tencent.k12.R;

import java.util.ArrayList;

public class VideoListDlg extends Dialog {
    Context context;
    ArrayList<PlayVideoList.PlayBackVideoInfo> lessonList;
    private PullToRefreshListView listView;
    private LessonListAdapter adapter;
    String selectedVid;
    String selectedVidTitle;
    int currentVidIndex;

    public VideoListDlg(Context context) {
        super(context);
        this.context = context;
    }

    public VideoListDlg(Context context, int themeResId) {
        super(context, themeResId);
        this.context =  context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_txvideo_list_dialog);

        listView = (PullToRefreshListView)findViewById(R.id.lesson_dialog_lv);

        adapter = new LessonListAdapter(this);
        // DISABLED turns off the pull gestures, so the view behaves as a plain list.
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(
                new LessonItemClickListener(this)
        );
    }

    public void setLessonList(ArrayList<PlayVideoList.PlayBackVideoInfo> lessonList) {
        this.lessonList = lessonList;
    }

    @Override
    public void show() {
        // Casts context to Activity, so the dialog must be built with one.
        Display display = ((Activity)context).getWindowManager().getDefaultDisplay();
        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.RIGHT;
        lp.height = (int) (1.0 * display.getHeight());
        lp.width = (int) (1.0 * display.getWidth());
        lp.alpha = 1.0f; // 设置本身透明度
        window.setAttributes(lp);

        this.setCanceledOnTouchOutside(true);

        super.show();
        // Dialog.show runs onCreate on the first display, so the adapter exists by here; notifying
        // on every show picks up a list passed to setLessonList since the last display.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

    }

    public void setCurrentVidIndex(int index) {
        currentVidIndex = index;
    }

    public String getSelectedVid() {
        return selectedVid;
    }

    public String getSelectedVidTitle() {
        return selectedVidTitle;
    }

    public int getCurrenVidIndex() {
        return currentVidIndex;
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch(event.getAction()) {
            case MotionEvent.ACTION_UP:
                // The list view's bounds decide what counts as inside; with the window covering
                // the whole screen, this replaces the outside-touch cancel for taps beside the
                // list.
                if (event.getX() > listView.getLeft() && event.getX() < listView.getRight()
                        && (event.getY() > listView.getTop() && event.getY() < listView.getBottom())) {

                } else {
                    dismiss();
                }
                break;
        }
        return super.onTouchEvent(event);
    }
}
