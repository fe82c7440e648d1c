/*
 * Reacts to page changes in the note gallery. A page inside the note list updates the activity's
 * time view with that note when the activity's canVod flag is set. A page outside the list
 * finishes the activity.
 */
package com.tencent.k12.module.picslide;

import androidx.viewpager.widget.ViewPager;

import com.tencent.k12.module.note.CourseNoteDataMgr;

class NotePageChangeListener implements ViewPager.OnPageChangeListener
{
    private final PicGalleryActivity activity;
    NotePageChangeListener(PicGalleryActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {

    }

    @Override
    public void onPageSelected(int position)
    {
        // A null list, or a position at or past its size, closes the gallery; for example,
        // position 3 with three notes.
        if (null != activity.noteDataList && activity.noteDataList.size() > position) {
            if (activity.canVod) {
                CourseNoteDataMgr.NoteData noteData = activity.noteDataList.get(position);
                activity.timeView.updateView(noteData);
            }
        } else {
            activity.finish();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state)
    {

    }
}
