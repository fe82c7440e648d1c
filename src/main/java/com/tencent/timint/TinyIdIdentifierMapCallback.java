/*
 * Adapts a TIMValueCallBack expecting a map from Long tiny ids to String identifiers into
 * ICallback, keeping the manager that created it.
 */
package com.tencent.timint;

import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.common.ICallback;

import java.util.Map;

class TinyIdIdentifierMapCallback extends ICallback<Map<Long, String>>
{
    final TIMIntManager manager;

    TinyIdIdentifierMapCallback(TIMIntManager manager, TIMValueCallBack<Map<Long, String>> callback)
    {
        super(callback);
        this.manager = manager;
    }
}
