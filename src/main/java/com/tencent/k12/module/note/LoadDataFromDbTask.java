/*
 * Loads the note manager's data from the DB on the calling thread, then posts a "loadNoteData"
 * event to the UI thread, so listeners hear of it only after loading ends.
 */
package com.tencent.k12.module.note;

import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.event.EventMgr;

class LoadDataFromDbTask implements Runnable {
    final CourseNoteDataMgr dataMgr;

    LoadDataFromDbTask(CourseNoteDataMgr mgr) {
        dataMgr = mgr;
    }

    @Override
    public void run() {
        dataMgr.initDataFromDB();

        ThreadMgr.postToUIThread(new Runnable() {
            @Override
            public void run() {
                EventMgr.getInstance().notify("loadNoteData", null);
            }
        });
    }
}
