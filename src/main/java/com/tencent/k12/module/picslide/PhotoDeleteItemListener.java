/*
 * Delete action behind the save dialog for one note: it drops the note from the shared list, tells
 * the caller's delete listener, deletes the note, refreshes the gallery and flags the deletion for
 * the dismiss listener.
 */
package com.tencent.k12.module.picslide;

import android.text.TextUtils;

import com.tencent.k12.common.misc.NetworkState;
import com.tencent.k12.common.utils.MiscUtils;
import com.tencent.k12.module.audiovideo.widget.PhotoSaveDialog;
import com.tencent.k12.module.note.CourseNoteDataMgr;

class PhotoDeleteItemListener implements PhotoSaveDialog.IItemClickListener {
    final CourseNoteDataMgr.NoteData noteData;
    final NotePicLongClickListener parent;
    PhotoDeleteItemListener(NotePicLongClickListener parent, CourseNoteDataMgr.NoteData noteData) {
        this.parent = parent;
        this.noteData = noteData;
    }

    @Override
    public void onItemClick() {
        // 网络类型为0表示无网络
        if (NetworkState.getNetworkType() == 0 && !
                TextUtils.isEmpty(noteData.getDownloadUrl())) {
            MiscUtils.showToast("无网络，笔记删除失败");
            return;
        }
        // Removal comes before galleryView.onItemClick so the page listener it triggers sees the
        // shorter list.
        NotePicBrowserDialogUtils.noteList.remove(noteData);
        if (parent.deleteListener != null) {
            parent.deleteListener.onPicDelete(noteData);
        }
        noteData.delete();
        parent.galleryView.onItemClick();
        MiscUtils.showToast("笔记删除成功");
        NotePicBrowserDialogUtils.noteDeleted = true;
    }
}
