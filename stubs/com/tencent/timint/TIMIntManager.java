package com.tencent.timint;

import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMUser;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.common.IMContext;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the IM SDK's internal TIMIntManager: tiny ids are mapped by the in-process IM
 * service (through the first commit's callbacks); no AV server answers app commands.
 */
public class TIMIntManager {

    private static final TIMIntManager INSTANCE = new TIMIntManager();

    public static TIMIntManager getInstance() {
        return INSTANCE;
    }

    public void tinyIdToUserId(List<Long> tinyIds, TIMValueCallBack<List<TIMUser>> callback) {
        final Map<Long, String> map = new HashMap<>();
        for (long tinyId : tinyIds) {
            map.put(tinyId, TIMManager.getInstance().identifierOf(tinyId));
        }
        final TinyIdUserMapCallBack result = new TinyIdUserMapCallBack(this, callback);
        IMContext.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                result.onSuccess(map);
            }
        });
    }

    public void requestMultiVideoApp(byte[] data, TIMValueCallBack<byte[]> callback) {
        new ByteArrayCallback(this, callback).fail(-1, "no AV server");
    }
}
