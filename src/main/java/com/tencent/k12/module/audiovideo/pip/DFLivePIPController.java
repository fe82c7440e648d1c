/*
 * Default PIP layout for the expand area. It finds the live, LebRTC and CDN render layers, the
 * container, the button and the teacher info view. It toggles PIP by resizing these views instead
 * of hiding the container. A shown PIP takes 3/4 of the given height; a hidden one collapses every
 * layer to height 1 and shows the teacher info instead.
 */
package com.tencent.k12.module.audiovideo.pip;

import android.view.View;
import android.widget.LinearLayout;

import com.tencent.k12.R;
import com.tencent.k12.module.audiovideo.expandarea.ExpandAreaController;
import com.tencent.k12.module.txvideoplayer.classlive.teacherinfo.TeacherInformationView;

public class DFLivePIPController extends LivePIPController{
    public DFLivePIPController(ExpandAreaController expandAreaController) {
        super(expandAreaController);
    }

    @Override
    protected void initViews(View view) {
        liveRootView = expandView.findViewById(R.id.pipvideo_root_view_live);
        lebRtcRootView = expandView.findViewById(R.id.pipvideo_root_view_lebrtc);
        rtmpRenderView = expandView.findViewById(R.id.pipvideo_root_view_cdn);
        container = expandView.findViewById(R.id.pip_container);
        pipButton = expandView.findViewById(R.id.pipbtn);
        teacherInfoView = new TeacherInformationView(expandView);
    }

    @Override
    public void setPIPVisibility(boolean visible, int height) {
        pipVisible = visible;
        if (visible) {
            container.setVisibility(View.VISIBLE);

            // E.g. a height of 400 gives 300 for the container and for each render layer.
            setLayoutParams(container, LinearLayout.LayoutParams.MATCH_PARENT, height * 3 / 4);
            setLayoutParams(liveRootView, LinearLayout.LayoutParams.MATCH_PARENT, height * 3 / 4);
            setLayoutParams(lebRtcRootView, LinearLayout.LayoutParams.MATCH_PARENT, height * 3 / 4);
            setLayoutParams(rtmpRenderView, LinearLayout.LayoutParams.MATCH_PARENT, height * 3 / 4);
        } else {
            // The container stays VISIBLE even when PIP is hidden; its layers are collapsed to
            // height 1 instead of being set GONE.
            container.setVisibility(View.VISIBLE);
            setLayoutParams(container, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            setLayoutParams(liveRootView, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            setLayoutParams(lebRtcRootView, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            setLayoutParams(rtmpRenderView, LinearLayout.LayoutParams.MATCH_PARENT, 1);
        }
        // The teacher info is shown exactly when PIP is hidden.
        setTeacherInfoViewState(!pipVisible);
    }

    @Override
    public void setTeacherInfoViewState(boolean visible) {
        // The base call does nothing when teacherInfoView is null, but the resize below still
        // runs.
        super.setTeacherInfoViewState(visible);
        if (visible) {
            // Showing the teacher info also collapses the PIP layers. Calling this with true
            // therefore shrinks a visible PIP while pipVisible stays true.
            container.setVisibility(View.VISIBLE);
            setLayoutParams(container, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            setLayoutParams(liveRootView, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            setLayoutParams(lebRtcRootView, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            setLayoutParams(rtmpRenderView, LinearLayout.LayoutParams.MATCH_PARENT, 1);
        }
    }

}
