/*
 * Keeps the list of render views for video streams, each keyed by a user id and source type, and
 * places them into container ViewGroups given by the caller. addRenderView reuses the matching
 * entry or creates a TXCloudVideoView backed by a TextureView. cancelRenderView removes the entry,
 * hideRenderView only hides it, and first-frame and render events are routed by the same key to
 * the listener stored on the entry. removeTeacherViews relies on the live configuration set
 * through setLiveConfig; without it every entry counts as a teacher.
 */
package com.tencent.edulivesdk.trtc;

import android.view.TextureView;
import android.view.ViewGroup;

import com.tencent.edu.utils.EduLog;
import com.tencent.edulivesdk.adapt.IEduLive;
import com.tencent.edulivesdk.adapt.IIsTeacherProvider;
import com.tencent.edulivesdk.adapt.ILiveConfig;
import com.tencent.edulivesdk.internal.InternalApplication;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.ArrayList;
import java.util.List;

public class TRTCVideoViewMgr {

    private static final String TAG = "EduLive.TRtcVideoViewMgr";

    /**
     * Searched linearly; findViewById returns the first entry whose id and type both match.
     */
    private List<TRTCVideoView> videoViews;

    private ILiveConfig liveConfig;

    public TRTCVideoViewMgr() {
        videoViews = new ArrayList<>();
    }

    public void setLiveConfig(ILiveConfig liveConfig) {
        this.liveConfig = liveConfig;
    }

    public void addRenderView(ViewGroup rootView, String accountId, int srcType) {
        // An existing entry is shown again, moved into rootView first if another user's view
        // took its place there or it is given a new container. A new entry replaces every child
        // of rootView.
        TRTCVideoView renderView = findViewById(accountId, srcType);
        EduLog.w(TAG, "addRenderView：  "+accountId+" ，type： "+srcType+"，view："+renderView);
        if (renderView == null) {
            TXCloudVideoView textureView = addVideoViewToParent(rootView);
            if (textureView == null) {
                // No entry is added when there is no application context or rootView is null.
                return;
            }
            renderView = new TRTCVideoView(textureView);
            EduLog.w(TAG, "addRenderView： view = " + renderView);
            renderView.setUser(accountId, srcType);
            renderView.showVideoView();
            videoViews.add(renderView);
        } else {
            TXCloudVideoView cloudView = renderView.getVideoView();
            // With a null rootView the existing view stays where it is and is only shown again.
            if (rootView != null && cloudView != null && cloudView.getParent() != rootView) {
                // The view must leave its old parent first, because Android refuses to add a view
                // that already has a parent.
                if (cloudView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) cloudView.getParent()).removeView(cloudView);
                }
                rootView.removeAllViews();
                rootView.addView(cloudView);
            }
            renderView.showVideoView();
        }
    }

    public void cancelRenderView(String userId, int srcType) {
        TRTCVideoView videoView = findViewById(userId, srcType);
        EduLog.w(TAG, "cancelRender:" + userId + " type:" + srcType + " view:" + videoView);
        if (videoView != null) {
            videoView.hideVideoView();
            // The entry leaves the list, so a later addRenderView with the same key builds a new
            // view.
            videoView.removeVideoViewFromParent();
            videoViews.remove(videoView);
        }
    }

    public void hideRenderView(String userId, int srcType) {
        TRTCVideoView videoView = findViewById(userId, srcType);
        EduLog.w(TAG, "hideRenderView:" + userId + " type:" + srcType + " view:" + videoView);
        if (videoView != null) {
            // The entry and its parent stay in place, so addRenderView can show it again without
            // rebuilding.
            videoView.hideVideoView();
        }
    }

    public void setFirstFrameListener(IEduLive.OnVideoFrameRenderListener listener, String userId, int srcType) {
        TRTCVideoView videoView = findViewById(userId, srcType);
        if (videoView != null) {
            videoView.setFirstFrameListener(listener);
        }
    }

    public void onFirstFrame(String userId, int streamType) {
        // The stream type is used as the source type in the lookup, so events reach only entries
        // added with that same number.
        TRTCVideoView videoView = findViewById(userId, streamType);
        if (videoView != null && videoView.getFirstFrameListener() != null) {
            videoView.getFirstFrameListener().onFirstFrame(streamType);
        }
    }

    public void onRenderFrame(String userId, int streamType) {
        TRTCVideoView videoView = findViewById(userId, streamType);
        if (videoView != null && videoView.getFirstFrameListener() != null) {
            videoView.getFirstFrameListener().onRenderFrame(streamType);
        }
    }

    /**
     * 清空父节点后向其添加包含 TextureView 的 TXCloudVideoView
     *
     * @return 新建的 TXCloudVideoView，失败返回null
     */
    private TXCloudVideoView addVideoViewToParent(ViewGroup parent) {
        // Both checks run before removeAllViews, so a failure leaves the parent's children
        // untouched.
        if (InternalApplication.get().getContext() == null) {
            EduLog.d(TAG, "InternalApplication.get().getContext()  is null");
            return null;
        }
        if (parent == null) {
            EduLog.w(TAG, "addVideoViewToParent : parent is null");
            return null;
        }
        parent.removeAllViews();

        TXCloudVideoView videoView = new TXCloudVideoView(InternalApplication.get().getContext());
        TextureView textureView = new TextureView(InternalApplication.get().getContext());
        videoView.addVideoView(textureView);
        // MATCH_PARENT in both directions makes the video fill its container.
        videoView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        parent.addView(videoView);
        return videoView;
    }

    /**
     * 根据uin和type查询对应的view
     *
     * @return 对应的view，不存在返回null
     */
    public TRTCVideoView findViewById(String uin, int type) {
        for (int i = 0; i < videoViews.size(); i++) {
            TRTCVideoView videoView = videoViews.get(i);
            if (videoView.findUserViewIndex(uin, type)) {
                return videoView;
            }
        }
        return null;
    }


    public void onDestroy() {
        for (int i = 0; i < videoViews.size(); i++) {
            // Entries only lose their view reference here; the views are not removed from their
            // parents.
            videoViews.get(i).onDestroy();
        }
        videoViews.clear();
    }


    public void removeTeacherViews(String accountId) {
        EduLog.i(TAG, "removeTeachersView : accountId = %s, videoViews.size = %d", accountId, videoViews.size());
        // Matches are collected first and removed after the loop, since removing from videoViews
        // while indexing over it would skip elements.
        List<TRTCVideoView> videoViewList = new ArrayList();
        for (int i = 0; i < videoViews.size(); i++) {
            TRTCVideoView item = videoViews.get(i);
            // An entry goes if it belongs to accountId or its own user id is a teacher's; with a
            // null liveConfig every entry is removed.
            if (item.isUser(accountId) || isTeacherUin(item.getUin())) {
                EduLog.i(TAG, "%s is teacher, remove accountId %s srcType %d form videoViews", accountId, accountId, item.getSrcType());
                item.onDestroy();
                videoViewList.add(item);
            }
        }
        videoViews.removeAll(videoViewList);
    }


    private boolean isTeacherUin(String uin){
        if(liveConfig == null){
            EduLog.i(TAG, "mLiveConfig is null, default is teacher uin : " + uin);
            // With no configuration, every uin is treated as a teacher.
            return true;
        }
        EduLog.i(TAG, "maybe teacher uin, get isTeacherUin by teacherList");
        IIsTeacherProvider teacherProvider = liveConfig.getTeacherListProvider();
        // A missing teacher-list provider counts as not a teacher.
        return teacherProvider != null && teacherProvider.isTeacherFromTeacherList(uin);
    }
}
