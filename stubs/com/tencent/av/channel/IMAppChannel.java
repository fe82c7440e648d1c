package com.tencent.av.channel;

/** Stand-in for the Tencent AV SDK's IMAppChannel: the app channel that rides on the IM SDK. */
public abstract class IMAppChannel implements AVAppChannel {
}
