/*
 * Receives item clicks from a cover-flow page of a LiveTaskView. Its handler does nothing with the
 * click.
 */
package com.tencent.k12.module.gotoclass.widget;

import android.view.View;

import com.tencent.k12.commonview.coverflow.core.PageItemClickListener;

class LiveTaskPageClickListener implements PageItemClickListener
{
    final LiveTaskView taskView;

    LiveTaskPageClickListener(LiveTaskView taskView)
    {
        this.taskView = taskView;
    }

    @Override
    public void onItemClick(View view, int position)
    {

    }
}
