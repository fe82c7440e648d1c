/*
 * Handles the result of a UserDB lookup made when a note is added: a stored "1" only shows an
 * added-note toast, and anything else starts the first-add-note guide.
 */
package com.tencent.k12.module.audiovideo.widget;

import android.os.Bundle;

import com.tencent.k12.common.utils.ToastUtils;
import com.tencent.k12.kernel.UserDB;
import com.tencent.k12.module.newbieguide.NewbieVideoViewGuide;

class AddNoteDbCallback implements UserDB.AsyncRunDBTask.IDBResultCallback {
    final LiveNoteControl noteControl;

    AddNoteDbCallback(LiveNoteControl control) {
        this.noteControl = control;
    }

    @Override
    public void onCallback(Bundle bundle) {
        // A null bundle does not count as "1", so it also leads to the guide. "1" is the value
        // FirstAddNoteGuideCallback writes once the guide completes.
        if (bundle != null && "1".equals(bundle.getString("return_string"))) {
            ToastUtils.showCenterToast("已添加笔记");
            return;
        }

        NewbieVideoViewGuide.showFirstAddNoteGuide(this.noteControl.activity, new FirstAddNoteGuideCallback(this));
    }
}
