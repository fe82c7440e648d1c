/*
 * Sends a protobuf message instead of raw bytes. Before serializing, it finds the message's
 * request head field by reflection, fills it with a fresh head for the ext mode and the current
 * login type, and keeps its trace id for logging. AndroidDebugAndDevelopHelper may then supply a
 * mock response, which is delivered on the UI thread in place of the network call; otherwise the
 * bytes go to CSProcessorMgr.
 */
package com.tencent.k12.kernel.protocol;

import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.KernelUtil;
import com.tencent.k12.kernel.login.misc.LoginStatus;
import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.pbmsghead.pbmsghead;

import java.lang.reflect.Field;

public class CSMessageImpForPB<T extends MessageMicro<T>> extends CSMessageImp {

    private T message = null;

    public CSMessageImpForPB(String command, T message) {
        super(command, null);
        this.message = message;
    }

    public CSMessageImpForPB(String accountId,String command, T message) {
        super(accountId,command, null);
        this.message = message;
    }

    @Override
    public void send() {
        this.send(PBHelper.PbExt.extNone);
    }

    // 发起发送流程
    public void send(int extMode) {
        // A null message sends nothing and calls no listener.
        if (this.message == null)
            return;

        try {
            // getDeclaredFields covers only the message's own class, and the loop stops at the
            // first PbReqMsgHead field; with no such field, the message is sent unchanged and
            // traceId stays null.
            Field[] fields = this.message.getClass().getDeclaredFields();
            String traceId = null;
            for (int i = 0; i < fields.length; ++i) {
                Field field = fields[i];
                field.setAccessible(true);
                if (field.getType().getName().equals(pbmsghead.PbReqMsgHead.class.getName())) {
                    pbmsghead.PbReqMsgHead newTaskMsgHead = (pbmsghead.PbReqMsgHead) field.get(this.message);
                    newTaskMsgHead.set(PBHelper.getPbReqMsgHead(extMode)); // 自动
                    newTaskMsgHead.uint32_login_type.set(getLoginType()); // app手动设置此字段
                    traceId = newTaskMsgHead.string_trace_id.get();
                    break;
                }
            }
            byte[] buffer = null;
            try {
                // A failed serialization leaves buffer null, so CSProcessorMgr.send later returns
                // without sending or calling back.
                buffer = this.message.toByteArray();
            } catch (Exception ex) {
                ex.printStackTrace();
                LogUtils.e("CSMgr", "pb serialize error");
            }

            // 附加一个虚假的调试应答包（供android端Debug调试使用)
            if (AndroidDebugAndDevelopHelper.OnSendPB(this.command, 0, this.message, buffer, String.valueOf(this.listener))) {
                byte[] rsp = AndroidDebugAndDevelopHelper.GetVirtualServerRsp();
                if (rsp != null) {
                    // 有mock自动应答包
                    final int oldCode = AndroidDebugAndDevelopHelper.GetVirtualServerRspCode();
                    final byte[] buffer1 = rsp;
                    final IReceivedListener w = this.listener;
                    // The mock reply reaches the listener on the UI thread, and the network
                    // request is skipped.
                    ThreadMgr.getInstance().getUIThreadHandler().post(new ReceivedCallbackTask(this, w, oldCode, buffer1));
                    AndroidDebugAndDevelopHelper.OnRevcPB(this.command, oldCode, buffer1, String.valueOf(this.listener), -1L);
                    return; // 取消掉这次网络请求
                }
            }

            CSProcessorMgr.getInstance().send(this.accountId, this.command, extMode, buffer, this.listener);
            LogUtils.verboseLocal(this.command, "wns request start," + this.command + "," + traceId, this.command, 0, traceId);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }

    }


    /**
     * A non-numeric mobile login type makes parseInt throw NumberFormatException, which is an
     * IllegalArgumentException, so send catches it and nothing is sent.
     */
    private int getLoginType() {
        return KernelUtil.isMobileLogin() ?
                Integer.parseInt(KernelUtil.getMobileOriginLoginType()) :
                LoginStatus.getLoginType();
    }
}
