/*
 * Opens the record-video page for the card's lesson with qiangji_course set to 1. Any exception
 * raised while building or opening the page is caught and logged under the tag qiangji instead of
 * leaving the click handler.
 */
package com.tencent.k12.module.courselesson;

import android.view.View;

import com.tencent.k12.common.misc.LocalUri;
import com.tencent.k12.common.utils.LogUtils;

class RecordVideoClickListener
        implements View.OnClickListener
{
    final CourseLessonLiveCard card;

    RecordVideoClickListener(CourseLessonLiveCard liveCard)
    {
        card = liveCard;
    }

    @Override
    public void onClick(View view)
    {
        try
        {
            Object[] pageArgs = new Object[2];
            pageArgs[0] = Long.valueOf(this.card.lessonId);
            pageArgs[1] = Integer.valueOf(1);

            LocalUri.openPage("recordvideo?lessonid=%d&qiangji_course=%d", pageArgs);
            return;
        }
        catch (Exception e)
        {
            LogUtils.e("qiangji", e.toString());
        }
    }
}
