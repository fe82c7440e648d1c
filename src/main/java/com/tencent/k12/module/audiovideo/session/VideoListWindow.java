/*
 * Shows a floating list of account ids in a toast-type overlay and reports which one the user
 * taps. createSubView detaches any earlier overlay, stores the context, inflates the layout,
 * builds a fresh adapter in setupListView and attaches the window. add, remove and getSize forward
 * to that adapter and do nothing, or return 0, until createSubView has built it. Tapping a row
 * passes its account to the ItemListener; unInit detaches the window and empties the adapter.
 */
package com.tencent.k12.module.audiovideo.session;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import com.tencent.edu.utils.EduLog;
import com.tencent.k12.R;
import com.tencent.k12.common.utils.Utils;
import com.tencent.k12.module.audiovideo.widget.AVVideoView;

/**
 * description:视频账号列表
 */

public class VideoListWindow {

    private static final String TAG = "Room.FloatWindow";
    private View rootView;
    private ItemListener listener;
    private VideoAccountListAdapt adapter;
    private Context context;

    interface ItemListener {
        void onItem(String account);
    }

    /**
     * The view argument is not stored or read.
     */
    public VideoListWindow(AVVideoView glRootView) {

    }

    public void setListener(ItemListener listener) {
        this.listener = listener;
    }

    public void createSubView(Context context) {
        // The detach runs with the newly passed context, before this.context is replaced.
        removeSurfaceView(context);
        this.context = context;
        WindowManager wm = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) {
            EduLog.e(TAG, "createSurfaceView fail");
            return;
        }

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.flags = WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        layoutParams.format = PixelFormat.TRANSLUCENT;
        layoutParams.windowAnimations = 0;
        // Every branch assigns TYPE_TOAST, so the window type is the same on every API level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
                layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
            } else {
                layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
            }
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
        }
        // Window is 120 by 150 dp, placed 180 dp from the start edge and 90 dp down; dp2px keeps
        // that size on any density.
        layoutParams.gravity = Gravity.START;
        layoutParams.width = Utils.dp2px(120);
        layoutParams.height = Utils.dp2px(150);
        layoutParams.x = Utils.dp2px(180);
        layoutParams.y = Utils.dp2px(90);

        try {
            rootView = View.inflate(context, R.layout.video_list_test, null);
            // setupListView runs before addView so the list has its adapter when first drawn. Each
            // call builds a new adapter, so accounts added to an earlier window are gone after the
            // window is recreated.
            setupListView(rootView);
            wm.addView(rootView, layoutParams);
        } catch (IllegalStateException e) {
            wm.updateViewLayout(rootView, layoutParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dereferences adapter without a check, so it needs createSubView to have run first.
     */
    public void unInit() {
        removeSurfaceView(context);
        adapter.clear();
    }

    public void remove(String account) {
        if (adapter != null) {
            adapter.removeAccount(account);
        }
    }

    public int getSize() {
        if (adapter != null) {
            return adapter.getCount();
        }
        return 0;
    }

    /**
     * Accounts passed before createSubView are dropped because no adapter exists yet; duplicates
     * are ignored by the adapter.
     */
    public void add(String account) {
        if (adapter != null) {
            adapter.addAccount(account);
        }
    }

    public void removeSurfaceView(Context context) {
        if (rootView == null) {
            return;
        }

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        try {
            wm.removeView(rootView);
            rootView = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setupListView(View rootView) {
        ListView listView = (ListView) rootView.findViewById(R.id.list_account);
        adapter = new VideoAccountListAdapt(context);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                if (adapter != null) {
                    // The row position indexes the adapter's list directly, so the reported
                    // account is the one shown in that row.
                    String account = (String) adapter.getItem(position);
                    if (listener != null) {
                        listener.onItem(account);
                    }
                }
            }
        });
    }
}
