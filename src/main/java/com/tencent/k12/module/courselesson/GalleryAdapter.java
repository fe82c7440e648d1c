/*
 * Adapts a note collection to RecyclerView rows. Each row is a new CourseLessonNoteInfoCard bound
 * to the note at its position, with timestamp text, timestamp visibility, delete-button state and
 * one shared click listener. setData and setCloseShowed only store their values, so the owner must
 * call notifyDataSetChanged or update bound cards itself.
 */
package com.tencent.k12.module.courselesson;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.k12.module.note.CourseNoteDataMgr;

import java.text.SimpleDateFormat;
import java.util.Date;

public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.ViewHolder> {

    private Context context;
    private CourseNoteDataMgr.NoteDataCollection noteDataCollection;
    private boolean closeShowed = false;
    private CourseLessonNoteInfoCard.OnNoteClickListener noteClickListener;

    public void setOnNoteClickListener(CourseLessonNoteInfoCard.OnNoteClickListener listener) {
        noteClickListener = listener;
    }

    public GalleryAdapter(Context context, CourseNoteDataMgr.NoteDataCollection collection) {
        this.context = context;
        this.noteDataCollection = collection;
    }

    public void setData(CourseNoteDataMgr.NoteDataCollection collection) {
        this.noteDataCollection = collection;
    }

    public void setCloseShowed(boolean closeShowed) {
        this.closeShowed = closeShowed;
    }

    @Override
    public int getItemCount() {
        // A null collection gives zero rows.
        if (noteDataCollection == null) {
            return 0;
        }
        return noteDataCollection.getNoteDataList().size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        CourseLessonNoteInfoCard inflate = new CourseLessonNoteInfoCard(context);
        ViewHolder holder = new ViewHolder(inflate);
        // The holder keeps the card typed so binding needs no cast.
        holder.card = inflate;

        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        CourseNoteDataMgr.NoteData data = noteDataCollection.getNoteDataList().get(position);
        holder.card.setNoteData(data);
        holder.card.setCanVod(noteDataCollection.canVod());
        long ts = data.getTimeStamp();
        // Type-1 timestamps are scaled by 1000, then eight hours in milliseconds are subtracted
        // before HH:mm:ss formatting, the same as in the note container.
        if (data.getNoteType() == 1) {
            ts *= 1000;
        }
        SimpleDateFormat sf = new SimpleDateFormat("HH:mm:ss");
        Date date = new Date(ts - 8 * 3600000);
        String text = sf.format(date);

        holder.card.setTimeStampText(text);
        // A negative timestamp hides the strip but keeps its space. Otherwise the strip is visible
        // only when canVod is true, and GONE when it is false.
        if (ts < 0) {
            holder.card.setTimeStampShow(false, false);
        } else {
            holder.card.setTimeStampShow(noteDataCollection.canVod(), true);
        }
        holder.card.setDeleteBtnShow(closeShowed);
        holder.card.setOnNoteDeleteClickListener(noteClickListener);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        CourseLessonNoteInfoCard card;

        public ViewHolder(CourseLessonNoteInfoCard view) {
            super(view);
        }
    }

}
