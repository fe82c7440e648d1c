/*
 * Keeps a list of video zones, each matched by a user id and a video type, and implements IRender
 * by routing per-user calls to the matching zone. addRenderView creates a VideoZoneLayoutView on
 * first use, on a given GLRootView or on a new one filling a parent, and afterwards only reshows
 * it. cancelRender marks the zone as having no remote video, detaches its root view and drops it.
 * Lifecycle calls go to every zone, and onDestroy empties both the list and the not-cut set.
 */
package com.tencent.edulivesdk.video;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.av.opengl.GraphicRendererMgr;
import com.tencent.av.opengl.ui.GLRootView;
import com.tencent.edu.utils.EduLog;
import com.tencent.edulivesdk.adapt.IEduLive;
import com.tencent.edulivesdk.adapt.IRender;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class VideoRenderMgr implements IRender {

    private static final String TAG = "EduLive.VideoRenderMgr";
    /**
     * Searched linearly by findViewById; the first matching zone wins.
     */
    private List<BaseVideoZoneLayoutView> zoneViews = new ArrayList<>();
    private GraphicRendererMgr rendererMgr;
    private Context context;
    /**
     * Read only when a render view is added, so later changes reach a zone only on its next
     * addRenderView.
     */
    private Set<String> notCutUins = new HashSet<>();

    public VideoRenderMgr(Context context) {
        this.context = context;
        rendererMgr = GraphicRendererMgr.getInstance();
    }

    public void addNotCutUin(String uin) {
        notCutUins.add(uin);
    }

    public void removeNotCutUin(String uin) {
        notCutUins.remove(uin);
    }

    /**
     * If a zone already exists for this uin and type, it is only reshown and the glRootView
     * argument is not used.
     */
    public void addRenderView(GLRootView glRootView, String uin,int type) {
        BaseVideoZoneLayoutView zoneView = findViewById(uin, type);
        EduLog.w(TAG, "addRenderView  " + uin + " type " + type + " " + zoneView);
        if (zoneView == null) {
            zoneView = new VideoZoneLayoutView(context, glRootView, rendererMgr);
            zoneView.setUser(uin, type);
            zoneView.showGlView();
            zoneViews.add(zoneView);
        }else{
            zoneView.showGlView();
        }
        // Applied on both the create and reuse paths, so the current not-cut state is pushed each
        // time.
        zoneView.setForceNotCut(notCutUins.contains(uin));
    }

    public void addRenderView(ViewGroup parent, String uin,int type) {
        BaseVideoZoneLayoutView zoneView = findViewById(uin, type);
        EduLog.w(TAG, "addRenderView  " + uin + " type " + type + " " + zoneView);
        if (zoneView == null) {
            // A null parent abandons the add without registering any zone.
            GLRootView glRootView = addRootViewToParent(parent);
            if (glRootView == null){
                return;
            }
            zoneView = new VideoZoneLayoutView(context, glRootView, rendererMgr);
            zoneView.setUser(uin, type);
            zoneView.showGlView();
            zoneViews.add(zoneView);
        }else{
            zoneView.showGlView();
        }
        zoneView.setForceNotCut(notCutUins.contains(uin));
    }

    private GLRootView addRootViewToParent(ViewGroup parent) {
        if (parent == null) {
            EduLog.w(TAG, "addRootViewToParent : parent is null");
            return null;
        }
        EduLog.w(TAG, "addRootViewToParent parent removeAllViews " + parent);
        // Everything already in parent is removed before the new full-size GLRootView is added.
        parent.removeAllViews();
        GLRootView glRootView = new GLRootView(context);
        glRootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        parent.addView(glRootView);
        EduLog.w(TAG, "addRootViewToParent glRootView " + glRootView + " add Parent " + parent);
        return glRootView;
    }

    /**
     * Does nothing if no zone exists yet, so addRenderView has to come first.
     */
    public void prepareRender(String uin,int type) {
        BaseVideoZoneLayoutView zoneView = findViewById(uin,type);
        EduLog.w(TAG, "prepareRender:" + uin + " type:" + type + " view:" + zoneView);
        if ( zoneView != null) {
            zoneView.setRemoteHasVideo(uin,type,true,false);
        }
    }

    public void cancelRender(String uin,int type) {
        BaseVideoZoneLayoutView zoneView = findViewById(uin,type);
        EduLog.w(TAG, "cancelRender:" + uin + " type:" + type + " view:" + zoneView);
        if ( zoneView != null) {
            zoneView.setRemoteHasVideo(uin,type,false,false);
            zoneView.removeGlRootViewFromParent();
            // Once removed, a later addRenderView for the same user builds a fresh zone.
            zoneViews.remove(zoneView);

        }
    }

    /**
     * Returns the first zone whose findUserViewIndex reports a match, or null when none does.
     */
    public BaseVideoZoneLayoutView findViewById(String identifier,int type) {
        for (int i = 0; i<zoneViews.size(); ++i) {
            BaseVideoZoneLayoutView skyRenderZoneView = zoneViews.get(i);
            if (skyRenderZoneView.findUserViewIndex(identifier,type)) {
                return skyRenderZoneView;
            }
        }
        return null;
    }

    /**
     * Like setOnClick and setZOrder, a no-op when no zone matches.
     */
    public void setFirstFrameListener(IEduLive.OnVideoFrameRenderListener listener, String identifier,int type) {
        BaseVideoZoneLayoutView zoneView = findViewById(identifier,type);
        if (zoneView != null) {
            zoneView.setFirstFrameListener(listener);
        }
    }

    public void setOnClick(String identifier, int type, View.OnTouchListener listener) {
        BaseVideoZoneLayoutView zoneView = findViewById(identifier, type);
        if (zoneView != null){
            zoneView.setVideoZoneOnTouchListener(listener);
        }
    }

    @Override
    public void setZOrder(String uin,int type, int zOrder) {
        BaseVideoZoneLayoutView zoneView = findViewById(uin,type);
        if (zoneView != null){
            zoneView.setZOrder(zOrder);
        }
    }

    public void onDestroy() {
        for (int i = 0; i < zoneViews.size(); i++) {
            zoneViews.get(i).onDestroy();
        }
        zoneViews.clear();
        notCutUins.clear();
    }

    // 移除老师的view视图
    public void removeTeacherViews(String teacherId) {
        // Ignores teacherId and destroys every zone like onDestroy, but leaves notCutUins intact.
        EduLog.i(TAG, "removeTeacherViews : opensdk的mViews里面只可能是老师的View，因此实现与onDestroy相同（移除mViews所有的View），后面如果有学生View，需重构");
        for (int i = 0; i < zoneViews.size(); i++) {
            zoneViews.get(i).onDestroy();
        }
        zoneViews.clear();
    }

    public void onResume() {
        for (int i = 0; i < zoneViews.size(); i++) {
            zoneViews.get(i).onResume();
        }
    }

    public void onPause() {
        for (int i = 0; i < zoneViews.size(); i++) {
            zoneViews.get(i).onPause();
        }
    }

    /**
     * Only VideoZoneLayoutView zones are updated; zones added later start without this setting.
     */
    public void setSupportScale(boolean supportScale) {
        for (int i = 0; i < zoneViews.size(); i++) {
            BaseVideoZoneLayoutView zoneLayoutView = zoneViews.get(i);
            if(zoneLayoutView instanceof VideoZoneLayoutView){
                ((VideoZoneLayoutView)zoneLayoutView).setSupportScale(supportScale);
            }
        }
    }

    public void resetScale() {
        for (int i = 0; i < zoneViews.size(); i++) {
            BaseVideoZoneLayoutView zoneLayoutView = zoneViews.get(i);
            if(zoneLayoutView instanceof VideoZoneLayoutView){
                ((VideoZoneLayoutView)zoneLayoutView).resetScale();
            }
        }
    }
}
