/*
 * Shows a praise popup for each incoming praise message. The popup gets the activity's class id
 * from lessonInfo, and its second argument is true only while the chat panel is not shown.
 */
package com.tencent.k12.module.txvideoplayer.widget;

import com.tencent.k12.module.popup.PopupPraiseDialog;
import com.tencent.k12.module.txvideoplayer.classlive.praise.PraiseAnnexController;
import com.tencent.pbpraisepush.PbPraisePush;

class PraiseListener implements PraiseAnnexController.IPraiseListener {
    final TXVideoPlayerLiveActivity activity;

    PraiseListener(TXVideoPlayerLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMsgCome(PbPraisePush.PraiseMsg msg) {
        PopupPraiseDialog popupPraiseDialog = new PopupPraiseDialog(activity, !activity.isChatPanelShown);
        popupPraiseDialog.setData(activity.lessonInfo.uint32_class_id.get(), msg, true);
        popupPraiseDialog.show();
    }
}
