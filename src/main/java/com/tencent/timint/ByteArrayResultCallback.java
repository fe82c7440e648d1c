/*
 * Adapts a byte-array TIMValueCallBack to ICallback and holds a reference to the issuing
 * TIMIntManager.
 */
package com.tencent.timint;

import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.common.ICallback;

class ByteArrayResultCallback extends ICallback<byte[]>
{
    final TIMIntManager manager;

    ByteArrayResultCallback(TIMIntManager manager, TIMValueCallBack<byte[]> callback)
    {
        super(callback);
        this.manager = manager;
    }
}
