/*
 * Holds a course cover wrapper as a click listener whose onClick has an empty body, so a click
 * does nothing.
 */
package com.tencent.k12.module.courselesson;

import android.view.View;

class CoverClickListener
        implements View.OnClickListener
{
    final CourseLessonCoverWrapper wrapper;

    CoverClickListener(CourseLessonCoverWrapper coverWrapper)
    {
        wrapper = coverWrapper;
    }

    @Override
    public void onClick(View view)
    {
    }
}
