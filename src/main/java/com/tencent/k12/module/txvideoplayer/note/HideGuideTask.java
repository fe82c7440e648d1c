/*
 * Hides the add-note guide after its delay and stores "1" under the guide_add_note key, which the
 * visibility callback then reads as already seen.
 */
package com.tencent.k12.module.txvideoplayer.note;

import android.view.View;

import com.tencent.k12.kernel.UserDB;

class HideGuideTask implements Runnable {
	HideGuideTask(GuideVisibilityCallback parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		// If the guide is already hidden, nothing is written, so the flag is set only when this
		// task hides it.
		if (parent.control.addNoteGuideView.getVisibility() == View.VISIBLE) {
			parent.control.addNoteGuideView.setVisibility(View.GONE);
			UserDB.writeValueAsync(null, "guide_add_note", "1");
		}
	}

	final GuideVisibilityCallback parent;
}
