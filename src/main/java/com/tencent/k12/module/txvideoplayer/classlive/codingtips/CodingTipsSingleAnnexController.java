/*
 * Shows or hides the coding tips directly on the calling thread from the coding-tip infos at the
 * given progress. It finds the last info whose relative timestamp is not after progress, then
 * shows tips if that info's subcmd is 1 and hides them otherwise. isPlaying and timeOffset are not
 * used here.
 */
package com.tencent.k12.module.txvideoplayer.classlive.codingtips;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.module.txvideoplayer.classlive.annex.AnnexProvider;
import com.tencent.k12.module.txvideoplayer.datacenter.PlaybackInfoMgr;
import com.tencent.pbcodingtask.PbCodingTask;

import java.util.List;

/**
 * 处理类直播或回看代码任务
 */
public class CodingTipsSingleAnnexController extends CodingTipsAnnexController {

    public CodingTipsSingleAnnexController(AnnexProvider annexProvider) {
        super(annexProvider);
    }

    @Override
    protected void refreshTipsAt(long progress, boolean isPlaying) {
        // With no provider or no infos, the current tips state is left as it is.
        if (annexProvider == null) {
            return;
        }
        List<PlaybackInfoMgr.PlaybackInfo> infos = annexProvider.getCodingTipsInfoList(progress);
        if (infos == null || infos.isEmpty()) {
            return;
        }
        PlaybackInfoMgr.PlaybackInfo googInfo = null, prevInfo = null;
        // 找到最后一个不晚于当前进度的事件
        for (int i = 0; i < infos.size(); i++) {
            googInfo = infos.get(i);
            if (googInfo.relativeTimestamp <= progress) {
                prevInfo = googInfo;
                continue;
            }
            break;
        }
        // Every info is later than progress, so no task has started yet and the tips are hidden.
        if (prevInfo == null) {
            hideTips();
            return;
        }
        PbCodingTask.MsgBody body = new PbCodingTask.MsgBody();
        try {
            body.mergeFrom(prevInfo.projectTaskData);
            int subCmd = body.subcmd.get();
            if (subCmd == 1) {
                LogUtils.d(logTag, "start coding task, show tips, relativeTimestamp：" + prevInfo.relativeTimestamp);
                showTips();
            } else {
                LogUtils.d(logTag, "end coding task, close tips, relativeTimestamp:" + prevInfo.relativeTimestamp);
                hideTips();
            }
        } catch (Exception e) {
            // A parse failure leaves the tips state unchanged.
            e.printStackTrace();
        }
    }

}
