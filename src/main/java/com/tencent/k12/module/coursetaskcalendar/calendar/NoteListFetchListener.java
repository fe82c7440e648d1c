/*
 * Receives a fetched note list and turns each note into note data with NoteHelper, using the
 * wrapper's lesson course mode. For each note that parses, it starts a download of the note's
 * screenshot from its URL. A null or empty list is only logged.
 */
package com.tencent.k12.module.coursetaskcalendar.calendar;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.module.note.CourseNoteDataMgr;
import com.tencent.k12.module.note.NoteFetcher;
import com.tencent.k12.module.txvideoplayer.classlive.note.NoteHelper;
import com.tencent.pbnoteupload.PbNoteUpload;

import java.util.Iterator;
import java.util.List;

class NoteListFetchListener implements NoteFetcher.IGetNoteListListener {
    final TaskDownloadVideoItemWrapper wrapper;

    NoteListFetchListener(TaskDownloadVideoItemWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void onFetched(int code, int count, List<PbNoteUpload.NoteInfo> noteList) {
        if (noteList != null && !noteList.isEmpty()) {
            Iterator<PbNoteUpload.NoteInfo> iterator = noteList.iterator();

            while (iterator.hasNext()) {
                PbNoteUpload.NoteInfo noteInfo = iterator.next();
                CourseNoteDataMgr.NoteData noteData = NoteHelper.parseUploadInfo2Data(noteInfo, this.wrapper.lessonInfo.course_mode.get());
                // A note that fails to parse yields null and is skipped without stopping the loop.
                if (noteData != null) {
                    noteData.downloadPic(noteInfo.note_screen_shot.string_note_url.get());
                }
            }
        } else {
            LogUtils.i("TaskDownloadVideoItemWr", "download url is empty");
        }

    }
}
