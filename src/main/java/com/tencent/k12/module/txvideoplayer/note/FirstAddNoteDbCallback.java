/*
 * Receives the stored guide_first_add_note value, read after a note is added, and chooses between
 * a toast and the first-add-note guide.
 */
package com.tencent.k12.module.txvideoplayer.note;

import android.os.Bundle;

import com.tencent.k12.common.misc.NetworkState;
import com.tencent.k12.common.utils.ToastUtils;
import com.tencent.k12.kernel.UserDB;
import com.tencent.k12.module.newbieguide.NewbieVideoViewGuide;

/**
 * 添加笔记后读取首次添加笔记引导标记的回调。
 */
class FirstAddNoteDbCallback implements UserDB.AsyncRunDBTask.IDBResultCallback {
    final VodNoteControl noteControl;

    FirstAddNoteDbCallback(VodNoteControl noteControl){
        this.noteControl = noteControl;
    }
    @Override
    public void onCallback(Bundle result) {
        // Only a stored int of 1 counts as done. A null result or any other value falls through to
        // showing the guide.
        if (result != null && result.getInt("return_int") == 1) {
            // Network type 0 is the no-network case, the same test VodNoteControl uses, so a
            // different toast is chosen while offline.
            if (NetworkState.getNetworkType() == 0) {
                ToastUtils.showCenterToast("\u7b14\u8bb0\u6dfb\u52a0\u6210\u529f\uff0c\u4e0b\u6b21\u8054\u7f51\u540e\u540c\u6b65\u4e91\u7aef");
            } else {
                ToastUtils.showCenterToast("\u5df2\u6dfb\u52a0\u7b14\u8bb0");
            }
            return;
        }
        NewbieVideoViewGuide.showFirstAddNoteGuide(noteControl.activity, new FirstAddNoteCompletedCallback(this));
    }
}
