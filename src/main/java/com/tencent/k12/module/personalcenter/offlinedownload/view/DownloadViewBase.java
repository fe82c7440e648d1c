/*
 * Abstract FrameLayout that declares the operations a download list view offers: init with an
 * empty view and ids, uninit, selection, deletion, counts, list access and refresh. It also stores
 * a callback through a public field and setter.
 */
package com.tencent.k12.module.personalcenter.offlinedownload.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

public abstract class DownloadViewBase extends FrameLayout {
    public IItemStateChangeCallBack itemStateChangeCallBack;
    public DownloadViewBase(Context context) {
        super(context);
    }
    
    public DownloadViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public abstract void init(View emptyView, int courseId, long termId);
    public abstract void uninit();
    public abstract void selectAll(boolean cancelAll);
    public abstract void deleteSelect();
    public abstract void showSelectCheckBox(boolean show);
    public abstract int getSelectItemCount();
    public abstract int getItemCount();
    public abstract ListView getListView();
    public abstract void notifyDataChange();
    /**
     * This nested type is distinct from the top-level IItemStateChangeCallBack in the same
     * package, so an implementation of one cannot be assigned to the other.
     */
    public interface IItemStateChangeCallBack{
        public void onEmpty(boolean empty);
        public void setDeteleEnable(boolean enable);
    }
    
    public void setItemStateChangeCallBack(IItemStateChangeCallBack callback){
        itemStateChangeCallBack = callback;
    }

}
