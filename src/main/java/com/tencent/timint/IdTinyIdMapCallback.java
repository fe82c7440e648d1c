/*
 * Adapts a TIMValueCallBack expecting a map from String identifiers to Long tiny ids into
 * ICallback, holding the creating manager.
 */
package com.tencent.timint;

import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.common.ICallback;

import java.util.Map;

class IdTinyIdMapCallback extends ICallback<Map<String, Long>>
{
    final TIMIntManager manager;

    IdTinyIdMapCallback(TIMIntManager manager, TIMValueCallBack<Map<String, Long>> callback)
    {
        super(callback);
        this.manager = manager;
    }
}
