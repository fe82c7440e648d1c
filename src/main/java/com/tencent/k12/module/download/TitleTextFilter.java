/*
 * Finds the TextView whose text equals NotificationColorReader's marker title; a match returns
 * false, which stops the walk below that view.
 */
package com.tencent.k12.module.download;

import android.view.View;
import android.widget.TextView;

final class TitleTextFilter implements NotificationColorReader.ViewFilter {
    TextView titleView;
    TitleTextFilter() {
    }

    @Override
    public boolean continueFilter(View view) {
        if (!TextView.class.isInstance(view)) return true;

        TextView tv = (TextView) view;
        // String.equals matches only when getText returns a String with exactly that content.
        if (!"AB8F9296-2F53-4FAF-82D2-854C553662E6".equals(tv.getText())) return true;

        titleView = (TextView) view;
        return false;
    }

    @Override
    public TextView getTextView() {
        return titleView;
    }
}
