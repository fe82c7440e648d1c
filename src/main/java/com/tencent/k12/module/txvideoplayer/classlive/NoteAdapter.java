/*
 * Feeds note cards to a RecyclerView from a list of note data that callers fill with add and
 * clear. Each card is a CourseLessonNoteInfoCard, bound with playback, delete and time-stamp
 * controls turned off and the open dialog enabled. A nested item decoration pads each item evenly.
 */
package com.tencent.k12.module.txvideoplayer.classlive;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.module.courselesson.CourseLessonNoteInfoCard;
import com.tencent.k12.module.note.CourseNoteDataMgr;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class NoteAdapter extends RecyclerView.Adapter<NoteAdapter.ViewHolder>
{
    private static final String TAG = "NoteAdapter";

    /**
     * A CopyOnWriteArrayList allows add or clear from another thread while binding reads the list,
     * without a ConcurrentModificationException. add and clear call no notify method, so the
     * caller refreshes the view.
     */
    private List<CourseNoteDataMgr.NoteData> noteList = new CopyOnWriteArrayList<>();
    private boolean isLive;

    public static class SpacesItemDecoration extends RecyclerView.ItemDecoration
    {
        private int space;

        public SpacesItemDecoration(int space)
        {
            this.space = space;
        }

        /**
         * Applies the same space on all four sides, so two neighbouring items sit 2 × space apart
         * while the outer edges get 1 × space. For example, space 8 gives 16 between items.
         */
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state)
        {
            outRect.left = space;
            outRect.right = space;
            outRect.bottom = space;
            outRect.top = space;
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder
    {
        private CourseLessonNoteInfoCard card;

        /**
         * isLive is read when the holder is built, so setIsLive affects only cards created after
         * the call.
         */
        public ViewHolder(View itemView)
        {
            super(itemView);
            this.card = (CourseLessonNoteInfoCard) itemView;
            this.card.setNoteImageViewBackground(null);
            this.card.setIsLive(isLive);
        }
    }

    @Override
    public NoteAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        CourseLessonNoteInfoCard view = new CourseLessonNoteInfoCard(parent.getContext());
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(NoteAdapter.ViewHolder viewHolder, int position)
    {
        // A position past the end of the list is logged, and the card is left showing whatever it
        // was last bound to.
        if (position >= noteList.size())
        {
            LogUtils.e(TAG, "get position:%d, list size:%d", position, noteList.size());
            return;
        }
        CourseNoteDataMgr.NoteData data = noteList.get(position);
        viewHolder.card.setNoteData(data);
        viewHolder.card.setCanVod(false);
        viewHolder.card.setDeleteBtnShow(false);
        viewHolder.card.setTimeStampShow(false, true);
        viewHolder.card.setOpenDialog(true);
    }

    @Override
    public int getItemCount()
    {
        return noteList.size();
    }

    /**
     * A plain List.get, so an index outside the list throws IndexOutOfBoundsException.
     */
    public CourseNoteDataMgr.NoteData getItem(int index)
    {
        return noteList.get(index);
    }

    public void clear()
    {
        noteList.clear();
    }

    public void add(CourseNoteDataMgr.NoteData noteInfo)
    {
        noteList.add(noteInfo);
    }

    public void setIsLive(boolean isLive)
    {
        this.isLive = isLive;
    }
}
