/*
 * ReactRootView whose two touch-handling overrides catch any Throwable from the base class.
 * Instead of letting it crash the app, each prints the stack trace, shows the message in a toast
 * and writes an error log.
 */
package com.tencent.edu.rn;

import android.content.Context;
import android.view.MotionEvent;

import com.facebook.react.ReactRootView;
import com.tencent.edu.framework.utils.ToastUtil;
import com.tencent.edu.utils.EduLog;

public class EduReactView extends ReactRootView {

    private static final String TAG = "EduReactView";

    public EduReactView(Context context) {
        super(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            ToastUtil.showToast("页面异常:" + throwable.getMessage());
            EduLog.e(TAG, "onInterceptTouchEvent ERROR:" + throwable.getMessage());
            // Returning false means this view does not intercept the event, so it still reaches
            // the child views.
            return false;
        }
    }

    @Override
    public void onChildStartedNativeGesture(MotionEvent androidEvent) {
        try {
            super.onChildStartedNativeGesture(androidEvent);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            ToastUtil.showToast("页面异常:" + throwable.getMessage());
            // The log text is the same as in onInterceptTouchEvent, so one log search finds
            // failures from both methods.
            EduLog.e(TAG, "onInterceptTouchEvent ERROR:" + throwable.getMessage());
        }
    }
}
