/*
 * Does the same as ImageLoadCompleteListener for thumbnail loads: the loaded bitmap goes to the
 * note's saveBitmapAndUpdateDb on a sub-thread through ThreadMgr, off the loader's callback
 * thread.
 */
package com.tencent.k12.module.note;

import android.graphics.Bitmap;
import android.view.View;

import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.module.imageloader.callback.ILoadingComplete;

class ThumbnailLoadCompleteListener implements ILoadingComplete {
    final CourseNoteDataMgr.NoteData noteData;

    ThumbnailLoadCompleteListener(CourseNoteDataMgr.NoteData data) {
        noteData = data;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, final Bitmap bitmap) {
        ThreadMgr.getInstance();
        ThreadMgr.postToSubThread(new Runnable() {
            @Override
            public void run() {
                noteData.saveBitmapAndUpdateDb(bitmap);
            }
        });
    }
}
