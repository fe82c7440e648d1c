/*
 * Manages the coding-task tips banner in a classroom activity. The constructor subscribes a push
 * observer under notice code "27", and incoming pushes then call showTips or closeTips. The tips
 * view is created on the first showTips call and added at the bottom of a container in the
 * activity's layout. If the context is not a ClassroomActivity, the constructor returns early: the
 * context stays null and no push is registered. onDestroy unregisters the observer and should be
 * called when the activity goes away.
 */
package com.tencent.k12.module.audiovideo.coding;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.k12.R;
import com.tencent.k12.common.event.EventObserverHost;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.push.CSPush;
import com.tencent.k12.module.audiovideo.widget.ClassroomActivity;

/**
 * 互动课堂编程任务提示管理
 */

public class CodingTipsCenter {

    private static final String TAG = "CodingTipsCenter";

    /**
     * Created when the field is initialised, so register and unregister receive the same instance
     * and onDestroy removes exactly what the constructor added.
     */
    CSPush.CSPushObserver pushObserver = new TipsPushObserver(this, new EventObserverHost());

    private Context context;
    private CodingTipsView tipsView;

    public CodingTipsCenter(Context context) {
        if (!(context instanceof ClassroomActivity)) {
            return;
        }
        this.context = context;

        registerPush();
    }

    private void createTipsView(){
        // If the container is missing, tipsView stays null, and the next showTips looks it up
        // again.
        FrameLayout frameLayout = (FrameLayout) ((Activity)context).findViewById(R.id.recommond_class_container);

        if (frameLayout == null){
            LogUtils.d(TAG,"no coding tips container view in activity, return");
            return;
        }

        tipsView = new CodingTipsView(context);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        // The view spans the container's full width, wraps its height and is anchored at the
        // bottom-start corner.
        params.gravity = Gravity.START|Gravity.BOTTOM;
        frameLayout.addView(tipsView,params);
    }

    public void showTips(boolean busy) {

        if (tipsView == null){
            createTipsView();
        }

        // This second check covers a failed creation when the container was not found.
        if (tipsView == null){
            return;
        }

        tipsView.show(busy);
    }

    public void closeTips() {

        if (tipsView == null){
            return;
        }

        // Only a visible view is faded out, so no animation starts on a view that is already GONE.
        if (tipsView.getVisibility() == View.VISIBLE){
            tipsView.close();
        }
    }

    private void registerPush() {

        CSPush.register("27", pushObserver);
    }

    public void onDestroy(){
        CSPush.unregister("27", pushObserver);
    }
}
