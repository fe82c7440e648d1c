/*
 * Presenter for the add-teacher-WeChat card. The constructor wraps the container in an
 * AddWechatView, hides the WeChat container, registers a CS push observer for module 13001 and
 * registers EventMgr observers for three events. Those observers call isFriend or closeView.
 * showView slides the card out and schedules closeTask, and closeView slides it back and cancels
 * that task. onDestroy must be called to undo every registration made in the constructor and to
 * drop a pending close.
 */
package com.tencent.k12.module.audiovideo.wechatclassroom;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.event.EventMgr;
import com.tencent.k12.common.event.EventObserver;
import com.tencent.k12.common.event.EventObserverHost;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.push.CSPush;
import com.tencent.k12.module.audiovideo.widget.AVVideoView;
import com.tencent.k12.module.txvideoplayer.settingpanel.VideoFunctionBarView;

public class AddWechatPresent {
    private static final String TAG = "AddWechatPresent";
    AddWechatView wechatView;
    private LinearLayout wechatLayout;
    private Context context;
    private LinearLayout container;
    /**
     * Each observer holds a reference back to this presenter, so the presenter stays reachable
     * until onDestroy unregisters them.
     */
    private CSPush.CSPushObserver pushObserver = new WechatPushObserver(this,new EventObserverHost());
    EventObserver stateObserver = new FriendStateEventObserver(this,new EventObserverHost());
    EventObserver friendSetObserver = new RecommendDisplayObserver(this,new EventObserverHost());
    EventObserver viewStateObserver  = new EmptyEventObserver(this,new EventObserverHost());
    private EventObserver teacherInfoObserver = new TeacherInfoObserver(this,null);
    VideoFunctionBarView functionBar;
    AVVideoView videoView;

    public AddWechatPresent(Context context, LinearLayout container, LinearLayout wechatContainer, VideoFunctionBarView functionBar, AVVideoView videoView) {
        this.context = context;
        this.container = container;
        wechatView = new AddWechatView(container,context);
        this.wechatLayout = wechatContainer;
        this.functionBar = functionBar;
        this.videoView = videoView;
        wechatContainer.setVisibility(View.GONE);
        CSPush.register("13001",pushObserver);
        EventMgr.getInstance().addEventObserver("ev_set_add_wechat",friendSetObserver);
        EventMgr.getInstance().addEventObserver("ev_hind_or_update_teacher_wechatInfo",teacherInfoObserver);
        // 当老师是自己好友之后，添加老师好友按钮状态更新
        EventMgr.getInstance().addEventObserver("ev_update_add_wechatState",stateObserver);
        // A single CloseViewTask instance, so removeCallbacks in closeView and onDestroy cancels
        // the same Runnable that showView posts.
        closeTask = new CloseViewTask(this);

    }

    /**
     * Does nothing until TeacherInfoCallback has set the has-flag, which happens only when the
     * fetched teacher name is non-empty. Both branches refresh the card and slide it out. Only the
     * not-friend branch also makes a GONE wechatLayout visible.
     */
    public void isFriend(boolean isfriend) {
        if (!AddWechatTeacherInfo.getInstance().isHasFlag()) {
            LogUtils.e(TAG, "teacher wechatInfor is uninit");
            return;
        }
        if (isfriend) {
            wechatView.updateInfor(true);
            showView(false);
        } else {
            wechatView.updateInfor(false);
            showView(true);
        }

    }

    public void onDestroy() {
        EventMgr.getInstance().delEventObserver("ev_set_add_wechat", friendSetObserver);
        EventMgr.getInstance().delEventObserver("ev_hind_or_update_teacher_wechatInfo", teacherInfoObserver);
        EventMgr.getInstance().delEventObserver("ev_update_add_wechatState", stateObserver);
        CSPush.unregister("13001", pushObserver);
        try {
            // Removing a Runnable that was never posted has no effect. Any exception here is
            // swallowed so teardown finishes.
            ThreadMgr.getInstance().getUIThreadHandler().removeCallbacks(closeTask);
        } catch (Exception e) {
        }
    }

    public AddWechatView getAddWechatView() {
        return wechatView;
    }


    /**
     * isRack only decides whether a GONE wechatLayout becomes VISIBLE. SlideViewUtils ignores
     * doZoomOut when the card is already out, but closeTask is posted again on every call.
     */
    public void showView(boolean isRack) {
        if (isRack) {
            if (wechatLayout != null && wechatLayout.getVisibility() == View.GONE) {
                wechatLayout.setVisibility(View.VISIBLE);
            }
        }
        if (wechatView != null) {
            wechatView.doZoomOut();
            // 300000 ms is 5 minutes, after which CloseViewTask calls closeView.
            ThreadMgr.postToUIThread(closeTask, 300000L);
        }
    }

    /**
     * Called by CloseViewTask when the delay ends and by WechatPushObserver for non-zero biz
     * types. It slides the card back, cancels any pending close and hides the container.
     */
    public void closeView() {
        if (wechatView != null) {
            wechatView.doZoomIn();
            try {
            	ThreadMgr.getInstance().getUIThreadHandler().removeCallbacks(closeTask);
            } catch (Exception e) {
            }
        }
        if (wechatLayout != null) {
            wechatLayout.setVisibility(View.GONE);
        }

    }

    Runnable closeTask;
}
