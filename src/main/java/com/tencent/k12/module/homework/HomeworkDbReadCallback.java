/*
 * Receives the asynchronous UserDB read of a homework item's opened key and shows or clears that
 * item's New marker.
 */
package com.tencent.k12.module.homework;

import android.os.Bundle;

import com.tencent.k12.kernel.UserDB;

/**
 * 回调处理
 */
class HomeworkDbReadCallback implements UserDB.AsyncRunDBTask.IDBResultCallback {

	final HomeworkListItem item;

	HomeworkDbReadCallback(HomeworkListItem item) {
		this.item = item;
	}

	@Override
	public void onCallback(Bundle result)
	{
		// A null bundle and a missing value both count as not yet opened.
		if (result != null && result.get("return_string") != null) {
			// 已查看过此Homework, 不需要显示"New"
			item.clearTitleDrawable();
		} else {
			// 未查看过此Homework, 显示"New"
			item.showNewTitleDrawable();
		}
	}

}
