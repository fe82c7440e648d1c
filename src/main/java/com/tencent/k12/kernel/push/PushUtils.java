/*
 * Returns a push's trace_id as text, or an empty string when it is absent.
 */
package com.tencent.k12.kernel.push;

import com.tencent.edu.proto.push.PushMsgData;

public class PushUtils {
    public static String getTraceId(PushMsgData pushData) {
        Object object = pushData.dataMap.get("trace_id");
        return object == null ? "" : object.toString();
    }
}
