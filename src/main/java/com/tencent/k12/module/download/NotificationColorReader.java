/*
 * Reads the title text color that notifications use, and isDarkColor classifies a color as dark or
 * light. A throwaway notification is built with a marker title and its contentView is inflated
 * without being posted. The title TextView is then sought by id, then by marker text, then by
 * largest text size, and that view's current color is returned.
 */
package com.tencent.k12.module.download;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.app.NotificationCompat;

import com.tencent.k12.kernel.AppRunTime;

public class NotificationColorReader {
    /**
     * Luma weighting: pure red gives 255*0.299 = 76, below 128, so it is dark, while grey
     * (200,200,200) gives 200 and is light.
     */
    public static boolean isDarkColor(int color) {
        int R = Color.red(color);
        int G = Color.green(color);
        int B = Color.blue(color);
        // perceived luminance
        int gray = (int) (R * 0.299 + G * 0.587 + B * 0.114);

        if (gray < 128) {
            return true;
        } else {
            return false;
        }
    }

    // title set on a probe notification so its title view can be located in the inflated layout
    private static final String MARKER_TEXT = "AB8F9296-2F53-4FAF-82D2-854C553662E6";

    public static int readTitleTextColor() {
        View view = createNotificationView();
        // 0 is returned when no view or title is found, and 0 is also the int value of fully
        // transparent black.
        if (view == null) return 0;

        TextView titleView = findTitleTextView(view);
        if (titleView == null) return 0;

        return titleView.getCurrentTextColor();
    }

    private static View createNotificationView() {
        Context context = AppRunTime.getInstance().getApplication().getApplicationContext();
        if (context == null) return null;

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) return null;

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setContentTitle(MARKER_TEXT);

        Notification notification = builder.build();
        // Without a content view there is nothing to inflate, so the reader yields 0.
        if (notification == null || notification.contentView == null) return null;

        View parent = new FrameLayout(context);
        // RemoteViews.apply inflates into the context and returns the new view; the FrameLayout
        // only supplies layout params, and the view is not attached to it.
        return notification.contentView.apply(context, (ViewGroup) parent);
    }

    private static TextView findTitleTextView(View view) {
        TextView textView = findTitleTextById(view);
        if (textView != null) return textView;

        textView = findTextByMarker(view);
        if (textView != null) return textView;

        textView = findLargestText(view);
        if (textView != null) return textView;

        return null;
    }

    /**
     * Visitor used by walkViews: continueFilter returning false stops descent into that view's
     * children, and getTextView gives the result afterwards.
     */
    interface ViewFilter {
        boolean continueFilter(View v);

        TextView getTextView();
    }

    private static TextView findTitleTextById(View view) {
        Class<?> clazz = TextView.class;
        view = view.findViewById(android.R.id.title);

        if (clazz.isInstance(view)) return (TextView) view;

        return null;
    }

    private static TextView findTextByMarker(View view) {
        ViewFilter filter = new TitleTextFilter();
        walkViews(view, filter);
        return filter.getTextView();
    }

    private static TextView findLargestText(View view) {
        ViewFilter filter = new LargestTextFilter();
        walkViews(view, filter);
        return filter.getTextView();
    }

    /**
     * Pre-order depth-first walk; a false from the filter prunes only the current view's subtree,
     * and its remaining siblings are still visited.
     */
    private static void walkViews(View view, ViewFilter v) {
        if (!v.continueFilter(view)) return;

        Class<?> clazz = ViewGroup.class;
        if (!clazz.isInstance(view)) return;

        ViewGroup parent = (ViewGroup) view;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            walkViews(child, v);
        }
    }
}
