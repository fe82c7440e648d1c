/*
 * Builds the protobuf request head that each CS request carries, and selects the payload for a
 * head extension mode.
 */
package com.tencent.k12.kernel.protocol;

import com.tencent.k12.common.utils.VersionUtils;
import com.tencent.k12.module.log.fulllink.Util;
import com.tencent.pbmsghead.pbmsghead;

public final class PBHelper {

    public static class PbExt {
        public static int extNone = 0;
        public static int extDefault = 1;

        private PbExt() {}
    }

    public static pbmsghead.PbReqMsgHead getPbReqMsgHead(int extMode) {
        // 请求头
        pbmsghead.PbReqMsgHead pbRequestHead = new pbmsghead.PbReqMsgHead();
        pbRequestHead.uint32_platform_type.set(1); /* 手机终端平台类型*/
        pbRequestHead.uint32_version.set(VersionUtils.getVersionCode());
        pbRequestHead.uint32_ext_mask.set(extMode);
        // Each call generates a new trace id, so each send through CSMessageImpForPB gets its own.
        String traceId =  Util.generateTraceId();
        pbRequestHead.string_trace_id.set(traceId);
        return pbRequestHead;
    }

    public static byte[] getPbData(int extMode, byte[] buffer) {
        // Both known modes return buffer unchanged; any other value, such as 2, returns null.
        if(extMode == PbExt.extNone){
            return buffer;
        }else if(extMode == PbExt.extDefault){
            return buffer;
        }

        return null;
    }
}
