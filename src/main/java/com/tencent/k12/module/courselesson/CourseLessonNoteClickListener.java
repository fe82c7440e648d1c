/*
 * Relays note-card gestures to all note views of the lesson activity. A tap on the container hides
 * the delete button on every note view, while a long press on one card passes the long click to
 * every note view. Both walk the activity's shared noteContainViews list, skip null entries and do
 * nothing when the list is null or empty.
 */
package com.tencent.k12.module.courselesson;

class CourseLessonNoteClickListener implements CourseLessonNoteContainView.OnNoteViewClickListener {
    final CourseLessonActivity activity;

    CourseLessonNoteClickListener(CourseLessonActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onContainerClicked() {
        if ((this.activity.noteContainViews != null) && (!this.activity.noteContainViews.isEmpty())) {
            int i;
            for (i = 0; i < this.activity.noteContainViews.size(); ++i) {
                CourseLessonNoteContainView noteView = (CourseLessonNoteContainView) this.activity.noteContainViews.get(i);
                if (noteView != null) {
                    noteView.setDeleteBtnShow(false);
                }
            }
        }
    }

    @Override
    public void onNoteCardLongClicked() {
        if ((this.activity.noteContainViews != null) && (!this.activity.noteContainViews.isEmpty())) {
            int i;
            for (i = 0; i < this.activity.noteContainViews.size(); ++i) {
                CourseLessonNoteContainView noteView = (CourseLessonNoteContainView) this.activity.noteContainViews.get(i);
                if (noteView != null) {
                    noteView.onLongClicked();
                }
            }
        }
    }
}
