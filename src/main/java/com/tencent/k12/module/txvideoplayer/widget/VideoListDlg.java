/*
 * Shows the playlist as a dialog sized to the full display and anchored to the right, listing the
 * PlayVideoInfo entries given through setLessonList. The adapter and the item click listener are
 * both built with this dialog. selectedVid, selectedVidTitle and currentVidIndex are exposed
 * through getters, and a touch released outside the list closes the dialog.
 */
package com.tencent.k12.module.txvideoplayer.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tencent.k12.R;
import com.tencent.k12.module.txvideoplayer.player.TXPlayVideoHelper.PlayVideoInfo;

import java.util.ArrayList;

public class VideoListDlg extends Dialog {
    Context context;
    String selectedVid;
    String selectedVidTitle;
    int currentVidIndex;
    ArrayList<PlayVideoInfo> lessonList;
    private PullToRefreshListView listView;
    private VideoListAdapter adapter;

    public VideoListDlg(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    public VideoListDlg(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.txv_video_select_dlg);
        listView = (PullToRefreshListView) findViewById(R.id.video_list);
        adapter = new VideoListAdapter(this);
        // DISABLED turns off pull to refresh, so the view acts as a plain list.
        listView.setMode(Mode.DISABLED);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new VideoItemClickListener(this));
    }

    public void setLessonList(ArrayList<PlayVideoInfo> mList) {
        lessonList = mList;
    }

    @Override
    public void show() {
        // Needs an Activity context; the window is sized to the display's full width and height
        // each time it is shown.
        Display d = ((Activity) context).getWindowManager().getDefaultDisplay();
        Window dlgWindow = getWindow();
        WindowManager.LayoutParams p = dlgWindow.getAttributes();
        p.gravity = Gravity.RIGHT;
        p.height = (int) (d.getHeight() * 1.0);
        p.width = (int) (d.getWidth() * 1.0);
        p.alpha = 1.0f;
        dlgWindow.setAttributes(p);
        setCanceledOnTouchOutside(true);
        super.show();
        // onCreate runs inside the first super.show(), so the adapter exists by here; the refresh
        // picks up any list set since the last show.
        if (adapter != null){
            adapter.notifyDataSetChanged();
        }
    }

    public void setCurrentVidIndex(int currentVidIndex) {
        this.currentVidIndex = currentVidIndex;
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
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                // 点击列表以外的区域时关闭
                if (event.getX() > listView.getLeft() && event.getX() < listView.getRight()
                        && event.getY() > listView.getTop() && event.getY() < listView.getBottom()){

                } else {
                    dismiss();
                }

        }
        return super.onTouchEvent(event);
    }
}
