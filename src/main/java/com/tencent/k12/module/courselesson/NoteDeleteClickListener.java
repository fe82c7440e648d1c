/*
 * Deletes the card's note when its delete control is clicked. With network type 0 and a non-empty
 * download URL, it shows a failure toast and stops. Otherwise it deletes the note data, tells the
 * card's listener and shows a success toast.
 */
package com.tencent.k12.module.courselesson;

import android.text.TextUtils;
import android.view.View;

import com.tencent.k12.common.misc.NetworkState;
import com.tencent.k12.common.utils.MiscUtils;

class NoteDeleteClickListener
		implements View.OnClickListener
{
	final CourseLessonNoteInfoCard card;

	NoteDeleteClickListener(CourseLessonNoteInfoCard infoCard)
	{
		card = infoCard;
	}

	@Override
	public void onClick(View view)
	{
		if ((NetworkState.getNetworkType() == 0) && (!TextUtils.isEmpty(card.noteData.getDownloadUrl())))
		{
			MiscUtils.showToast("无网络，笔记删除失败");
			return;
		}
		if (card.noteData != null) {
			card.noteData.delete();
		}
		if (card.noteClickListener != null) {
			card.noteClickListener.onNoteDelete(card.noteData);
		}
		MiscUtils.showToast("笔记删除成功");
		return;
	}
}
