/*
 * An ArrayList that rejects null and duplicate (equals) entries on add, and treats addAll as
 * replacing the contents with a new batch. It reports the new size to one DataChangeListener after
 * adds, removals and applied batches. Empty batches are absorbed until more than five arrive in a
 * row.
 */
package com.tencent.k12.module.txvideoplayer.settingpanel.screencast;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public class UniqueArrayList<T> extends ArrayList<T> {
    private int mZeroTime;
    private boolean isSeq;
    private DataChangeListener mDataChangeListener;

    public void setDataChangeListener(DataChangeListener listener) {
        this.mDataChangeListener = listener;
    }

    @Override
    public boolean add(T object) {
        // On an empty list only null is rejected; no duplicate check is needed.
        if (super.size() == 0) {
            if (object == null) {
                return false;
            }
            boolean added = super.add(object);
            notifyDataChanged();
            return added;
        }
        boolean isRepeat = super.contains(object);
        if (!isRepeat && object != null) {
            boolean added = super.add(object);
            notifyDataChanged();
            return added;
        }
        return false;
    }


    @Override
    public boolean addAll(Collection<? extends T> collection) {
        // Trace: five empty batches raise mZeroTime to 5 and are ignored. The sixth raises it to
        // 6, resets it and applies the empty batch, which removes every item. Any non-empty batch
        // is applied at once and resets the count.
        if (collection == null || collection.size() == 0) {
            mZeroTime++;
            isSeq = true;
        } else {
            isSeq = false;
        }
        // 连续多次收到空结果后才清空列表
        if (mZeroTime > 5 || (!isSeq)) {
            mZeroTime = 0;
            return handleAdd(collection);
        }
        return false;
    }

    private boolean handleAdd(Collection<? extends T> collection) {
        boolean changed = false;
        if (collection != null) {
            for (T object : collection) {
                if (object != null && !super.contains(object)) {
                    super.add(object);
                    changed = true;
                }
            }
        }

        // The second pass drops items missing from the batch. For example, [A, B] with batch [B,
        // C] first gets C appended, then loses A, ending as [B, C]. The listener is told even when
        // nothing changed.
        Iterator<T> iterator = iterator();
        while (iterator.hasNext()) {
            T item = iterator.next();
            if (item != null && (collection == null || !collection.contains(item))) {
                iterator.remove();
                changed = true;
            }
        }
        notifyDataChanged();
        return changed;
    }

    @Override
    public T remove(int index) {
        T t = super.remove(index);
        notifyDataChanged();
        return t;
    }

    @Override
    public boolean remove(Object object) {
        boolean t = super.remove(object);
        notifyDataChanged();
        return t;
    }

    private void notifyDataChanged() {
        if (mDataChangeListener != null) {
            mDataChangeListener.onChange(size());
        }
    }

    public interface DataChangeListener {
        void onChange(int newCount);
    }
}
