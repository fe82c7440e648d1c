// Stand-in for the tinylog protocol (com.tencent.tinylogPb): the answer to an upload URL request.
package com.tencent.tinylogPb;

public interface ITinylogCallback {

    void onSuccess(PbTinylog.PresignUrlRsp rsp);

    void onError(int code, String msg);
}
