/*
 * Deletes one note when the delete item is chosen in the photo dialog opened by a long press. It
 * removes the note from the activity's list, broadcasts an ev_delete_note event, deletes the note,
 * lets the gallery view react and marks the activity as initialized.
 */
package com.tencent.k12.module.picslide;

import android.text.TextUtils;

import com.tencent.k12.common.event.EventMgr;
import com.tencent.k12.common.misc.NetworkState;
import com.tencent.k12.common.utils.MiscUtils;
import com.tencent.k12.module.audiovideo.widget.PhotoSaveDialog;
import com.tencent.k12.module.note.CourseNoteDataMgr;

class NoteDeleteListener implements PhotoSaveDialog.IItemClickListener
{
    private final CourseNoteDataMgr.NoteData noteData;
    private final NoteLongClickListener parent;

    NoteDeleteListener(NoteLongClickListener parent, CourseNoteDataMgr.NoteData noteData)
    {
        this.parent = parent;
        this.noteData = noteData;
    }

    @Override
    public void onItemClick()
    {
        // 网络类型 0 表示无网络
        if (NetworkState.getNetworkType() == 0 && !TextUtils.isEmpty(noteData.getDownloadUrl())) {
            MiscUtils.showToast("无网络，笔记删除失败");
            return;
        }
        // The note leaves the activity's list before the event is sent and before the gallery view
        // is called.
        parent.activity.noteDataList.remove(noteData);
        EventMgr.getInstance().notify("ev_delete_note", noteData);
        noteData.delete();
        parent.galleryView.onItemClick();
        MiscUtils.showToast("笔记删除成功");
        parent.activity.initialized = true;
    }
}
