/*
 * Finishes saving a captured note once its data reports a change. It queues the note for upload
 * under the lesson id, starts the upload, adds the note to the list and timeline markers, runs the
 * first-note guide check and sends a click report. The note, lesson and play position are fixed
 * when the listener is created, so the report carries the position at capture time rather than the
 * current one.
 */
package com.tencent.k12.module.txvideoplayer.note;

import com.tencent.k12.kernel.report.Report;
import com.tencent.k12.module.note.CourseNoteDataMgr;
import com.tencent.k12.module.note.NoteMgr;
import com.tencent.k12.module.txvideoplayer.player.ARMPlayerHelper;
import com.tencent.pblessoninfo.PbLessonInfo;

class NoteDataChangedListener implements CourseNoteDataMgr.OnDataChangedListener
{
    final VodNoteControl noteControl;
    final CourseNoteDataMgr.NoteData noteData;
    final PbLessonInfo.LessonInfo lessonInfo;
    final long playPosition;

    NoteDataChangedListener(VodNoteControl noteControl, CourseNoteDataMgr.NoteData noteData, PbLessonInfo.LessonInfo lessonInfo,
                         long playPosition){

        this.noteControl = noteControl;
        this.noteData = noteData;
        this.lessonInfo = lessonInfo;
        this.playPosition = playPosition;
    }

    @Override
    public void onDataChanged() {
        //将新的笔记添加到待上传的队列
        noteControl.courseNoteDataMgr.addNoteDataTOUnUploadList(noteData, lessonInfo.uint64_lesson_id.get());
        //上传笔记
        NoteMgr.getInstance().uploadNote(noteData);
        noteControl.noteHelper.addNoteData(noteData);
        // The note is already in NoteHelper here; a marker is drawn only when NoteHelper asks for
        // one and the control view exists.
        if (noteControl.noteHelper.needDrawPoint(noteData) && noteControl.playerControlView != null) {
            noteControl.playerControlView.addNotePointer(noteData);
        }
        // 处理添加第一条笔记时的引导
        noteControl.checkFirstAddNoteGuide();
        // ext1 carries the stored play position as a decimal string, and course and term ids come
        // from the captured lesson info.
        Report.k12Builder().setModuleName("playback_notetab").setAction(Report.Action.CLICK)
                .setTarget("summit").setCourseId(lessonInfo.uint32_course_id.get()).setTermId(lessonInfo.uint32_term_id.get())
                .setExt1("" + playPosition).setVODPlayer(ARMPlayerHelper.getCurrentVodPlayer().getValue()).submit("playback_noteclick");
    }
}
