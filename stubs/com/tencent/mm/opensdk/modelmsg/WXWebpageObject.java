package com.tencent.mm.opensdk.modelmsg;

/** Stand-in for the WeChat OpenSDK's WXWebpageObject. */
public class WXWebpageObject implements WXMediaMessage.IMediaObject {
    public String webpageUrl;
}
