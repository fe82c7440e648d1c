/*
 * Turns device tilt readings into requested orientation changes on an Activity, but only while the
 * system auto-rotate setting is on. The auto-rotate setting is read again at most once every three
 * seconds and kept in mIsSupportGravity. Readings within about 10 degrees of 0, 90 or 270 are
 * mapped to portrait or one of the two landscapes, and all other readings are ignored. Portrait is
 * applied only when allowVertical is set. As an OrientationEventListener, it receives readings
 * only after enable() is called.
 */
package com.tencent.k12.commonview.misc;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.view.OrientationEventListener;

import com.tencent.k12.common.utils.MiscUtils;

import java.lang.ref.WeakReference;

public class ScreenOrientationSwitcher extends OrientationEventListener {
    /**
     * In milliseconds.
     */
    private static final long MAX_CHECK_INTERVAL = 3000l;

    /**
     * Held weakly so the listener does not keep the Activity alive; a context that is not an
     * Activity is ignored.
     */
    private WeakReference<Context> mContextRef;
    private boolean mIsSupportGravity = false;
    /**
     * The last target applied; it starts at -1 so the first accepted reading always takes effect.
     */
    private int mCurrOrientation = -1;
    private long mLastCheckTimestamp = 0l;

    public boolean allowVertical = false;

    public ScreenOrientationSwitcher(Context context) {
        super(context);
        mContextRef = new WeakReference<Context>(context);
    }

    public ScreenOrientationSwitcher(Context context, int rate) {
        super(context, rate);
        mContextRef = new WeakReference<Context>(context);
    }
    
    public void setAllowVertical(boolean allowVertical){
        this.allowVertical = allowVertical;
    }

    @Override
    public void onOrientationChanged(int orientation) {
        Context context = mContextRef.get();
        if (null == context || !(context instanceof Activity)) {
            return;
        }

        long current = System.currentTimeMillis();
        // mLastCheckTimestamp starts at 0, so the first reading always checks the setting. After
        // that, a burst of readings checks it at most once every 3000 ms.
        if (current - mLastCheckTimestamp > MAX_CHECK_INTERVAL) {
            mIsSupportGravity = MiscUtils.isScreenAutoRotate(context);
            mLastCheckTimestamp = current;
        }

        if (!mIsSupportGravity) {
            return;
        }

        // 判断横竖屏方向
        if (orientation == -1) {
            // -1 is ORIENTATION_UNKNOWN, reported when the device lies flat.
            return;
        }

        int targetOrientation = 0;
        // Readings between the bands, such as 45 or 180, fall into the final else and leave the
        // current orientation unchanged.
        if ((orientation > 350 || orientation < 10)) {
            targetOrientation = 0;
        } else if (orientation > 80 && orientation < 100) {
            targetOrientation = 90;
        } else if (orientation > 260 && orientation < 280) {
            targetOrientation = 270;

        } else {
            return;
        }

        // Portrait readings are dropped unless vertical orientation is allowed.
        if (allowVertical == false && targetOrientation == 0){
            return;
        }
        // Skips repeated requests while the device stays within the same band.
        if (targetOrientation == mCurrOrientation) {
            return;
        }
        Activity activity = (Activity) context;
        if (targetOrientation == 90) {
            // A reading near 90 maps to reverse landscape and a reading near 270 maps to
            // landscape.
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
        } else if (targetOrientation == 270) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        mCurrOrientation = targetOrientation;
    }
}
