/*
 * Uses a user-database query result to decide whether to show the add-note guide view. When the
 * guide is shown, it schedules HideGuideTask on the UI thread to hide it three seconds later.
 */
package com.tencent.k12.module.txvideoplayer.note;

import android.os.Bundle;
import android.view.View;

import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.kernel.UserDB;

class GuideVisibilityCallback implements UserDB.AsyncRunDBTask.IDBResultCallback {
	GuideVisibilityCallback(VodNoteControl control) {
		this.control = control;
	}

	@Override
	public void onCallback(Bundle bundle) {
		if (bundle == null) {
			control.addNoteGuideView.setVisibility(View.VISIBLE);
			ThreadMgr.getInstance().getUIThreadHandler().postDelayed(new HideGuideTask(this), 3 * 1000);
		} else {
			// Bundle.getInt returns 0 for a missing key, so any value other than 1 counts as not
			// yet seen, just as a null bundle does.
			if (bundle.getInt("return_int") != 1) {
				control.addNoteGuideView.setVisibility(View.VISIBLE);
				ThreadMgr.getInstance().getUIThreadHandler().postDelayed(new HideGuideTask(this), 3 * 1000);
			}
		}
	}

	final VodNoteControl control;
}
