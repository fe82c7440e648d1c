/*
 * Base controller for the live picture-in-picture area inside the expand area. The static build
 * method picks a subclass by course mode. The constructor has the subclass find its views through
 * initViews, sizes the container to the expand width at 4:3, and routes container clicks through
 * PipClickForwarder to the listener set later. Other methods pass teacher info and click state to
 * the TeacherInformationView and expose the three render layers.
 */
package com.tencent.k12.module.audiovideo.pip;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.tencent.edu.utils.EduLog;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.module.audiovideo.expandarea.ExpandAreaController;
import com.tencent.k12.module.audiovideo.session.EduCourseMode;
import com.tencent.k12.module.localschool.live.pip.OSLivePIPController;
import com.tencent.k12.module.studygroup.live.pip.SGLivePIPController;
import com.tencent.k12.module.txvideoplayer.classlive.teacherinfo.TeacherInformationView;

/**
 * 直播画中画（PIP）区域的控制器
 */
public abstract class LivePIPController {
    protected ExpandAreaController expandAreaController;
    // 直播视频渲染层
    protected FrameLayout liveRootView;
    // lebRtc窗口视频渲染层
    protected FrameLayout lebRtcRootView;
    // rtmp窗口视频渲染层
    protected FrameLayout rtmpRenderView;
    // PIP按钮视图
    protected FrameLayout pipButton;
    // 老师信息视图层
    protected TeacherInformationView teacherInfoView;
    // PIP容器视图
    protected RelativeLayout container;
    // 扩展区视图
    protected View expandView;
    /**
     * Only subclasses change this, in setPIPVisibility; the constructor starts it at false.
     */
    protected boolean pipVisible;

    /**
     * PipClickForwarder reads this on every click, so it can be set or replaced after
     * construction. While it is null, clicks do nothing.
     */
    protected OnClickListener containerClickListener;

    public interface OnClickListener {
        void onClick(View v);
    }

    /**
     * Course modes 11 and 8 get their own controllers; any other value falls back to
     * DFLivePIPController.
     */
    public static LivePIPController build(ExpandAreaController expandAreaController, @EduCourseMode int courseMode) {
        switch (courseMode) {
            case 11:
                return new OSLivePIPController(expandAreaController);
            case 8:
                return new SGLivePIPController(expandAreaController);
            default:
                return new DFLivePIPController(expandAreaController);
        }
    }

    public LivePIPController(ExpandAreaController expandAreaController) {
        this.expandAreaController = expandAreaController;
        this.expandView = expandAreaController.getExpandView();
        // initViews is an overridable call made from this constructor, so it runs before any
        // subclass field initializers. It must set container, which the next line dereferences.
        initViews(this.expandView);
        // The cast requires the container's parent to be a LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) container.getLayoutParams();
        layoutParams.width = expandAreaController.getExpandViewWidth();
        // 按照 4 ：3 设定 PIP 区大小
        layoutParams.height = layoutParams.width * 3 / 4;
        container.setLayoutParams(layoutParams);
        container.setOnClickListener(new PipClickForwarder(this));
        pipVisible = false;
    }

    protected abstract void initViews(View view);


    public void setTeacherInfoViewState(boolean visible) {
        if (teacherInfoView == null) {
            return;
        }
        teacherInfoView.setVisibleState(visible);
    }

    public abstract void setPIPVisibility(boolean visible, int height);

    public void setPIPContainerClickListener(OnClickListener clickListener) {
        containerClickListener = clickListener;
    }

    /**
     * 设置PIP区域是否可点击
     */
    public void enablePipClick(boolean enable) {
        if (teacherInfoView == null) {
            return;
        }
        teacherInfoView.enablePipClick(enable);
    }

    public void setTeacherInfo(String teacherName, String teacherUrl) {
        if (teacherInfoView == null) {
            return;
        }
        LogUtils.d("LivePIPController", "setTeacherInfo name %s url %s", teacherName, teacherUrl);
        // An empty or null name keeps the name already shown, while the head URL is passed on as
        // given even when empty.
        if (!TextUtils.isEmpty(teacherName)) {
            teacherInfoView.setTeacherName(teacherName);
        } else {
            EduLog.i("LivePIPController", "setTeacherInfo : name is empty not setTeacherName");
        }
        teacherInfoView.setTeacherHeadPicUrl(teacherUrl);
    }

    public void setTeacherInfoClickListener(View.OnClickListener listener) {
        // There is no null check here, unlike the other teacher methods, so this needs a subclass
        // that creates teacherInfoView.
        teacherInfoView.setOnClickListener(listener);
    }

    public FrameLayout getPIPLiveRootView() {
        return liveRootView;
    }

    public FrameLayout getPIPLebRtcRootView() {
        return lebRtcRootView;
    }

    public FrameLayout getPIPRtmpRenderView() {
        return rtmpRenderView;
    }

    /**
     * Width is always set to MATCH_PARENT and only dstHeight is applied; the callers in this code
     * pass MATCH_PARENT as dstWidth.
     */
    public void setLayoutParams(View view, int dstWidth, int dstHeight) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = dstHeight;
        view.setLayoutParams(layoutParams);
    }

    public RelativeLayout getPIPContainer() {
        return container;
    }

    public boolean isPipVisable() {
        return pipVisible;
    }
}
