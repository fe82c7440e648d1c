/*
 * Full-screen overlay with a zoom-in control. Every constructor inflates view_fs_operation into
 * this layout and attaches a ZoomInClickListener built from this view to the zoom_in child.
 * setOnClickZoomInListener stores the callback in a package-visible field. initData, refreshMsg
 * and setIsSeeTeacherTalkOnly have empty bodies.
 */
package com.tencent.k12.module.audiovideo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.tencent.k12.R;
import com.tencent.k12.module.audiovideo.session.EduSession;

/**
 * 直播间全屏操作浮层
 */

public class FullScreenOperationView extends RelativeLayout {
    private Context context;

    private View zoomInView;

    public void setOnClickZoomInListener(OnClickZoomInListener listener) {
        zoomInListener = listener;
    }

    /**
     * Null until setOnClickZoomInListener is called; assigning again replaces the previous
     * callback.
     */
    OnClickZoomInListener zoomInListener;

    public FullScreenOperationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public FullScreenOperationView(Context context) {
        super(context);
        this.context = context;
        initView();
    }


    public FullScreenOperationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.view_fs_operation, this, true);
        zoomInView = findViewById(R.id.zoom_in);
        // The click listener is attached once at inflation, possibly before any zoom-in callback
        // has been set.
        zoomInView.setOnClickListener(new ZoomInClickListener(this));
    }

    /**
     * 配置数据
     */
    public void initData(EduSession.RequestInfo info) {
    }

    /**
     * 消息变更时刷新显示
     */
    public void refreshMsg() {
    }

    /**
     * 设置当前视频状态是仅老师视频可显示
     */
    public void setIsSeeTeacherTalkOnly(boolean isTeacherTalkOnly) {
    }

    /**
     * Single-method callback for the zoom-in action; the overlay holds one at a time.
     */
    public interface OnClickZoomInListener {
        void onClickZoomIn();
    }

}
