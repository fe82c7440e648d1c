/*
 * On dialog dismissal, broadcasts ev_delete_note carrying the shared note list if any note was
 * deleted, and null otherwise.
 */
package com.tencent.k12.module.picslide;

import android.content.DialogInterface;

import com.tencent.k12.common.event.EventMgr;

final class NoteChangeNotifyListener implements DialogInterface.OnDismissListener {

    @Override
    public void onDismiss(DialogInterface dialog) {
        EventMgr.getInstance().notify("ev_delete_note", NotePicBrowserDialogUtils.noteDeleted ? NotePicBrowserDialogUtils.noteList : null);
    }
}
