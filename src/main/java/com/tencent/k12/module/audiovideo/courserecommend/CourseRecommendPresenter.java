/*
 * Connects server pushes and in-app events to the recommendation card's callbacks. The constructor
 * subscribes a push observer to message type "259" and three observers to the EventMgr keys for
 * zoom-in, close and view-out. onDestroy removes exactly these registrations. Each observer reads
 * its listener field when it fires and skips the call while the field is null, so the setters may
 * run after construction and earlier events are lost.
 */
package com.tencent.k12.module.audiovideo.courserecommend;

import com.tencent.k12.common.event.EventMgr;
import com.tencent.k12.common.event.EventObserver;
import com.tencent.k12.common.event.EventObserverHost;
import com.tencent.k12.kernel.push.CSPush;

/**
 * 处理推荐卡片相关数据的model
 */
public class CourseRecommendPresenter {

    private static final String TAG = "CourseRecommendPresenter";

    /**
     * Package-private so the observer classes in this package can read them; each stays null until
     * its setter runs.
     */
    CourseRecommendListener recommendListener;
    DozoomInRecommendListener doZoomInListener;
    CloseRecommendListener closeListener;
    OutRecommendListener outListener;

    //后台推送课程消息
    private CSPush.CSPushObserver pushObserver = new RecommendPushObserver(
            this, new EventObserverHost()
    );
    //关闭浮层事件
    EventObserver closeEventObserver =
            new PresenterCloseEventObserver(this, new EventObserverHost());
    //缩小浮层事件
    EventObserver doZoomInEventObserver =
            new PresenterDoZoomInEventObserver(this, new EventObserverHost());
    //跳转购买页事件
    EventObserver outEventObserver =
            new PresenterOutEventObserver(this, new EventObserverHost());

    public CourseRecommendPresenter() {
        CSPush.register("259", pushObserver);
        EventMgr.getInstance().addEventObserver("courseRecommendDoZoomIn", doZoomInEventObserver);
        EventMgr.getInstance().addEventObserver("courseRecommendClose", closeEventObserver);
        EventMgr.getInstance().addEventObserver("courseRecommendViewOut", outEventObserver);

    }

    public void setRecommendListener(CourseRecommendListener listener) {
        this.recommendListener = listener;
    }

    public void setDozoomInCourseRecommendListener(DozoomInRecommendListener listener) {
        this.doZoomInListener = listener;
    }

    public void setCloseCourseRecommendListener(CloseRecommendListener listener) {
        this.closeListener = listener;
    }

    public void setOutCourseRecommendListener(OutRecommendListener listener) {
        this.outListener = listener;
    }

    /**
     * Uses the same keys and observer instances as the constructor so each registration is undone.
     */
    public void onDestroy() {
        CSPush.unregister("259", pushObserver);
        EventMgr.getInstance().delEventObserver("courseRecommendDoZoomIn", doZoomInEventObserver);
        EventMgr.getInstance().delEventObserver("courseRecommendClose", closeEventObserver);
        EventMgr.getInstance().delEventObserver("courseRecommendViewOut", outEventObserver);

    }

    /**
     * Receives the pushed purchase url and the course title.
     */
    public interface CourseRecommendListener {
        void onPushCome(String url, String buyIntro);
    }

    public interface DozoomInRecommendListener {
        void onDoZoomIn();
    }

    public interface CloseRecommendListener {
        void onClose();
    }

    public interface OutRecommendListener {
        void onOut();
    }
}
