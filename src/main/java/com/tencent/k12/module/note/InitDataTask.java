/*
 * Runnable that loads the note manager's data from the DB and notifies no one.
 */
package com.tencent.k12.module.note;

class InitDataTask implements Runnable {
    final CourseNoteDataMgr dataMgr;

    InitDataTask(CourseNoteDataMgr mgr) {
        dataMgr = mgr;
    }

    @Override
    public void run() {
        dataMgr.initDataFromDB();
    }
}
