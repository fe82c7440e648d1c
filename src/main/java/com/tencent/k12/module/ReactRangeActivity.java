/*
 * Shows the React index screen unchanged, except that after the parent's onCreate has built the
 * action bar, its left button is relabelled to Cancel.
 */
package com.tencent.k12.module;

import android.os.Bundle;

import com.tencent.k12.commonview.actionbar.CommonActionBar;

/**
 * 继承于ReactIndexActivity，修改了返回键的名称
 */
public class ReactRangeActivity extends ReactIndexActivity
{

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		((CommonActionBar) getBaseActionBar()).setLeftTitle("取消");
	}

}
