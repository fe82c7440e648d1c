/*
 * Shows the system emoticons as pages in a ViewPager, with an EmoticonPagerRadioGroup as
 * indicator, inside a RelativeLayout. The CallBack constructor inflates the emoticon_panel layout
 * into the view and calls initViews. initViews wires an EmoticonPagerAdapter carrying the callback
 * to the pager and the indicator; subclasses override it to load another list. The CallBack
 * interface carries the panel's send, delete, long-press and popup events out to the host.
 */
package com.tencent.k12.module.emotionpanel;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.tencent.k12.R;

import java.util.ArrayList;
import java.util.List;

public class SystemEmoticonPanel extends RelativeLayout {

	protected EmoticonPagerRadioGroup radioGroup;
	protected EmoticonViewPager viewPager;
	protected EmoticonPagerAdapter adapter;
	
	protected View contentView;
	
	/**
	 * Rebuilds views and adapter with the new callback; this relies on contentView, which only the
	 * CallBack constructor inflates.
	 */
	public void setCallBack(CallBack callBack){
		initViews(context, callBack);
	}
	
	/**
	 * Stored by every constructor; setCallBack passes it on to initViews.
	 */
	protected Context context;
	
	public interface CallBack {
		void send();
		void send(EmoticonInfo emo);
		boolean onLongClick(EmoticonInfo emo);
		void delete();
		void onShowPopup(EmoticonInfo emo, EmoticonInfo emo2, Drawable drawable);
		void onHidePopup(EmoticonInfo emo);
	}

	public SystemEmoticonPanel(Context context) {
		super(context);
		this.context=context;
	}

	public SystemEmoticonPanel(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context=context;
	}

	public SystemEmoticonPanel(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context=context;
	}
	
	public SystemEmoticonPanel(Context context, CallBack callback) {
		this(context);
        contentView = LayoutInflater.from(context).inflate(R.layout.emoticon_panel, this);
        initViews(context, callback);
    }
	
	/**
	 * The list comes from SystemEmoticonInfo for a panel of type system with an empty list.
	 * setCurrentItem(0) runs before synButton in plain mode, which then makes one dot per adapter
	 * page and checks the first.
	 */
	protected void initViews(Context context, CallBack callback){
		radioGroup = (EmoticonPagerRadioGroup) contentView.findViewById(R.id.radioButton);
		viewPager = (EmoticonViewPager) contentView.findViewById(R.id.viewPager);
		adapter = new EmoticonPagerAdapter(context, callback);
		
		radioGroup.setViewPager(viewPager);
		
		EmoticonPanelInfo panel = new EmoticonPanelInfo();
		panel.setList(new ArrayList<EmoticonInfo>());
		panel.setType("system");
		List<EmoticonInfo> list = SystemEmoticonInfo.getEmoticonList(panel);
		adapter.setList(list);
		adapter.setColumnRow(3, 7);
		adapter.setHasDeleteBtn(true);
		viewPager.setAdapter(adapter);
		viewPager.setCurrentItem(0);
		radioGroup.synButton(adapter.getCount(), false);
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
	    // ACTION_MASK drops the pointer index bits. On touch down the parent is told not to
	    // intercept, so a gesture begun here stays with this panel; up or cancel gives
	    // interception back, and the event still goes through the RelativeLayout's own handling.
	    final int action = ev.getAction();
	    switch (action & MotionEvent.ACTION_MASK) {
	    case MotionEvent.ACTION_DOWN:
	    	getParent().requestDisallowInterceptTouchEvent(true);
	        break;
	    case MotionEvent.ACTION_UP:
	    case MotionEvent.ACTION_CANCEL:
	    	getParent().requestDisallowInterceptTouchEvent(false);
	        break;
	    }
	    
	    return super.onInterceptTouchEvent(ev);
	}

}
