/*
 * Executes a WnsRequest through WnsClientWrapper.transfer and converts the result for the caller's
 * IExecuteListener. execute builds the full command from auth type and simple command. When the
 * command starts with k12proxy., it wraps the body in a proxy request carrying a login head, and
 * it sends with a 15 s timeout. handleResult later unwraps the proxy response or passes the raw
 * buffer through. Errors reach onError with the WNS code, the proxy head's result code, or -1.
 */
package com.tencent.k12.kernel.protocol;

import android.text.TextUtils;

import com.tencent.edu.framework.EduFramework;
import com.tencent.edu.proto.wns.WnsRequest;
import com.tencent.edu.protocol.ICSRequest;
import com.tencent.edu.protocol.IExecuteListener;
import com.tencent.edu.protocol.IRequestExecutor;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.KernelUtil;
import com.tencent.k12.kernel.login.misc.LoginStatus;
import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.pbmsghead.pbmsghead;
import com.tencent.pbwnsproxy.pbwnsproxy;
import com.tencent.wns.ipc.RemoteData;

import java.lang.reflect.Field;

/**
 * 通过WNS通道执行CS请求，k12proxy.开头的命令按proxy协议包装和解包
 */
public class WnsRequestExecutor implements IRequestExecutor {

    private static final String TAG = "edu_WnsRequestExecutor";

    @Override
    public void execute(final ICSRequest request, final IExecuteListener listener) {
        // Any ICSRequest handed in must be a WnsRequest, or this cast throws.
        WnsRequest wnsRequest = (WnsRequest)request;
        byte[] requestBuffer = wnsRequest.getByteData();
        // A null body is reported as -1 before any command is built or sent.
        if (requestBuffer == null) {
            listener.onError(-1,"request data is null");
            return;
        }
    
        String command = KernelUtil.genCmd(wnsRequest.getAuthType(),wnsRequest.getSimpleCmd());
    
        if (command.startsWith("k12proxy.")) {
            requestBuffer = wrapProxyRequest(requestBuffer);
        }
        
        String accountUin = EduFramework.getAccountManager().getUin();
        
        RemoteData.TransferArgs transferArgs = new RemoteData.TransferArgs();
        // An empty uin is replaced by 999; otherwise the uin must be numeric text for parseLong.
        transferArgs.setAccountUin(Long.parseLong(TextUtils.isEmpty(accountUin) ? "999" : accountUin));
        transferArgs.setCommand(command);
        transferArgs.setBusiData(requestBuffer);
        transferArgs.setTimeout(15000);
        
        LogUtils.d(TAG, "("+wnsRequest.hashCode() +")wns cs pull, args:" + transferArgs);
        long requestTime = System.currentTimeMillis();
        // requestTime is the send start, passed to the callback along with the command and
        // listener for handleResult.
        WnsClientWrapper.getInstance().transfer(transferArgs, new WnsTransferCallback(this, requestTime, command, wnsRequest, listener));
    }
    
    /**
     * 解析Wns的返回参数，并反序列化为pb
     */
    final void handleResult(String command, ICSRequest request, RemoteData.TransferResult transferResult, long requestTime, IExecuteListener listener) {
        // A nonzero WNS code is forwarded as the error code with an empty message; the body is not
        // read.
        if (transferResult.getWnsCode() != 0) {
        
            LogUtils.e(TAG, "%s(%d)wns cs pull fail! errorCode:%d", command, request.hashCode(),
                       transferResult.getWnsCode());
            listener.onError(transferResult.getWnsCode(), "");
        
        } else {
            byte[] responseBuffer = transferResult.getBizBuffer();
            
            LogUtils.d(TAG, "%s(%d)wns cs pull success，dataSize:%d, time:%d", command, request.hashCode(),
                       responseBuffer.length, requestTime);
    
            // Uses the same prefix test as execute, so only wrapped requests are unwrapped.
            if (command.startsWith("k12proxy.")) {
                pbwnsproxy.WnsProxyRsp proxyRsp = new pbwnsproxy.WnsProxyRsp();
                try {
                    proxyRsp.mergeFrom(responseBuffer);
                    // Only a present head with result 0 yields data: the inner rsp_body bytes go
                    // to onReceived with the WNS biz code and message. A nonzero result becomes
                    // the error code with the head's message, and a missing head or unparsable
                    // buffer gives -1.
                    if (proxyRsp.head.has()) {
                        int bizErrorCode = proxyRsp.head.uint32_result.get();
                        if (bizErrorCode == 0) {
                            responseBuffer = proxyRsp.rsp_body.get().toByteArray();
                            listener.onReceived(transferResult.getBizCode(), transferResult.getBizMsg(), responseBuffer);
                        } else {
                            listener.onError(bizErrorCode, proxyRsp.head.string_err_msg.get());
                        }
                    } else {
                        listener.onError(-1, "proxy response head is missing");
                    }
                } catch (InvalidProtocolBufferMicroException e) {
                    e.printStackTrace();
                    listener.onError(-1, "InvalidProtocolBufferMicroException:"+e.getMessage());
                }
            } else {
                listener.onReceived(transferResult.getBizCode(), transferResult.getBizMsg(), responseBuffer);
            }
        }
    }
    
    /**
     * 把请求包装为 proxy 协议，并附加登录头
     */
    private byte[] wrapProxyRequest(byte[] bizRequest) {
        // The serialized business request becomes the proxy's req_body. The login head is then
        // filled on the new proxy object by the same reflection scan used in PBMsgHelper, and a
        // failed scan still returns the proxy without it.
        pbwnsproxy.WnsProxyReq proxyReq = new pbwnsproxy.WnsProxyReq();
        proxyReq.req_body.set(ByteStringMicro.copyFrom(bizRequest));
        
        try {
            Field[] fields = proxyReq.getClass().getDeclaredFields();
            for (int i = 0; i < fields.length; ++i) {
                //写反射，首先要setAccessible
                fields[i].setAccessible(true);
                if (fields[i].getType().getName().equals(pbmsghead.PbReqMsgHead.class.getName())) {
                    pbmsghead.PbReqMsgHead msg = (pbmsghead.PbReqMsgHead) (fields[i]).get(proxyReq);
                    // attach login header , and set value.
                    msg.set(PBHelper.getPbReqMsgHead(PBHelper.PbExt.extNone));
                    msg.uint32_login_type.set( KernelUtil.isMobileLogin()? Integer.parseInt(KernelUtil.getMobileOriginLoginType()): LoginStatus.getLoginType());
                    break;
                }
            }
            
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        
        return proxyReq.toByteArray();
    }
    
}
