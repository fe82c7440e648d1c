/*
 * Base for replaying flower messages against the playback position. The Builder picks a single or
 * multi subclass by provider type and returns null for any other provider. updatePlayVideoProgress
 * adds the provider's time offset, read once in the constructor, and passes the sum to the
 * subclass. The subclass's tasks look up flower infos and send the newest due one to
 * flowerListener.
 */
package com.tencent.k12.module.txvideoplayer.classlive.flower;

import com.tencent.k12.module.txvideoplayer.classlive.annex.AnnexProvider;
import com.tencent.k12.module.txvideoplayer.classlive.annex.IAnnexController;
import com.tencent.k12.module.txvideoplayer.classlive.annex.MultiAnnexProvider;
import com.tencent.k12.module.txvideoplayer.classlive.annex.SingleAnnexProvider;
import com.tencent.k12.module.txvideoplayer.datacenter.PlaybackInfoMgr;

public abstract class FlowerAnnexController implements IAnnexController {
    protected static final String TAG = "FlowerAnnexController";
    protected IFlowerListener flowerListener;
    /**
     * Relative timestamp of the last flower delivered. Tasks reset it to 0 when the time moves to
     * or before it, so earlier flowers can be delivered again.
     */
    protected long lastTimeStamp = 0;
    protected AnnexProvider provider;
    protected int timeOffset;


    public static class Builder {
        public static FlowerAnnexController build(AnnexProvider provider) {
            if (provider instanceof SingleAnnexProvider) {
                return new FlowerSingleAnnexController(provider);
            }
            if (provider instanceof MultiAnnexProvider) {
                return new FlowerMultiAnnexController(provider);
            }
            return null;
        }
    }

    protected FlowerAnnexController(AnnexProvider annexProvider) {
        this.provider = annexProvider;
        this.timeOffset = provider.getTimeOffset();
    }

    public void setFlowerDataListener(IFlowerListener iFlowerListener) {
        this.flowerListener = iFlowerListener;
    }

    /**
     * For example, a time of 5000 with an offset of 300 looks up 5300.
     */
    public void updatePlayVideoProgress(int time, boolean isSeek) {
        pushDataByTimeStamp(time + this.timeOffset, isSeek);
    }


    protected abstract void pushDataByTimeStamp(long timeStamp, boolean isSeek);

    public interface IFlowerListener {
        void onMsgCome(PlaybackInfoMgr.PlaybackInfo playbackInfo);
    }
}
