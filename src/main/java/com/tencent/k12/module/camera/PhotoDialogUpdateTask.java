/*
 * Runnable that reloads the fragment's image, skipping the load while the fragment's photo view is
 * null.
 */
package com.tencent.k12.module.camera;

class PhotoDialogUpdateTask implements Runnable
{
    final PhotoDialogFragment fragment;

    PhotoDialogUpdateTask(PhotoDialogFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void run()
    {
        if (fragment.photoView != null)
        {
            fragment.loadImage();
        }
    }
}
