package com.tencent.mm.opensdk.modelbase;

/** Stand-in for the WeChat OpenSDK's BaseReq. */
public abstract class BaseReq {
    public String transaction;

    public abstract int getType();
}
