/*
 * Shared base for praise playback. It keeps the data provider, a time offset read from it once,
 * the last shown praise timestamp and an optional listener. Each video progress update becomes an
 * annex timestamp for the subclass's pushDataByTimeStamp. The nested Builder picks the single- or
 * multi-annex subclass from the provider's type.
 */
package com.tencent.k12.module.txvideoplayer.classlive.praise;

import com.tencent.k12.module.txvideoplayer.classlive.annex.AnnexProvider;
import com.tencent.k12.module.txvideoplayer.classlive.annex.IAnnexController;
import com.tencent.k12.module.txvideoplayer.classlive.annex.MultiAnnexProvider;
import com.tencent.k12.module.txvideoplayer.classlive.annex.SingleAnnexProvider;
import com.tencent.pbpraisepush.PbPraisePush;

/**
 * 点赞 控制器
 */
public abstract class PraiseAnnexController implements IAnnexController {
    protected static final String logTag = "PraiseAnnexController";

    /**
     * Relative timestamp of the last praise handed to the UI. The push tasks compare against it
     * and reset it to 0 when playback moves back.
     */
    protected long lastPraiseTimestamp = 0;

    protected AnnexProvider provider;
    protected int timeOffset; // 当前回放视频播放时间与课件播放时间间的偏移量

    protected IPraiseListener praiseListener;

    /**
     * The provider must be non-null because its offset is read here. The offset is copied into an
     * int, so later changes in the provider are not seen.
     */
    protected PraiseAnnexController(AnnexProvider dataProvider) {
        provider = dataProvider;
        timeOffset = provider.getTimeOffset();
    }


    /**
     * 获取点赞数据
     *
     * @param curProgress
     */
    @Override
    public void updatePlayVideoProgress(int curProgress, boolean isSeeking) {
        // Adding the offset moves from video time to courseware time. For example, progress 10000
        // with offset 2000 asks for praises at 12000.
        pushDataByTimeStamp(curProgress + timeOffset, isSeeking);
    }

    protected abstract void pushDataByTimeStamp(long progressTime, boolean isSeeking);

    /**
     * 设置点赞数据监听
     *
     * @param listener
     */
    public void setPraiseDataListener(IPraiseListener listener) {
        praiseListener = listener;
    }

    public interface IPraiseListener {
        /**
         * 收到点赞时的回调
         *
         * @param praiseMsg
         */
        public void onMsgCome(final PbPraisePush.PraiseMsg praiseMsg);
    }

    public static class Builder {

        /**
         * Returns null for any provider that is neither single- nor multi-annex, so callers must
         * check the result.
         */
        public static PraiseAnnexController build(AnnexProvider dataProvider) {
            if (dataProvider instanceof SingleAnnexProvider) {
                return new PraiseSingleAnnexController(dataProvider);
            } else if (dataProvider instanceof MultiAnnexProvider) {
                return new PraiseMultiAnnexController(dataProvider);
            } else {
                return null;
            }
        }
    }
}
