/*
 * On a long press of a text chat row, tints the row and sets started so incoming pushes are held.
 * It then shows the copy popup over the chat panel, either above or below the row. The popup's
 * button copies that row through CopyMsgClickListener. The popupAnchor stored here is the row
 * whose tint PopupDismissListener later clears.
 */
package com.tencent.k12.module.txvideoplayer.classlive.chat;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.tencent.k12.R;
import com.tencent.k12.common.utils.Utils;
import com.tencent.k12.kernel.report.Report;

class ChatItemLongClickListener implements PlaybackChatViewController.ItemLongClickListener {
    final ChatMsgHelper chatMsgHelper;

    ChatItemLongClickListener(ChatMsgHelper helper) {
        chatMsgHelper = helper;
    }

    @Override
    public void onItemLongClick(View view, int i) {
        if (view instanceof TextView) {
            chatMsgHelper.started = true;
            chatMsgHelper.popupAnchor = view;
            view.setBackgroundColor(Color.parseColor("#33FFC94D"));
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            // The popup is built once on first use and reused for every later long press.
            if (chatMsgHelper.copyPopup == null) {
                chatMsgHelper.showCopyPopup();
            }

            int screenHeight = chatMsgHelper.context.getResources().getDisplayMetrics().heightPixels;
            int screenWidth = chatMsgHelper.context.getResources().getDisplayMetrics().widthPixels;
            // The video is taken as 4:3 of the screen height. On a 2340x1080 screen, videoWidth is
            // 1440 and the panel centre is 1440 + 450 = 1890. The popup then starts 30 dp left of
            // that point.
            int videoWidth = screenHeight * 4 / 3;
            int xOffset = videoWidth + (screenWidth - videoWidth) / 2 - Utils.dp2px(30);

            // A row more than 30 dp below the top gets the popup 45 dp above it with a downward
            // arrow. Otherwise the popup sits just below the row with an upward arrow.
            if (location[1] > Utils.dp2px(30)) {
                chatMsgHelper.copyPopup.showAtLocation(view, Gravity.START | Gravity.TOP,
                        xOffset, location[1] - Utils.dp2px(45));
                chatMsgHelper.copyImage.setImageResource(R.drawable.icon_copy_down);
            } else {
                chatMsgHelper.copyPopup.showAtLocation(view, Gravity.START | Gravity.TOP,
                        xOffset, location[1] + view.getMeasuredHeight());
                chatMsgHelper.copyImage.setImageResource(R.drawable.icon_copy_up);
            }

            // A new click listener is set on each long press, so the button always copies the row
            // pressed most recently.
            chatMsgHelper.copyImage.setOnClickListener(new CopyMsgClickListener(this, i));

            Report.k12Builder()
                    .setModuleName("play-back")
                    .setAction(Report.Action.PRESS)
                    .setTarget("word")
                    .submit("video_press_word");
        }
    }
}
