/*
 * Abstract source of list content: item count, view creation and binding, and per-position view
 * types. Header and footer are off by default. RecycleVerticalListView reads it through its inner
 * adapter to fill the list.
 */
package com.tencent.k12.commonview.widget.RecyclerListView;

import android.view.View;
import android.view.ViewGroup;

public abstract class RecyclerListAdapter {
	public static final int VIEWTYPE_UNKNOWN = -1;	// 缺省值类型
	public static final int VIEWTYPE_CONTENT = 0x1000; // 表示是内容类型。
	public static final int VIEWTYPE_HEADER = 0x2000;
	public static final int VIEWTYPE_FOOTER = 0x3000;
	
	abstract public View getView(int position, ViewGroup parent);
	abstract public void updateView(View view, int position, int type);
	abstract public int getCount();
	
	// 返回指定位置条目的view类型
	public int getItemType(int position){
		return RecyclerListAdapter.VIEWTYPE_CONTENT;
	}

	public boolean hasHeader() {
		return false;
	}
	
	public boolean hasFooter(){
		return false;
	}
}
