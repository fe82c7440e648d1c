package com.tencent.tiny;

import com.tencent.tiny.base.TinyUidToken;
import com.tencent.tiny.iptransform.ITinyIPTrans;

/** Stand-in for the Tiny SDK's ITinyChannel: what users need of the long connection. */
public interface ITinyChannel {
    TinyUidToken getUidToken();

    long sendMsg(String cmd, String reqHeader, byte[] data, TinyReqListener reqListener);

    void addEventListener(TinyChannel.TinyListener listener);

    void removeEventListener(TinyChannel.TinyListener listener);

    void setIpTransformer(ITinyIPTrans ipTransformer);
}
