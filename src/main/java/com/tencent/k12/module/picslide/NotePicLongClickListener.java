/*
 * Long-press handler for the dialog gallery: it takes the note at the gallery's current index in
 * the shared note list and opens a PhotoSaveDialog with that note's stored picture, its download
 * URL and a delete action.
 */
package com.tencent.k12.module.picslide;

import android.content.Context;
import android.view.View;

import com.tencent.k12.module.audiovideo.widget.PhotoSaveDialog;
import com.tencent.k12.module.note.CourseNoteDataMgr;

final class NotePicLongClickListener implements View.OnLongClickListener {
    final PicGalleryView galleryView;
    final Context context;
    final IPicDeleteListener deleteListener;
    NotePicLongClickListener(PicGalleryView galleryView, Context context, IPicDeleteListener deleteListener) {
        this.galleryView = galleryView;
        this.context = context;
        this.deleteListener = deleteListener;
    }

    @Override
    public boolean onLongClick(View v) {
        int index = galleryView.getCurIndex();
        // An index past the end of the shared list ignores the press, as does a null entry below.
        if (index >= NotePicBrowserDialogUtils.noteList.size()) {
            return false;
        }
        final CourseNoteDataMgr.NoteData noteData = NotePicBrowserDialogUtils.noteList.get(index);
        if (noteData == null) {
            return false;
        }
        PhotoSaveDialog saveDialog = new PhotoSaveDialog(context,
                true,
                new PhotoDeleteItemListener(this, noteData)
        );

        saveDialog.setImageBitmap(noteData.loadPicFromStorage());
        saveDialog.setImageUrl(noteData.getDownloadUrl());
        saveDialog.show();

        // Returns false even after opening the dialog, so the press is reported as not consumed.
        return false;
    }
}
