/*
 * A ViewPager subclass with no added behaviour, built from XML through its attribute constructor.
 */
package com.tencent.k12.module.emotionpanel;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

public class EmoticonViewPager extends ViewPager {

	public EmoticonViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

}
