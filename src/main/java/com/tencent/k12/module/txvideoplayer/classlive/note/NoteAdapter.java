/*
 * RecyclerView adapter that shows notes as read-only CourseLessonNoteInfoCard items, plus an item
 * decoration for even spacing. Data sits in a copy-on-write list that is filled through add and
 * emptied with clear.
 */
package com.tencent.k12.module.txvideoplayer.classlive.note;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.module.courselesson.CourseLessonNoteInfoCard;
import com.tencent.k12.module.note.CourseNoteDataMgr;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class NoteAdapter extends RecyclerView.Adapter<NoteAdapter.ViewHolder> {
    private static final String TAG = "NoteAdapter";
    /**
     * add and clear change this list without notifying the adapter, so the caller must call a
     * notify method afterwards for the RecyclerView to update.
     */
    private List<CourseNoteDataMgr.NoteData> noteList = new CopyOnWriteArrayList<>();
    private boolean isLive;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CourseLessonNoteInfoCard view = new CourseLessonNoteInfoCard(parent.getContext());
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (position >= noteList.size()) {// 防止数组索引越界
            LogUtils.e(TAG, "get position:%d, list size:%d", position, noteList.size());
            return;
        }
        CourseNoteDataMgr.NoteData itemInfo = noteList.get(position);
        holder.card.setNoteData(itemInfo);
        holder.card.setCanVod(false);// 笔记不可以跳转
        holder.card.setDeleteBtnShow(false);
        holder.card.setTimeStampShow(false, true);
        // 打开查看笔记分时段弹窗
        holder.card.setOpenDialog(true);
    }

    @Override
    public int getItemCount() {
        return noteList.size();
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside the list, unlike onBindViewHolder,
     * which logs and returns.
     */
    public CourseNoteDataMgr.NoteData getItem(int position) {
        return noteList.get(position);
    }

    /**
     * 清空笔记缓存
     */
    public void clear() {
        noteList.clear();
    }

    public void add(CourseNoteDataMgr.NoteData data) {
        noteList.add(data);
    }


    /**
     * Inner rather than static so the constructor can read isLive. The value is copied into the
     * card only when a holder is created, so setIsLive must come before the list is first laid
     * out.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private CourseLessonNoteInfoCard card;

        public ViewHolder(View itemView) {
            super(itemView);
            card = (CourseLessonNoteInfoCard) itemView;
            card.setNoteImageViewBackground(null);
            card.setIsLive(isLive);
        }
    }

    public void setIsLive(boolean isLive) {
        this.isLive = isLive;
    }

    public static class SpacesItemDecoration extends RecyclerView.ItemDecoration {

        private int space;

        public SpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Every side gets space, so neighbouring items are 2 * space apart. With space 8,
            // items sit 16 apart.
            outRect.left = space;
            outRect.right = space;
            outRect.bottom = space;
            outRect.top = space;
        }
    }
}
