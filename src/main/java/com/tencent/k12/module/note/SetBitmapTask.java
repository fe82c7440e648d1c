/*
 * Runnable that saves a bitmap into one note and its DB row, optionally recycles the bitmap, then
 * posts the listener's onDataChanged to the UI thread.
 */
package com.tencent.k12.module.note;

import android.graphics.Bitmap;

import com.tencent.k12.common.core.ThreadMgr;

class SetBitmapTask implements Runnable {
    final CourseNoteDataMgr.NoteData noteData;
    final Bitmap bitmap;
    final boolean recycleBitmap;
    final CourseNoteDataMgr.OnDataChangedListener listener;

    SetBitmapTask(CourseNoteDataMgr.NoteData data, Bitmap bitmap, boolean recycle, CourseNoteDataMgr.OnDataChangedListener listener) {
        noteData = data;
        this.bitmap = bitmap;
        recycleBitmap = recycle;
        this.listener = listener;
    }

    @Override
    public void run() {
        noteData.saveBitmapAndUpdateDb(bitmap);
        // Recycling comes after the save, since a recycled bitmap could not be saved. The
        // isRecycled check avoids recycling it twice.
        if (recycleBitmap && !bitmap.isRecycled()) {
            bitmap.recycle();
        }

        if (listener != null) ThreadMgr.postToUIThread(new Runnable() {
            @Override
            public void run() {
                listener.onDataChanged();
            }
        });
    }
}
