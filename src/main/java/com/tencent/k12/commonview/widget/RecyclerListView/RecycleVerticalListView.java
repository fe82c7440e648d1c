/*
 * Shows a vertical list whose items come from a RecyclerListAdapter, and can scroll any item so
 * its top lines up with the top of the list. The inner Adapter maps list positions to that source,
 * adding an optional header and footer. It always appends one blank spacer item at the end.
 * scrollItemToTop starts a scroll through moveToPosition. The scroll listener then calls
 * onScrollIDLE, which sizes the spacer so the target can reach the top even when too little
 * content lies below it, and then finishes the scroll. One outside scroll listener and one item
 * click listener can be attached.
 */
package com.tencent.k12.commonview.widget.RecyclerListView;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.core.view.GestureDetectorCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.k12.module.courselesson.HackyLinearLayoutManager;

public class RecycleVerticalListView extends RecyclerView {
	
	private static final String TAG = "RecycleVerticalListView";

	/**
	 * Data source; create and bind calls go to it, and the inner Adapter returns 0 items while it
	 * is null.
	 */
	private RecyclerListAdapter mListAdapter = null;
	/**
	 * The adapter actually set on the RecyclerView; it wraps mListAdapter and adds the header,
	 * footer and spacer positions.
	 */
	Adapter mInnerAdapter = null;

	private boolean hasHeaderView = false;
	private boolean hasFooterView = false;
	
	/**
	 * Set when the target was below the screen; the scroll listener then makes a second scroll to
	 * bring the target's top to 0.
	 */
	boolean mNeedMoveItem = false;
	LinearLayoutManager mLayoutManager = null;

	private RecyclerView.OnScrollListener mOnScrollListener = null;
	
	/**
	 * The single outside listener stored by addOnScrollListener; each scroll event is forwarded to
	 * it before this class's own handling.
	 */
	RecyclerView.OnScrollListener mOutSetListener = null;
	
	boolean mSmoothScrollTop = true;
	/**
	 * Adapter position of the item that scrollItemToTop must bring to the top.
	 */
	int 	mNeedMoveItemPosition = 0;
	
	private View mNeedMoveView = null;
    
    private View mExtraFooterView = null;
    /**
     * True while a scrollItemToTop request is still in progress; onScrollIDLE clears it once the
     * target's top reaches 0 or its final scroll is posted.
     */
    boolean mForceMoveItem = false;

    private OnRecyclerViewItemClickListener mOnRecyclerViewItemClickListener = new OnRecyclerViewItemClickListener(this);
    /**
     * 辅助高度,当条目总高度不足一屏幕时,可以通过mExtraFooterNeedAddHeight来编辑一个自定义空出高度的item,以实现条目上置的目的
     */
    private int mExtraFooterNeedAddHeight = 0;

    public RecycleVerticalListView(Context context) {
        super(context);
        init(context);
    }

    public RecycleVerticalListView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RecycleVerticalListView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void setListAdapter(RecyclerListAdapter adapter) {
        mListAdapter = adapter;
    }

    public void notifyDataSetChanged() {
        try{
            if(mInnerAdapter != null) {
                mInnerAdapter.notifyDataSetChanged();
                requestLayout();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    
    /**
     * With forceUpdate, re-sets the same adapter so every view is recreated and rebound instead of
     * only rebound.
     */
    public void notifyDataSetChanged(boolean forceUpdate) {
    	try{
    		if(mInnerAdapter != null) {
    			if (forceUpdate) {
    				setAdapter(mInnerAdapter);
    			} else {
    				notifyDataSetChanged();
    			}
    		}
    	}catch (Exception e){
    		e.printStackTrace();
    	}
    }
    
    public void notifyItemChanged(int index) {
    	if (mInnerAdapter != null) {
    		// The non-null payload makes this a partial change, so the existing holder is rebound
    		// in place.
    		mInnerAdapter.notifyItemChanged(index, "test");
    	}
    }
    
    public boolean isScrollBottom(){
        if(mLayoutManager != null && mInnerAdapter != null){
        	int lastVisibleItem = mLayoutManager.findLastCompletelyVisibleItemPosition();
        	// 表明滑动到最后了
        	if (lastVisibleItem == (mInnerAdapter.getItemCount() - 1)) {
        		return true;
        	} else {
        		return false;
        	}
        }
        return false;
    }
    
    public boolean isScrollTop(){
		if (mLayoutManager != null && mInnerAdapter != null) {
			int firstVisibleItem = mLayoutManager.findFirstCompletelyVisibleItemPosition();
			// 表明现在处于第一个item条目
			if (firstVisibleItem == 0) {
				return true;
			} else {
				return false;
			}
		}
		return false;
	}
    
    // 传入进来的itemPos,相对于头部
    public boolean isItemOutOfTop(int itemPos){
    	// True when the first visible item is cut off at the top and itemPos is at or above it.
    	int firstVisibleItem = mLayoutManager.findFirstVisibleItemPosition();
    	int firstVisibleItemFullScreen = mLayoutManager.findFirstCompletelyVisibleItemPosition();
    	// 表明未完全滚动过不显示的部分 
    	if(firstVisibleItem != firstVisibleItemFullScreen && itemPos <= firstVisibleItem){
    		return true;
    	} else {
    		return false;
    	}
    }
    
    public boolean isItemTotallyOutOfTop(int itemPos){
    	int firstVisibleItem = mLayoutManager.findFirstVisibleItemPosition();
    	if (itemPos < firstVisibleItem) {
    		return true;
    	} else {
    		return false;
    	}
    }
    
    /**
     * Runs whenever scrolling stops, and also after jumps that never report an idle state. It
     * sizes the spacer item so a forced scroll can place its target at the top, and then makes the
     * final scroll.
     */
    final void onScrollIDLE() {
    	int firstVisibleItem = mLayoutManager.findFirstVisibleItemPosition();
    	int firstVisibleItemFullScreen = mLayoutManager.findFirstCompletelyVisibleItemPosition();
    	int lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
    	
    	// With no forced move and the first item fully shown, the spacer is not needed: its height
    	// is reset to 0 and the last position is rebound. The rebind is posted so it runs after
    	// the current layout or scroll pass.
    	if(!mForceMoveItem && firstVisibleItemFullScreen == 0 && mExtraFooterView != null) {
    		mExtraFooterNeedAddHeight = 0;
    		if(isComputingLayout()) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        mInnerAdapter.notifyItemChanged(mInnerAdapter.getItemCount() - 1);
                    }
                });
            }else {
                post(new Runnable() {
                    @Override
                    public void run() {
                        mInnerAdapter.notifyItemChanged(mInnerAdapter.getItemCount() - 1);
                    }
                });
            }
    		return;
    	}
    	
    	// Converts the target's adapter position to an index among the attached children; for
    	// example, target 7 with first visible 5 gives child 2.
    	int pos = mNeedMoveItemPosition - mLayoutManager.findFirstVisibleItemPosition();
    	
    	if (getChildAt(pos) == null) {
    		return;
    	}
    	
    	final int top = getChildAt(pos).getTop();
    	// 表明滚动全部结束。这里移动到位,也表示强行滚动结束.
    	if (top == 0) {
    		mForceMoveItem = false;

    		View lastView = mLayoutManager.getChildAt(lastVisibleItem - firstVisibleItem);
    		if (lastView == null) {
    			return;
    		}
    		
    			// 如果是footer
    			if (mInnerAdapter.getItemViewType(lastVisibleItem) == Adapter.VIEWTYPE_EXTRA_FOOTER) {
    				final ViewGroup.LayoutParams param = lastView.getLayoutParams();
    				// Stretches the visible spacer to fill from its top to the list's bottom; for
    				// example, a height of 1000 with the spacer top at 700 gives 300.
    				param.height = getHeight() - lastView.getTop();
    				lastView.setLayoutParams(param);
    			} else {
    				if (mExtraFooterView != null) {
    					ViewGroup.LayoutParams param = mExtraFooterView.getLayoutParams();
    					if (param != null) {
    						param.height = 0;
    						mExtraFooterView.setLayoutParams(param);
    					}
    				}
    			}
    	} else if (top != 0) {
    		
    		// 表明滚动未结束,但是是强行滚动的,那么就需要改变计算
    		if (mForceMoveItem) {
    			if (mInnerAdapter.getItemViewType(lastVisibleItem) == Adapter.VIEWTYPE_EXTRA_FOOTER) {
    				if (pos < 0 || pos >= getChildCount()) {
    					return;
    				}
    				
    				View lastChildView = mLayoutManager.getChildAt(lastVisibleItem - firstVisibleItem);
    				// The spacer must cover the list height plus the distance still to scroll,
    				// less where it starts; for example, 1000 + 200 - 900 = 300.
    				mExtraFooterNeedAddHeight =  getHeight() + top - lastChildView.getTop();
    				// lastVisibleItem is the spacer here, so this rebinds it with the new height.
    				mInnerAdapter.notifyItemChanged(lastVisibleItem);
    				// The 50 ms delay lets the rebind apply the new spacer height before scrolling
    				// by the target's offset.
    				postDelayed(new Runnable() {
						@Override
						public void run() {
							mForceMoveItem = false;
							if(mSmoothScrollTop) {
								smoothScrollBy(0, top);
							}else {
								scrollBy(0, top);
							}
						}		            	
		            }, 50);
    			} else {
					View lastChildView = getChildAt(lastVisibleItem - firstVisibleItem);
					if (lastChildView != null) {
						// Spacer height is the content's bottom plus the distance still to scroll,
						// minus the list height; for example, 1100 + 200 - 1000 = 300.
						mExtraFooterNeedAddHeight = lastChildView.getBottom() + top - getHeight();
						mInnerAdapter.notifyItemChanged(mInnerAdapter.getItemCount() - 1);
						// notifychange需要一些时间,刷新.
						postDelayed(new Runnable() {
							@Override
							public void run() {
								mForceMoveItem = false;
								if (mSmoothScrollTop) {
									smoothScrollBy(0, top);
								} else {
									scrollBy(0, top);
								}
							}
		            	
						}, 50);
					}
    			}
    		}
    	}
    }
    
    private void init(Context context) {
    	if (context == null) {
    		return;
    	}
    	
        // The layout manager must be set before the adapter, and the position queries throughout
        // this class depend on it.
        mLayoutManager = new HackyLinearLayoutManager(context);
        setLayoutManager(mLayoutManager);

        mInnerAdapter = new Adapter();
        setAdapter(mInnerAdapter);

        mOnScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The outside listener is told first, before this class's own scroll handling.
                if(mOutSetListener != null)
                	mOutSetListener.onScrollStateChanged(recyclerView, newState);
                
                // Second step of a smooth move to an item that was below the screen: once the
                // first scroll stops, scroll by the target's remaining top offset.
                if(mNeedMoveItem && newState == RecyclerView.SCROLL_STATE_IDLE && mSmoothScrollTop) {
                    mNeedMoveItem = false;
                    int n = mNeedMoveItemPosition - mLayoutManager.findFirstVisibleItemPosition();
                    if( n >= 0 && n < getChildCount()){
	                    // 获取目标position的顶部距离父容器顶部的距离。
	                    int top = getChildAt(n).getTop();
	                    //开启滑动到顶部
	                    smoothScrollBy(0, top);
                    }
                }
                
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                	onScrollIDLE();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if(mOutSetListener != null)
                	mOutSetListener.onScrolled(recyclerView, dx, dy);
                
                // Second step of an instant move: the first onScrolled after scrollToPosition
                // jumps by the target's top offset.
                if(mNeedMoveItem && !mSmoothScrollTop) {
                    mNeedMoveItem = false;
                    int n = mNeedMoveItemPosition - mLayoutManager.findFirstVisibleItemPosition();
                    if( n >= 0 && n < getChildCount()){
	                    // 获取目标position的顶部距离父容器顶部的距离。
	                    int top = getChildAt(n).getTop();
	                    //执行滑动到顶部
	                    scrollBy(0, top);
                    }
                }
                
                // Runs on scroll steps taken while the state stays idle (jumps made by scrollBy),
                // since those never report an idle state change.
                if (getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                    onScrollIDLE();
                }
            }
        };
        ((DefaultItemAnimator)getItemAnimator()).setSupportsChangeAnimations(false); // 控制更新条目动画是否需要
        // Calls the superclass directly, because the overridden addOnScrollListener only stores
        // the outside listener.
        super.addOnScrollListener(mOnScrollListener);        
    }
    
    /**
     * 去除某些额外处理 针对一些有固定行为的列表
     */
    @Deprecated
    public void resetExtraFooterView() {
        if (mExtraFooterView != null) {
            ViewGroup.LayoutParams param = mExtraFooterView.getLayoutParams();
            if (param != null) {
                param.height = 0;
                mExtraFooterView.setLayoutParams(param);
            }
        }
    }

    public void scrollItemToTop(int position, boolean smooth) {
    	// Positions are checked against the full adapter count, including header, footer and
    	// spacer.
    	if (position >= mInnerAdapter.getItemCount() || position < 0) {
    		Log.i(TAG, "scrollItemToTop error, out of range");
    		return;
    	}
    	
    	// Stops any scroll in progress so its callbacks do not mix with the new move.
    	stopScroll();
    	
    	mNeedMoveItemPosition = position;
    	mSmoothScrollTop = smooth;
        moveToPosition(mNeedMoveItemPosition, smooth);
    }
    
    /**
    * 位置合法时,滚动到列表的初始状态(第1个条目置顶)
    */
    public void scrollToInitState(int position) {
    	if (position >= mInnerAdapter.getItemCount() || position < 0) {
    		Log.i(TAG, "scrollToInitState error, out of range");
    		return;
    	}
    	// Always scrolls adapter position 1 to the top; the argument is only range-checked.
    	mLayoutManager.scrollToPositionWithOffset(1, 0);
    }
    
    // position是相对于整个列表来说.
    private void moveToPosition(int position, boolean smoothScroll) {
    	
    	// 表明现在处于强制滚动
    	mForceMoveItem = true;
    	
        //在滚动之前获取第一个可见项目和最后一个可见项目的位置。
        int firstItem = mLayoutManager.findFirstVisibleItemPosition();
        int lastItem = mLayoutManager.findLastVisibleItemPosition();
        int lastVisibleItemFullScreen = mLayoutManager.findLastCompletelyVisibleItemPosition();
        int firstVisibleItemFullScreen = mLayoutManager.findFirstCompletelyVisibleItemPosition();
        // The target is already the first fully shown item with nothing cut off above it, so there
        // is no scroll. The outside listener gets a zero onScrolled so it still sees the move
        // complete.
        if (firstVisibleItemFullScreen == position && firstVisibleItemFullScreen == firstItem) {
        	mForceMoveItem = false;
        	if (mOutSetListener != null) {
        		mOutSetListener.onScrolled(this, 0, 0);
        	}
        } else if (position < firstItem) {
        	// 如果目标位置在屏幕上方,表明它未显示
            if (smoothScroll) {
                // mForceMoveItem stays set, so onScrollIDLE corrects any offset left once this
                // scroll settles.
                smoothScrollToPosition(position);
            } else {
                scrollToPosition(position);
            }
            
        } else if (position <= lastItem) {
        	// 先需要知道该位置相对于整个列表的位置
        	int n = position - firstItem;
        	// mNeedMoveView is stored but never read in this class.
        	mNeedMoveView = getChildAt(n);
        	
            // 获取目标position的顶部距离父容器顶部的距离。
            int top = mLayoutManager.getChildAt(n).getTop();
            //执行滑动到顶部
            if (smoothScroll) {
	            smoothScrollBy(0, top);
            } else {
            	// If the last item is already fully shown, the list cannot scroll further down and
            	// no idle callback follows, so the spacer sizing runs now.
            	if (lastVisibleItemFullScreen == lastItem) { // 这种情况,直接移动到底部了,不会再去回调onscrollstate idle. 因此直接操作即可.
                	onScrollIDLE();
            	}
            	scrollBy(0, top);
            }
        } else { // 大于最后一个,那么它显示全部
            if (smoothScroll) {
                smoothScrollToPosition(position);
            } else {
                scrollToPosition(position);
            }
            // The target was below the screen; the scroll listener finishes the move once it is
            // attached.
            mNeedMoveItem = true;
        }
    }

	/**
	 * Returns the view of the last visible content item, skipping a visible footer; returns null
	 * when only the header is visible.
	 */
	public View getLastVisibleItem() {
        // 获取最后一个可见项目的位置。
        int lastItem = mLayoutManager.findLastVisibleItemPosition();

        if (mInnerAdapter.getItemViewType(lastItem) == RecyclerListAdapter.VIEWTYPE_FOOTER && hasFooterView) {
        	lastItem--;
        }

        if (mInnerAdapter.getItemViewType(lastItem) == RecyclerListAdapter.VIEWTYPE_HEADER) {
        	// 当当前视图不存在内容，只存在空header那么直接返回空
        	return null;
        }

        return mLayoutManager.findViewByPosition(lastItem);
	}

	/**
	 * Replaces, rather than adds to, the single outside listener; a second call drops the first.
	 */
	@Override
	public void addOnScrollListener(OnScrollListener listener) {
		mOutSetListener = listener;
	}
	
	public void scrollToPositionWithOffset(int position, int offset) {

		if (mLayoutManager != null) {
			mLayoutManager.scrollToPositionWithOffset(position, offset);
		}

	}
	
	private class ViewHolder extends RecyclerView.ViewHolder{
    	public ViewHolder(View itemView) {
			super(itemView);
		}
	}
	
    /**
     * Maps RecyclerView positions onto mListAdapter. With a header, a footer and 5 items there are
     * 8 positions: 0 is the header, 1–5 are content at source positions 0–4, 6 is the footer, and
     * 7 is the spacer.
     */
    class Adapter extends RecyclerView.Adapter<ViewHolder>{
    	/**
    	 * View type of the trailing spacer; it differs from the view-type values defined in
    	 * RecyclerListAdapter.
    	 */
    	public final static int VIEWTYPE_EXTRA_FOOTER = 0x4000;

        private Adapter() {}

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        	if (viewType == VIEWTYPE_EXTRA_FOOTER) {
                // Each spacer holder created replaces the stored reference, so mExtraFooterView
                // points at the latest one.
                mExtraFooterView = new View(getContext()); // 引用强制缓存.最后一个条目永远是它
                return new ViewHolder(mExtraFooterView);
            } else {
            	// The view type, not a position, is passed as the first argument of getView.
            	return new ViewHolder(mListAdapter.getView(viewType, parent));
            }
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position){
        	if (mListAdapter == null) {
        		return;
        	}
        	
        	// Subtracts one when a header is present, converting the adapter position to a source
        	// position.
        	int pos = hasHeaderView ? position - 1 : position;
        	
        	// 此处就用于定义的最后条目来标示课节列表列表不足一屏幕时的自定义高度
        	if(position == getItemCount()-1) {
        	    ViewGroup.LayoutParams param = holder.itemView.getLayoutParams();
        	    if(param != null) {
        	        param.height = mExtraFooterNeedAddHeight;
        	        holder.itemView.setLayoutParams(param);
        	    }
        	}else  {
            	mListAdapter.updateView(holder.itemView, pos, getItemViewType(position));
        	}
        }

        @Override
        public int getItemCount(){
        	if (mListAdapter == null) {
        		return 0;
        	}
        	
        	// Refreshes the header and footer flags as a side effect; getItemViewType and
        	// onBindViewHolder read the values from the latest call.
        	hasFooterView = mListAdapter.hasFooter();
        	hasHeaderView = mListAdapter.hasHeader();
        	
        	// The extra 1 is the spacer item, so the count is at least 1 once a source is set,
        	// even when the source is empty.
        	int result = mListAdapter.getCount() + 1; // 无论如何都有一个空视图，它是最动态的
        	
        	if (hasHeaderView) {
        		result++;
        	}
        	
        	if (hasFooterView) {
        		result++;
        	}
        	
            return result;
        }
        
        @Override
        public int getItemViewType(int position){
        	if (mListAdapter == null) {
        		return RecyclerListAdapter.VIEWTYPE_UNKNOWN;
        	}
        	
        	if (hasHeaderView && position == 0) {
        		return RecyclerListAdapter.VIEWTYPE_HEADER;
        	}
        	
        	// 幕切换
			if (hasFooterView && position == getItemCount() - 2) {
				return RecyclerListAdapter.VIEWTYPE_FOOTER;
			}
			
			// 强制缓存.且新加一项作为缓冲，并且它视图类型总是放在最后一项.
			if (position == getItemCount() - 1) {
				return Adapter.VIEWTYPE_EXTRA_FOOTER;
			}
        	
        	int pos = hasHeaderView ? position - 1 : position;
        	return mListAdapter.getItemType(pos);
        }
    }

	public interface OnItemClickListener {
		void onItemClick(RecyclerView.ViewHolder view , int position);
		void onItemLongClick(RecyclerView.ViewHolder view , int position);
	}

	private OnItemClickListener mItemClickListener;
	
	/**
	 * Removing before adding keeps the touch listener registered only once, however often this is
	 * called.
	 */
	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		mItemClickListener = onItemClickListener;
		removeOnItemTouchListener(mOnRecyclerViewItemClickListener);
		addOnItemTouchListener(mOnRecyclerViewItemClickListener);
    }

	class OnRecyclerViewItemClickListener implements RecyclerView.OnItemTouchListener {

		private RecyclerView mRecyclerView;
		private GestureDetectorCompat mGestureDetectorCompat;

		public OnRecyclerViewItemClickListener(RecyclerView recyclerView) {
			mRecyclerView = recyclerView;
			mGestureDetectorCompat = new GestureDetectorCompat(mRecyclerView.getContext(),
					new ItemTouchGestureDetectorListener());
		}

		@Override
		public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
			mGestureDetectorCompat.onTouchEvent(e);
			// Returning false never claims the gesture, so scrolling and child views still get
			// their touches while the detector watches.
			return false;
		}

		@Override
		public void onTouchEvent(RecyclerView rv, MotionEvent e) {
			mGestureDetectorCompat.onTouchEvent(e);
		}

		@Override
		public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

		}

		private class ItemTouchGestureDetectorListener extends GestureDetector.SimpleOnGestureListener {

			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				if (mItemClickListener == null) return false;
				View child = mRecyclerView.findChildViewUnder(e.getX(), e.getY());
				if (child != null) {
					RecyclerView.ViewHolder viewHolder = mRecyclerView.getChildViewHolder(child);
					if (viewHolder != null) {
						// getAdapterPosition is the raw adapter position, so it counts the header
						// when one is present.
						mItemClickListener.onItemClick(viewHolder, viewHolder.getAdapterPosition());
					}
				}
				return true;
			}

			@Override
			public void onLongPress(MotionEvent e) {
				if (mItemClickListener == null) return;
				View child = mRecyclerView.findChildViewUnder(e.getX(), e.getY());
				if (child != null) {
					RecyclerView.ViewHolder viewHolder = mRecyclerView.getChildViewHolder(child);
					if (viewHolder != null) {
						mItemClickListener.onItemLongClick(viewHolder, viewHolder.getAdapterPosition());
					}
				}
			}
		}
	}
}
