/*
 * A channel listener that can also send text and report whether its connection is open.
 */
package com.tencent.k12.module.push.OEDPush;

import com.tencent.oednetwork.OEDChannel;

public interface OEDEventListener extends OEDChannel.OEDChannelListener {
    void sendMessage(String msg);

    boolean isOpened();
}
