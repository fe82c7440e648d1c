/*
 * Base for chat controllers that read messages from an annex provider and push them to a listener
 * as video playback advances. Builder picks the concrete controller from the provider's runtime
 * type. updatePlayVideoProgress adds the provider's time offset and then delegates to the
 * subclass's pushDataByTimeStamp.
 */
package com.tencent.k12.module.txvideoplayer.classlive.chat;

import com.tencent.k12.module.txvideoplayer.classlive.annex.AnnexProvider;
import com.tencent.k12.module.txvideoplayer.classlive.annex.IAnnexController;
import com.tencent.k12.module.txvideoplayer.classlive.annex.MultiAnnexProvider;
import com.tencent.k12.module.txvideoplayer.classlive.annex.SingleAnnexProvider;
import com.tencent.k12.module.txvideoplayer.player.TXPlayVideoHelper;
import com.tencent.pbcoursepushmsg.PbCoursePushMsg;

public abstract class ChatAnnexController implements IAnnexController {

    protected static final String logTag = "ChatMsgDataController";

    protected AnnexProvider annexProvider;

    public interface IMsgDataListener {
        void onMsgCome(int channel, int direction, MsgData msgData);
    }


    protected int currentIndex = -1;

    protected IMsgDataListener msgDataListener;

    protected TXPlayVideoHelper playVideoHelper;

    /**
     * Read once in the constructor, so later changes to the provider's offset are not seen.
     */
    protected int timeOffset;

    public static class Builder {
        /**
         * Returns null for a provider of any other type, and for null, since instanceof is false
         * for null. Callers must check the result.
         */
        public static ChatAnnexController build(AnnexProvider provider) {
            if (provider instanceof SingleAnnexProvider) {
                return new ChatSingleAnnexController(provider);
            } else if (provider instanceof MultiAnnexProvider) {
                return new ChatMultiAnnexController(provider);
            } else {
                return null;
            }
        }
    }


    public ChatAnnexController(AnnexProvider annexProvider) {
        this.annexProvider = annexProvider;
        // The provider must be non-null here, because getTimeOffset is called on it at once.
        timeOffset = this.annexProvider.getTimeOffset();
    }

    public void setMsgDataListener(IMsgDataListener listener) {
        msgDataListener = listener;
    }

    public void setPlayVideoHelper(TXPlayVideoHelper helper) {
        this.playVideoHelper = helper;
    }

    public abstract void pushDataByTimeStamp(long stamp, boolean isAbsolute);

    public static class MsgData {
        public PbCoursePushMsg.MsgEntry entry;
        /**
         * Defaults stay in place until a subclass fills the fields in.
         */
        public int type = 0;
        public long timeStamp = -1;

    }


    @Override
    public void updatePlayVideoProgress(int progress, boolean format) {
        // For example, progress 30 with a time offset of 5 pushes timestamp 35. The format flag is
        // passed through as isAbsolute.
        pushDataByTimeStamp(progress + timeOffset, format);
    }
}
