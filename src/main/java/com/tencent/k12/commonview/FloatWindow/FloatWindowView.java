/*
 * A FrameLayout base for floating windows that turns key events and a system broadcast into two
 * listener callbacks. When attached to a window, it registers a receiver for the
 * close-system-dialogs broadcast that calls the home listener. When detached, it unregisters the
 * receiver and drops its context. Releases of the back and menu keys go to the back listener.
 */
package com.tencent.k12.commonview.FloatWindow;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import com.tencent.k12.common.misc.HomeWatcherReceiver;
import com.tencent.k12.kernel.AppRunTime;

public class FloatWindowView extends FrameLayout {
    private HomeWatcherReceiver mHomeWatcherReceiver = null;
    OnHomeKeyListener mHomeKeyListener = null;
    private OnBackKeyListener mBackKeyListener = null;
    /**
     * Used only to register and unregister the receiver. It is cleared on detach, so the receiver
     * is registered only on the first attach to a window; a later attach passes null and registers
     * nothing.
     */
    private Context mContext = null;

    public FloatWindowView(Context context) {
        super(context);
        mContext = context;
    }

    public FloatWindowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public interface OnHomeKeyListener {
        void onHomeKeyDown();
    }

    public interface OnBackKeyListener {
        void onBackKeyDown();
    }

    public void setOnHomeKeyListener(OnHomeKeyListener listener) {
        mHomeKeyListener = listener;
    }

    public void setOnBackKeyListener(OnBackKeyListener listener) {
        mBackKeyListener = listener;
    }

    private void init(Context ctx) {
        registerReceiver(ctx);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        // Menu is handled like back. Only the up event calls the listener, so one key press calls
        // it once.
        if((keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU)
                && event.getAction() == KeyEvent.ACTION_UP) {
            if(mBackKeyListener != null) {
                mBackKeyListener.onBackKeyDown();
            }
        }
        // Returning true without calling super consumes every key event, so focused children never
        // receive keys.
        return true;
    }

    @Override
    protected void onAttachedToWindow() {
        init(mContext);

        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregistering needs mContext, so it must run before the context is cleared below.
        unRegisterReceiver();
        mContext = null; // 释放持有的上下文资源
        super.onDetachedFromWindow();
    }

    private void registerReceiver(Context ctx) {
        /**
         *  注意：由于本类要使用Activity下的Receiver来监听点击Home和最近任务键的事，所以本类的context参数必须是Activity资源
         */
        if(ctx == null) {
            return;
        }
        // A non-Activity context registers nothing, so the home listener never fires for such a
        // view.
        if((ctx instanceof Activity)) {
            if(mHomeWatcherReceiver == null) {
                mHomeWatcherReceiver = new HomeWatcherReceiver();
            }
            // The watcher is replaced on each registration and ignores the reason it is given, so
            // any reason HomeWatcherReceiver passes on reaches the home listener.
            mHomeWatcherReceiver.setHomeKeyWatcher(new HomeWatcherReceiver.IHomeKeyWatcher() {
                @Override
                public void onReceive(String reason) {
                    if(mHomeKeyListener != null) {
                        mHomeKeyListener.onHomeKeyDown();
                    }
                }
            });
            Activity activity = (Activity)ctx;
            IntentFilter mFilter = new IntentFilter("android.intent.action.CLOSE_SYSTEM_DIALOGS");
            activity.registerReceiver(mHomeWatcherReceiver, mFilter);
        }
    }

    private void unRegisterReceiver() {
        // Null when the context was null or not an Activity at attach, so nothing was registered.
        if(mHomeWatcherReceiver == null) {
            return;
        }
        if(mContext == null) {
            return;
        }
        if(mContext instanceof Activity) {
            Activity activity = (Activity)mContext;
            // The receiver is unregistered whether or not this Activity is the current one.
            try {
                activity.unregisterReceiver(mHomeWatcherReceiver);
            } catch (IllegalArgumentException e) {
                // The receiver was already removed together with the Activity.
            }
            // Clearing the field makes registerReceiver create a new receiver next time.
            mHomeWatcherReceiver = null;
        }
    }
}
