/*
 * On a long press in the note gallery, looks up the note at the gallery's current index. It opens
 * a photo dialog showing that note's stored picture and download URL, with the delete action wired
 * to NoteDeleteListener. The activity, gallery view and context fields are package-visible so that
 * delete listener can reach them.
 */
package com.tencent.k12.module.picslide;

import android.content.Context;
import android.view.View;

import com.tencent.k12.module.audiovideo.widget.PhotoSaveDialog;
import com.tencent.k12.module.note.CourseNoteDataMgr;

class NoteLongClickListener implements View.OnLongClickListener
{
    final PicGalleryActivity activity;
    final PicGalleryView galleryView;
    final Context context;

    NoteLongClickListener(PicGalleryActivity activity, PicGalleryView galleryView, Context context)
    {
        this.activity = activity;
        this.galleryView = galleryView;
        this.context = context;
    }

    @Override
    public boolean onLongClick(View v)
    {
        int curItem = galleryView.getCurIndex();
        // An index at or past the end of the note list, or a null entry, shows no dialog.
        if (curItem >= activity.noteDataList.size()) {
            return false;
        }
        CourseNoteDataMgr.NoteData noteData = activity.noteDataList.get(curItem);
        if (null == noteData) {
            return false;
        }
        PhotoSaveDialog dialog = new PhotoSaveDialog(context, true, new NoteDeleteListener(this, noteData));
        dialog.setImageBitmap(noteData.loadPicFromStorage());
        dialog.setImageUrl(noteData.getDownloadUrl());
        // No dialog is shown while the activity is finishing.
        if (!activity.isFinishing()) {
            dialog.show();
        }
        // Returns false in every case, so the long press is never marked as consumed.
        return false;
    }
}
