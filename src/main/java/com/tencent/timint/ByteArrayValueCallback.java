/*
 * Wraps a byte-array TIMValueCallBack as an ICallback, together with the TIMIntManager that owns
 * the request.
 */
package com.tencent.timint;

import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.common.ICallback;

class ByteArrayValueCallback extends ICallback<byte[]>
{
    final TIMIntManager manager;

    ByteArrayValueCallback(TIMIntManager manager, TIMValueCallBack<byte[]> callback)
    {
        super(callback);
        this.manager = manager;
    }
}
