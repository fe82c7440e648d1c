/*
 * Asks the server for the current account's cancellation status and caches it. getAccountStatus
 * sends an empty GetAccountStatusReq through WnsProxyPBMsgHelper as an authenticated message. On
 * success it copies the response's status field into the static accountStatus; on error it only
 * writes a log line.
 */
package com.tencent.k12.module.personalcenter.cancelaccount;

import com.tencent.k12.common.callback.Callback;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.protocol.PBMsgHelper;
import com.tencent.k12.kernel.protocol.PBMsgHelperCmd;
import com.tencent.k12.module.welfare.WnsProxyPBMsgHelper;
import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBUInt32Field;

/**
 * 查询当前账号的注销状态。账号处于注销冷静期时 status 为 1，记在 accountStatus 里。
 */
public class CancelAccountWns {
    private static final String TAG = "CancelAccountWns";

    /**
     * Written from the request callback and read by other code, so it is volatile for visibility
     * across threads. It stays 0 until a successful reply, and a failed request keeps the last
     * value.
     */
    static volatile int accountStatus = 0;

    public static void getAccountStatus() {
        WnsProxyPBMsgHelper<GetAccountStatusReq, GetAccountStatusRsp> helper = new WnsProxyPBMsgHelper<>();
        helper.execute(PBMsgHelper.MsgType.MsgType_WithAuth, PBMsgHelperCmd.getAccountStatus, 0L,
                new GetAccountStatusReq(), GetAccountStatusRsp.class, new Callback<GetAccountStatusRsp>() {
                    @Override
                    public void onSucc(GetAccountStatusRsp rsp) {
                        accountStatus = rsp.status.get();
                        LogUtils.i(TAG, "getAccountStatus, status: %d", accountStatus);
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        LogUtils.e(TAG, "getAccountStatus fail, code: %d, msg: %s", errorCode, errorMsg);
                    }
                });
    }

    public static final class GetAccountStatusReq extends MessageMicro<GetAccountStatusReq> {
        /**
         * All three arrays are empty, so the request carries no fields.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] {}, new String[] {}, new Object[] {}, GetAccountStatusReq.class);
    }

    public static final class GetAccountStatusRsp extends MessageMicro<GetAccountStatusRsp> {
        public static final int STATUS_FIELD_NUMBER = 1;
        /**
         * 8 is the protobuf key for field 1 with the varint wire type: (1 << 3) | 0. The default
         * status is 0.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[] { 8 }, new String[] { "status" }, new Object[] { Integer.valueOf(0) }, GetAccountStatusRsp.class);
        public final PBUInt32Field status = PBField.initUInt32(0);
    }
}
