/*
 * Startup delay task that triggers automatic note upload through NoteMgr, then reports itself
 * finished without waiting for the upload.
 */
package com.tencent.k12.kernel.StartupInitial.DelayStage;

import android.content.Context;

import com.tencent.k12.module.note.NoteMgr;

public class NoteDelayTask extends StartupInitialDelayTaskBase {

    @Override
    protected void onInitialize(Context context) {
        NoteMgr.getInstance().autoUploadNote();
        notifyEndEvent();
    }
}
