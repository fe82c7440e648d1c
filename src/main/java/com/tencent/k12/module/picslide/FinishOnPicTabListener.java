/*
 * Closes the gallery activity whenever a picture tap is reported, by calling finish on the
 * activity it was given.
 */
package com.tencent.k12.module.picslide;

class FinishOnPicTabListener implements IPicTabListener
{
    private final PicGalleryActivity activity;
    FinishOnPicTabListener(PicGalleryActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onPicTab()
    {
        activity.finish();
    }
}
