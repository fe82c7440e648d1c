package com.tencent.wns.data.protocol;

/** Stand-in for the WNS SDK's PushRegisterRequest: registers the account for WNS pushes. */
public class PushRegisterRequest extends Request {

    public PushRegisterRequest(long uin, OnDataSendListener listener) {
        super(uin, "wns.pushRegister", new byte[0], 60000L, listener);
    }
}
