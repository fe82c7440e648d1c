/*
 * Owns the main video zone and an optional picture-in-picture zone, both drawing through the
 * shared GraphicRendererMgr instance, and forwards render, listener and lifecycle calls to them.
 * The constructor creates and shows the main zone on the given root view. The PIP zone exists only
 * after setPIPRender, and every PIP method except preparePIPRender, including onDestroy,
 * dereferences it directly, so setPIPRender has to be called first. onResume and onPause reach
 * only the main zone, while onDestroy tears down both.
 */
package com.tencent.k12.module.audiovideo.video;

import android.content.Context;

import com.tencent.av.opengl.GraphicRendererMgr;
import com.tencent.av.opengl.ui.GLRootView;
import com.tencent.k12.kernel.AppRunTime;

/**
 * 视频render管理类
 *
 */
public class VideoRenderMgr {
    // 视频视图
    private VideoZoneLayoutView videoZoneLayoutView;
    /**
     * Stays null until setPIPRender is called.
     */
    private PIPVideoZoneLayoutView pipZoneLayoutView;
    private GraphicRendererMgr renderMgr;
    private GLRootView rootView;

    public VideoRenderMgr(GLRootView glRootView) {
        rootView = glRootView;

        initRenderer();

    }

    public GraphicRendererMgr getRenderMgr() {
        return renderMgr;
    }

    /**
     * 初始化视频Render
     */
    private void initRenderer() {
        // The application context comes from the app-wide runtime singleton, not from the root
        // view.
        Context context = AppRunTime.getInstance().getApplication().getApplicationContext();
        renderMgr = GraphicRendererMgr.getInstance();
        videoZoneLayoutView = new VideoZoneLayoutView(context, rootView, renderMgr);
        // The main zone is shown right away, whereas the PIP zone starts hidden.
        videoZoneLayoutView.showGlView();
        
    }

    public void setPIPRender(GLRootView pipRootView)
    {
        Context context = AppRunTime.getInstance().getApplication().getApplicationContext();
        // A second call replaces the stored zone, and this manager no longer forwards any calls to
        // the earlier one.
        pipZoneLayoutView = new PIPVideoZoneLayoutView(context, pipRootView, renderMgr);
    }

    /**
     * 设置第一帧显示回调
     */
    public void setFirstFrameListener(GLVideoView.OnVideoFrameRenderListener listener) {
        videoZoneLayoutView.setFirstFrameListener(listener);
    }

    public void setPIPFirstFrameListener(GLVideoView.OnVideoFrameRenderListener listener)
    {
        pipZoneLayoutView.setPIPFirstFrameListener(listener);
    }

    /**
     * 获取VideoZoneLayoutView
     */
    public VideoZoneLayoutView getVideoZoneLayoutView() {
        return videoZoneLayoutView;
    }

    public GLVideoView getPIPVideoView()
    {
        return pipZoneLayoutView.getPIPVideoView();
    }

    public void onResume() {
        videoZoneLayoutView.onResume();
    }

    public void onPause() {
        videoZoneLayoutView.onPause();
    }

    public void onDestroy() {
        videoZoneLayoutView.onDestroy();
        pipZoneLayoutView.onDestroy();
    }

    /**
     * 准备渲染视频流
     */
    public void prepareRender(String identifier, int renderType) {
        // This call matches cancelRender except for the third argument, which is true here and
        // false there.
        videoZoneLayoutView.setRemoteHasVideo(identifier, renderType, true, true);
    }

    /**
     * 取消渲染视频流
     */
    public void cancelRender(String identifier, int renderType) {
        videoZoneLayoutView.setRemoteHasVideo(identifier, renderType, false, true);
    }

    public void SetPIPRenderVisiablity(boolean bShow)
    {
        pipZoneLayoutView.showPIPView(bShow);
    }

    public void preparePIPRender(String identifier)
    {
        // Without a PIP zone, the call is skipped entirely.
        if (pipZoneLayoutView != null)
        {
            pipZoneLayoutView.setRemoteHasPIPVideo(identifier, true, true);
            Context context = AppRunTime.getInstance().getApplication().getApplicationContext();
            // 视频背景色资源
            pipZoneLayoutView.setBackgroundColor(context.getResources().getColor(2131558564));
        }
    }

    public void cancelPIPRender(String identifier)
    {
        pipZoneLayoutView.setRemoteHasPIPVideo(identifier, false, true);
    }

    public void setKeyboardMode(boolean set)
    {
        videoZoneLayoutView.setKeyboardMode(set);
    }

    public void refeshVideo()
    {
        videoZoneLayoutView.refeshVideo();
    }

    public void setPIPZOrder(int z)
    {
        // This forwards the z-order to the PIP view group, which is the zone object itself rather
        // than its video view.
        pipZoneLayoutView.setZOrder(z);
    }
}
