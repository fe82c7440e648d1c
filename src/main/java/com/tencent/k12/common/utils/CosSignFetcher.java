/*
 * Builds a GetCosSignReq from a bucket name and file id and sends it as the authenticated
 * GetCosSignV2 command through WnsProxyPBMsgHelper. The GetCosSignRsp reply goes to a
 * CosSignCallback that wraps the caller's listener. The listener's onFetched receives a result
 * code and a message.
 */
package com.tencent.k12.common.utils;

import com.tencent.k12.kernel.protocol.PBMsgHelper;
import com.tencent.k12.module.welfare.WnsProxyPBMsgHelper;
import com.tencent.pbcossign.PbCosSign;

public class CosSignFetcher {

    public static void getSignature(final String bucketNmae, final String fileId,
                                    final IFetchSignatureListener listener) {

        PbCosSign.GetCosSignReq req = new PbCosSign.GetCosSignReq();
        req.bucket_name.set(bucketNmae);
        req.file_id.set(fileId);

        new WnsProxyPBMsgHelper<PbCosSign.GetCosSignReq, PbCosSign.GetCosSignRsp>()
                .execute(PBMsgHelper.MsgType.MsgType_WithAuth, "GetCosSignV2", 0L, req, PbCosSign.GetCosSignRsp.class, new CosSignCallback(listener));
    }


    public interface IFetchSignatureListener {
        void onFetched(int resultCode, String resultMsg);
    }
}
