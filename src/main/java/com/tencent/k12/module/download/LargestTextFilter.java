/*
 * Fallback title finder for NotificationColorReader: it collects every TextView during the walk
 * without ever pruning it, then returns the one with the largest text size.
 */
package com.tencent.k12.module.download;

import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

final class LargestTextFilter implements NotificationColorReader.ViewFilter {
    List<TextView> textViews = new ArrayList<TextView>();
    LargestTextFilter() {
    }

    @Override
    public boolean continueFilter(View view) {
        if (!TextView.class.isInstance(view)) return true;

        textViews.add((TextView) view);
        return true;
    }

    @Override
    public TextView getTextView() {
        TextView largestTextView = null;
        float largestTextSize = 0f;

        for (TextView tv : textViews) {
            float size = tv.getTextSize();
            // Strict comparison keeps the first of equal sizes; null comes back when no TextView
            // has a size above 0.
            if (size > largestTextSize) {
                largestTextView = tv;
                largestTextSize = size;
            }
        }
        return largestTextView;
    }
}
