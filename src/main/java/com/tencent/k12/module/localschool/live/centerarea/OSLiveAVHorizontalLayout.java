package com.tencent.k12.module.localschool.live.centerarea;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.k12.R;
import com.tencent.k12.module.studygroup.live.centerarea.SGLiveAVHorizontalLayout;

/**
 * Specializes the study-group horizontal layout to host the OS student group view. setCenterView
 * replaces the centre container's content with the given view, sized to the current video width
 * and centred. It then caches the view's group animation view and video content frame. The base
 * layout's centre-view location is answered by that animation view, so setCenterView must run
 * before getCenterViewLocation.
 */
public class OSLiveAVHorizontalLayout extends SGLiveAVHorizontalLayout {

    private OSStudentGroupAnimView animGroupView;


    public OSLiveAVHorizontalLayout(Context context) {
        super(context);
    }

    public OSLiveAVHorizontalLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OSLiveAVHorizontalLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setCenterView(View v) {
        // Does nothing if the base layout has no centre container yet or the view is null, and the
        // previous content is kept.
        if (centerView == null || v == null) {
            return;
        }
        centerView.removeAllViews();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // Overrides the MATCH_PARENT width with videoWidth, so the view is only as wide as the
        // video.
        params.width = videoWidth;
        params.gravity = Gravity.CENTER;

        centerView.addView(v, params);
        animGroupView = (OSStudentGroupAnimView) v.findViewById(R.id.os_student_group_view);
        videoContentView = (FrameLayout) v.findViewById(R.id.video_content_view);
        // The cached video frame is re-laid-out through the base layout's own parameters.
        resetLayoutParam(videoContentView);
    }


    @Override
    protected void getCenterViewLocation(int[] location) {
        animGroupView.getLocationOnScreen(location);
    }

}
