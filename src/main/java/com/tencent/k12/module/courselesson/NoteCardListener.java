/*
 * Receives callbacks from one note info card inside a note container view. A delete removes the
 * note from the container's shared note list, then removes this card's view and passes the updated
 * collection to the container's delete listener. A long click goes to the container's click
 * listener, and a plain click only hides the delete button when it is showing.
 */
package com.tencent.k12.module.courselesson;

import com.tencent.k12.module.note.CourseNoteDataMgr;

import java.util.ArrayList;

class NoteCardListener
        implements CourseLessonNoteInfoCard.OnNoteClickListener
{
    final CourseLessonNoteContainView view;
    final CourseLessonNoteInfoCard card;

    NoteCardListener(CourseLessonNoteContainView containView, CourseLessonNoteInfoCard infoCard)
    {
        view = containView;
        card = infoCard;
    }

    @Override
    public void onNoteDelete(CourseNoteDataMgr.NoteData deletedData)
    {
        // A null note, collection or list ends the call with the card view left in place.
        if ((deletedData == null) ||
                (this.view.noteDataCollection == null) ||
                (this.view.noteDataCollection.getNoteDataList() == null)) {
            return;
        }
        if (this.view.noteDataCollection.getNoteDataList().contains(deletedData))
        {
            this.view.noteDataCollection.getNoteDataList().remove(deletedData);
        }
        else
        {
            ArrayList noteDataList = this.view.noteDataCollection.getNoteDataList();
            // Iterating over an array copy lets matched entries be removed from the live list
            // inside the loop, and every match is removed. Example: a type-1 note stamped 1700 is
            // scaled to 1700000 and matches a note of another type stamped 1700000 that has the
            // same course and lesson ids.
            for (CourseNoteDataMgr.NoteData noteData : (CourseNoteDataMgr.NoteData[]) noteDataList.toArray(new CourseNoteDataMgr.NoteData[0]))
            {
                long deletedTime = deletedData.getTimeStamp();
                long noteTime = noteData.getTimeStamp();
                // 类型为 1 的笔记时间戳以秒计
                if (deletedData.getNoteType() == 1) {
                    deletedTime *= 1000L;
                }
                if (noteData.getNoteType() == 1) {
                    noteTime *= 1000L;
                }
                if ((noteData != null) &&
                        (deletedData.getCourseId() == noteData.getCourseId()) && (deletedData.getLessonId() == noteData.getLessonId()) && (deletedTime == noteTime)) {
                    this.view.noteDataCollection.getNoteDataList().remove(noteData);
                }
            }
        }
        // The card view is removed and the listener notified even when no list entry matched.
        if (this.view.cardContainer != null) {
            this.view.cardContainer.removeView(this.card);
        }
        if (this.view.dataDeleteListener != null) {
            this.view.dataDeleteListener.onNoteDataDeleted(this.view.noteDataCollection);
        }
    }

    @Override
    public void onNoteLongClick()
    {
        if (this.view.viewClickListener != null) {
            this.view.viewClickListener.onNoteCardLongClicked();
        }
    }

    @Override
    public void onNoteClick()
    {
        if (this.view.deleteBtnShown) {
            this.view.setDeleteBtnShow(false);
        }
    }
}
