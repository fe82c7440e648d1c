/*
 * Shows a view as a screen-wide overlay window through WindowManager for a set time, in the manner
 * of a toast. The factory methods build the view and set gravity. show detaches any current view
 * at once, then posts mShow and, for a positive duration, a delayed mHide on one Handler.
 * mNextView is the view asked for and mView the one currently attached: handleShow attaches only
 * when they differ, and handleHide detaches and clears mView. The static makeTextFor helpers build
 * an icon-and-text row on the application context and show it at the top.
 */
package com.tencent.k12.commonview.widget;

import android.app.Application;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.k12.R;
import com.tencent.k12.common.permission.FloatWindowManager;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.Utils;
import com.tencent.k12.kernel.AppRunTime;

public class CustomToast {

    /**
     * Durations are milliseconds passed to postDelayed; zero or less keeps the view until hide is
     * called.
     */
    public static final int LENGTH_SHORT = 2000;
    public static final int LENGTH_LONG = 3500;
    public static final int LENGTH_DEFAULT = 3000;

    /**
     * Created with no looper argument, it binds to the thread that constructs the toast, which
     * must have a Looper. Showing and hiding then run on that thread.
     */
    private final Handler mHandler = new Handler();
    private int        mDuration = LENGTH_DEFAULT;
    private int        mGravity = Gravity.CENTER;

    private float    mHorizontalMargin;
    private float    mVerticalMargin;
    private View        mView;
    private View        mNextView;
    private int        mX, mY;
    private WindowManager mWM;
    private Context     mContext;
    private final WindowManager.LayoutParams mParams = new WindowManager.LayoutParams();

    public CustomToast(Context context) {
        init(context);
    }


    public static CustomToast makeText(Context context, CharSequence text, int duration) {
        CustomToast result = new CustomToast(context);

        // The text row spans the full screen width and is 49 dp tall, matching the window size set
        // in init.
        LinearLayout view = new LinearLayout(context);
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextColor(Color.WHITE);
        textView.setGravity(Gravity.CENTER);
        view.setBackgroundColor(Color.parseColor("#B0000000"));
        view.addView(textView, context.getResources().getDisplayMetrics().widthPixels, Utils.dp2px(49));

        result.setView(view);
        result.setDuration(duration);
        result.setGravity(Gravity.TOP, 0, 0);
        return result;
    }

    public static CustomToast makeText(Context context, View view, int duration) {
        CustomToast result = new CustomToast(context);
        result.setView(view);
        result.setDuration(duration);
        // View-based toasts are anchored top-left with zero offset. The window is still
        // screen-wide and 49 dp tall, as set in init.
        result.setGravity(Gravity.TOP | Gravity.LEFT, 0, 0);
        return result;
    }

    public static CustomToast makeText(Context context, int resId, int duration) {
        CustomToast result = new CustomToast(context);

        View v = View.inflate(context, resId, null);

        result.setView(v);
        result.setDuration(duration);
        result.setGravity(Gravity.TOP | Gravity.LEFT, 0, 0);
        return result;
    }

    public void setView(View view) {
        mNextView = view;
    }

    public View getView() {
        return mNextView;
    }

    public void setDuration(int duration) {
        mDuration = duration;
    }

    public int getDuration() {
        return mDuration;
    }


    public void setMargin(float horizontalMargin, float verticalMargin) {
        mHorizontalMargin = horizontalMargin;
        mVerticalMargin = verticalMargin;
    }

    public float getHorizontalMargin() {
        return mHorizontalMargin;
    }

    public float getVerticalMargin() {
        return mVerticalMargin;
    }

    public void setGravity(int gravity,  int xOffset, int yOffset) {
        mGravity = gravity;
        mX = xOffset;
        mY = yOffset;
    }


    public int getGravity() {
        return mGravity;
    }

    public int getXOffset() {
        return mX;
    }

    public int getYOffset() {
        return mY;
    }

    /**
     * Show the view for the specified duration.
     */
    public void show() {
        // A missing overlay permission is only logged; the add is still tried, and any exception
        // from addView is caught in handleShow.
        if (!FloatWindowManager.checkPermission(mContext)) {
            LogUtils.d("CustomToast", "user has no float window permission");
        }
        // Detaching first clears mView, so handleShow sees it differ from mNextView and attaches
        // again even when the same view is shown twice.
        handleHide();
        mHandler.post(mShow);
        if (mDuration > 0) {
            mHandler.postDelayed(mHide, mDuration);
        }
    }

    /**
     * Close the view if it's showing, or don't show it if it isn't showing yet.
     * You do not normally have to call this.  Normally view will disappear on its own
     * after the appropriate duration.
     */
    public void hide() {
        mHandler.post(mHide);
    }

    private final Runnable mShow = new Runnable() {
        @Override
        public void run() {
            handleShow();
        }
    };

    private final Runnable mHide = new Runnable() {
        @Override
        public void run() {
            handleHide();
        }
    };

    private void init(Context context)
    {
        mContext = context;
        WindowManager.LayoutParams params = mParams;
        // The window fills the screen width at a fixed 49 dp height, whatever view is shown.
        params.width = context.getResources().getDisplayMetrics().widthPixels;
        params.height = Utils.dp2px(49);
        params.flags = 2008;
        params.format = PixelFormat.TRANSLUCENT;
        params.windowAnimations = android.R.style.Animation_Toast;

        // ====================显示悬浮窗==============================
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (Build.VERSION.SDK_INT >  Build.VERSION_CODES.N) {
                params.type = WindowManager.LayoutParams.TYPE_PHONE;
            } else {
                params.type = WindowManager.LayoutParams.TYPE_TOAST;
            }
        } else {
            params.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        params.setTitle("Toast");
        mWM = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
    }

    final void handleShow() {
        if (mView != mNextView) {
            // remove the old view if necessary
            handleHide();
            mView = mNextView;

            // Every shown view, inflated layouts included, gets this background in place of its
            // own.
            mView.setBackgroundColor(Color.parseColor("#B0000000"));

            int gravity = mGravity;
            mParams.gravity = gravity;
            // Fill gravities also need a weight of 1 on that axis for the window to stretch.
            if ((gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.FILL_HORIZONTAL) {
                mParams.horizontalWeight = 1.0f;
            }
            if ((gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.FILL_VERTICAL) {
                mParams.verticalWeight = 1.0f;
            }
            mParams.x = mX;
            mParams.y = mY;
            mParams.verticalMargin = mVerticalMargin;
            mParams.horizontalMargin = mHorizontalMargin;
            // A view that still has a parent is removed first, since adding an attached view
            // fails.
            if (mView.getParent() != null) {
                mWM.removeView(mView);
            }
            try {
                // If the add fails, mView stays set though nothing is attached; a later handleHide
                // then finds no parent and only clears mView.
                mWM.addView(mView, mParams);
            } catch (Exception e) {
                LogUtils.e("CustomToast", e.getMessage());
            }
        }
    }

    final void handleHide() {
        if (mView != null) {
            // only remove the view if it has actually been added
            if (mView.getParent() != null) {
                // The getParent check guards removeView, which throws for a view that was never
                // added.
                mWM.removeView(mView);
            }

            mView = null;
        }
    }

    public static void makeTextForSucc(String msg) {
        makeTestInternal(R.drawable.toptipssuccess, msg);
    }

    public static void makeTextForInfo(String msg) {
        makeTestInternal(R.drawable.toptipsnormal, msg);
    }

    public static void makeTextForError(String msg) {
        makeTestInternal(R.drawable.toptipserror, msg);
    }

    private static void makeTestInternal(int resId, String text) {
        // Uses the application from AppRunTime; if it is null, nothing is shown.
        Application context = AppRunTime.getInstance().getApplication();
        if (context == null) {
            return;
        }

        CustomToast.makeText(context, getTopToastLinearLayout(context, resId, text), CustomToast.LENGTH_DEFAULT).show();
    }

    private static LinearLayout getTopToastLinearLayout(Context context, int resId, CharSequence text)
    {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);

        ImageView imageView = new ImageView(context);
        imageView.setImageResource(resId);
        // The icon is 28 dp square, 23 dp from the left edge and 10 dp before the text, and both
        // are centered vertically.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(Utils.dp2px(28), Utils.dp2px(28));
        params.gravity = Gravity.CENTER_VERTICAL;
        params.leftMargin = Utils.dp2px(23);
        params.rightMargin = Utils.dp2px(10);
        imageView.setLayoutParams(params);
        layout.addView(imageView);

        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(14);
        // Long messages stay on one line and end with an ellipsis.
        textView.setMaxLines(1);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textParams.gravity = Gravity.CENTER_VERTICAL;
        textView.setLayoutParams(textParams);
        layout.addView(textView);
        return layout;
    }
}
