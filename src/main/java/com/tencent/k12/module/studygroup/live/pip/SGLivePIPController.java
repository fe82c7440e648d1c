/*
 * Lays out the study-group picture-in-picture area inside the expand panel. It binds the container
 * and three video root views, and on API 21 and up clips the container through an outline
 * provider. It resizes those views when picture-in-picture or the teacher info view is toggled.
 * setPIPVisibility sets the sizes and then calls setTeacherInfoViewState with the opposite flag,
 * so both paths agree on the container height. initViews must run first, because the sizing
 * methods dereference the bound views.
 */
package com.tencent.k12.module.studygroup.live.pip;

import android.os.Build;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.RequiresApi;

import com.tencent.k12.R;
import com.tencent.k12.common.utils.Utils;
import com.tencent.k12.module.audiovideo.expandarea.ExpandAreaController;
import com.tencent.k12.module.audiovideo.pip.LivePIPController;
import com.tencent.k12.module.txvideoplayer.classlive.teacherinfo.TeacherInformationView;

/**
 * 学习小组的画中画处理类
 */
public class SGLivePIPController extends LivePIPController
{
    private static final String TAG = "SGPIPController";

    /**
     * Created once on API 21 and up and reused after that. It stays null on older devices, where
     * no clipping is applied.
     */
    private ViewOutlineProvider outlineProvider;

    public SGLivePIPController(ExpandAreaController pipPanel)
    {
        super(pipPanel);
    }

    @Override
    protected void initViews(View expandViewRoot)
    {
        liveRootView = (FrameLayout)expandView.findViewById(R.id.sg_pipvideo_root_view_live);
        lebRtcRootView = (FrameLayout)expandView.findViewById(R.id.sg_pipvideo_root_view_lebrtc);
        rtmpRenderView = (FrameLayout)expandView.findViewById(R.id.sg_pipvideo_root_view_cdn);
        container = (RelativeLayout)expandView.findViewById(R.id.sg_pip_container);
        pipButton = (FrameLayout)expandView.findViewById(R.id.pipbtn);
        teacherInfoView = new TeacherInformationView(expandView);
        // setClipToOutline and setOutlineProvider exist only from API 21, so older devices keep
        // the container unclipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            initOutlineProvider();
            applyOutlineClip(container);
        }
    }


    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void initOutlineProvider()
    {
        // Keeps a repeated initViews call from replacing the provider that is already installed.
        if (outlineProvider != null)
        {
            return;
        }
        outlineProvider = new SGPipOutlineProvider(this);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void applyOutlineClip(View view)
    {
        if (outlineProvider == null)
        {
            return;
        }
        view.setClipToOutline(true);
        view.setOutlineProvider(outlineProvider);
    }

    @Override
    public void setPIPVisibility(boolean visibility, int height)
    {
        this.pipVisible = visibility;
        if (visibility)
        {
            container.setVisibility(View.VISIBLE);
            // Visible gives the container 10dp top and right margins, and gives it and every
            // render root three quarters of the given height. For example, a height of 400 gives
            // 300 px each.
            setLayoutMargins(container, 10);
            setLayoutParams(container, LinearLayout.LayoutParams.MATCH_PARENT, height * 3 / 4);

            setLayoutParams(liveRootView, LinearLayout.LayoutParams.MATCH_PARENT, height * 3 / 4);
            setLayoutParams(lebRtcRootView, LinearLayout.LayoutParams.MATCH_PARENT, height * 3 / 4);
            setLayoutParams(rtmpRenderView, LinearLayout.LayoutParams.MATCH_PARENT, height * 3 / 4);
        }
        else
        {
            // Hidden leaves the container VISIBLE but collapses it and the render roots to zero
            // height with no margins.
            container.setVisibility(View.VISIBLE);
            setLayoutMargins(container, 0);
            setLayoutParams(container, LinearLayout.LayoutParams.MATCH_PARENT, 0);
            setLayoutParams(liveRootView, LinearLayout.LayoutParams.MATCH_PARENT, 0);
            setLayoutParams(lebRtcRootView, LinearLayout.LayoutParams.MATCH_PARENT, 0);
            setLayoutParams(rtmpRenderView, LinearLayout.LayoutParams.MATCH_PARENT, 0);
        }

        // Teacher info is shown exactly when picture-in-picture is hidden.
        setTeacherInfoViewState(!visibility);
    }

    private void setLayoutMargins(RelativeLayout relativeLayout, float margins)
    {
        // The cast requires the container's parent to be a LinearLayout, or a ClassCastException
        // is thrown. Only the top and right margins change.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) relativeLayout.getLayoutParams();
        params.topMargin = Utils.dp2px(margins);
        params.rightMargin = Utils.dp2px(margins);
        relativeLayout.setLayoutParams(params);
    }

    @Override
    public void setTeacherInfoViewState(boolean show)
    {
        super.setTeacherInfoViewState(show);
        // Showing teacher info always collapses the video area to zero height, whatever the
        // earlier size. Hiding it leaves the sizes unchanged.
        if (show)
        {
            container.setVisibility(View.VISIBLE);
            setLayoutMargins(container, 0);
            setLayoutParams(container, LinearLayout.LayoutParams.MATCH_PARENT, 0);
            setLayoutParams(liveRootView, LinearLayout.LayoutParams.MATCH_PARENT, 0);
            setLayoutParams(lebRtcRootView, LinearLayout.LayoutParams.MATCH_PARENT, 0);
            setLayoutParams(rtmpRenderView, LinearLayout.LayoutParams.MATCH_PARENT, 0);
        }
    }
}
