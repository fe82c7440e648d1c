/*
 * Builds protobuf requests with a command name derived from an auth type and sends them over the
 * Tiny channel, the WNS path through ListDataCacheMgr, or both. getPBData chooses the path.
 * sendOrFallback tries Tiny unless the request needs auth and no Tiny token is set. The WNS path
 * then runs only when Tiny was not used or double-channel is enabled, and only if WNS is enabled.
 * Before a Tiny send, the request's PbReqMsgHead field is found by reflection, filled with the
 * login head and serialized. The constructors instead wrap one prebuilt request in a
 * CSMessageImpForPB for the deprecated send methods.
 */
package com.tencent.k12.kernel.protocol;

import android.text.TextUtils;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.KernelUtil;
import com.tencent.k12.kernel.listdatacache.ListDataCacheCallBack;
import com.tencent.k12.kernel.listdatacache.ListDataCacheMgr;
import com.tencent.k12.kernel.login.misc.LoginStatus;
import com.tencent.k12.kernel.login2.K12Channel;
import com.tencent.k12.kernel.report.Report;
import com.tencent.k12.module.audiovideo.report.monitorinformation.BaseMonitorInformation;
import com.tencent.k12.module.log.fulllink.FullLinkLogReportMgr;
import com.tencent.k12.module.log.fulllink.Util;
import com.tencent.k12.module.personalcenter.setting.SettingUtil;
import com.tencent.k12.module.push.tinypush.TinyChannelMgr;
import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.pbmsghead.pbmsghead;
import com.tencent.pbwnsproxy.pbwnsproxy;

import java.lang.reflect.Field;
import java.util.HashMap;

/*
 * 帮助构造pb消息，并统一处理消息的接口;
 */
public class PBMsgHelper<T extends MessageMicro<T>> {
    private final String logTag="PBMsgHelper";
    /**
     * Set only by the argument constructors, so the send methods need one of those rather than the
     * no-arg constructor.
     */
    private CSMessageImpForPB<T> csMessageImp = null;

    public enum MsgType {
        MsgType_UnKown(0),
        MsgType_WithAuth(1),
        MsgType_WithoutAuth(2),
        MsgType_EitherAuth(3);

        int mType;

        MsgType(int type) {
            mType = type;
        }
    }


    public PBMsgHelper() {
    }

    public PBMsgHelper(MsgType authType, String simpleCmd, T msgRequest) {
        this(authType, null, simpleCmd, msgRequest);
    }

    /**
     * Unlike getPBData, the unknown or null auth branch keeps the WechatUidInfo command as given
     * (matched case-insensitively) and turns every other command into the no-auth form. simpleCmd
     * is dereferenced there, so it must not be null.
     */
    public PBMsgHelper(MsgType authType, String serviceName, String simpleCmd, T msgRequest) {
        if (MsgType.MsgType_WithAuth == authType) {
            simpleCmd = KernelUtil.genAuthCmd(simpleCmd);
        } else if (MsgType.MsgType_WithoutAuth == authType) {
            simpleCmd = KernelUtil.genNoAuthCmd(simpleCmd);
        } else if (MsgType.MsgType_EitherAuth == authType) {
            simpleCmd = KernelUtil.genEitherAuthCmd(simpleCmd);
        } else { // WechatUidInfo保持原命令，其余命令按无鉴权方式处理
            if (!simpleCmd.equalsIgnoreCase("uid.account.auth.WechatUidInfo")) {
                simpleCmd = KernelUtil.genNoAuthCmd(simpleCmd);
            }
        }
        csMessageImp = new CSMessageImpForPB<T>(simpleCmd, msgRequest);
        // Registered during construction, so the listener is in place before any send call.
        csMessageImp.setOnReceivedListener(new MsgHelperListener(this));
    }

    /*
     *发送cs协议消息
     */
    public <R extends MessageMicro<R>> void getPBData(MsgType authType, String simpleCmd, final R msgRequest, ListDataCacheCallBack.IDataCacheResultCallBack pbResultCallBack) {
        // Defaults the log timeout to 10 seconds.
        getPBData(authType,simpleCmd,msgRequest,10L,pbResultCallBack);
    }
    public <R extends MessageMicro<R>> void getPBData(MsgType authType, String simpleCmd, final R msgRequest, long iLogTimeoutSeconds,ListDataCacheCallBack.IDataCacheResultCallBack pbResultCallBack) {
        // Defaults the extension type to PbExt.extNone.
        getPBData(authType,simpleCmd,msgRequest,iLogTimeoutSeconds, PBHelper.PbExt.extNone,pbResultCallBack);
    }

    public <R extends MessageMicro<R>> void getPBData(MsgType authType, String simpleCmd, final R msgRequest, long iLogTimeoutSeconds, int pbExtType ,ListDataCacheCallBack.IDataCacheResultCallBack pbResultCallBack) {
        // Full command for the WNS path only; the Tiny path receives simpleCmd and derives the
        // same full command itself. Unknown or null auth falls back to the no-auth form here, with
        // no WechatUidInfo exception.
        String fullCmd;
        if (MsgType.MsgType_WithAuth == authType) {
            fullCmd = KernelUtil.genAuthCmd(simpleCmd);
        } else if (MsgType.MsgType_WithoutAuth == authType) {
            fullCmd = KernelUtil.genNoAuthCmd(simpleCmd);
        } else if (MsgType.MsgType_EitherAuth == authType) {
            fullCmd = KernelUtil.genEitherAuthCmd(simpleCmd);
        } else {
            fullCmd = KernelUtil.genNoAuthCmd(simpleCmd);
        }
        // true means the request already went out on Tiny; false only when auth is required and
        // Tiny has no token yet.
        boolean result = sendOrFallback(authType,simpleCmd, msgRequest, pbResultCallBack);
        if (result) {
            LogUtils.d(logTag,"PBMsgHelper use TinyChannel, retrun, cmd = " + simpleCmd);
            // With double-channel enabled the same request also goes out over WNS below, and the
            // same callback is handed to both paths.
            if(!SettingUtil.getEnableTinyDoubleChannel()) {
                return;
            }
        }

        // When WNS is disabled and Tiny was skipped for lack of a token, the request goes out on
        // neither channel.
        if (!K12Channel.isEnableWns()) {
            return;
        }

        ListDataCacheMgr.getInstance().getPBData(fullCmd, msgRequest,iLogTimeoutSeconds, pbExtType, pbResultCallBack);
    }

    /*
     * 事先构造好消息，发送前可以修改消息某些字段;
     */
    @Deprecated
    public void send(int timeoutSec) {
        csMessageImp.send(timeoutSec);
    }

    @Deprecated
    public void send() {
        csMessageImp.send();
    }

    protected CSMessageImp.IReceivedListener receivedListener = null;
    public void setOnReceivedListener( CSMessageImp.IReceivedListener listener){
        this.receivedListener = listener;
    }
    /**
     * 通过tiny通道发送消息；需要鉴权但还没有设置token时不发送
     *
     * true：已通过tiny通道发送，false：未发送
     */
    private <R extends MessageMicro<R>> boolean sendOrFallback(MsgType authType, String simpleCmd, final R msgRequest, ListDataCacheCallBack.IDataCacheResultCallBack pbResultCallBack) {
        // Only auth-requiring commands are held back without a token; no-auth, either-auth and
        // unknown commands go to Tiny regardless. Returning false lets getPBData fall through to
        // WNS.
        if (!TinyChannelMgr.hasSetToken() && authType == MsgType.MsgType_WithAuth) {
            LogUtils.d("TinyCS","mHasSetToken is false and type is auth %s", simpleCmd);
            TinyChannelMgr.fixHasNotTokenInApp();
            return false;
        }

        sendViaTinyChannel(authType,simpleCmd,msgRequest, pbResultCallBack);
        return true;
    }

    private <R extends MessageMicro<R>> void sendViaTinyChannel(MsgType authType, String simpleCmd, final R msgRequest, ListDataCacheCallBack.IDataCacheResultCallBack pbResultCallBack) {
        String fullCmd;
        if (MsgType.MsgType_WithAuth == authType) {
            fullCmd = KernelUtil.genAuthCmd(simpleCmd);
        } else if (MsgType.MsgType_WithoutAuth == authType) {
            fullCmd = KernelUtil.genNoAuthCmd(simpleCmd);
        } else if (MsgType.MsgType_EitherAuth == authType) {
            fullCmd = KernelUtil.genEitherAuthCmd(simpleCmd);
        } else {
            fullCmd = KernelUtil.genNoAuthCmd(simpleCmd);
        }

        if (msgRequest != null) {
            msgRequest.toByteArray();
        }

        byte[] reqData;
        // Both branches fill the head the same way; the split only changes the declared parameter
        // type.
        if (msgRequest instanceof pbwnsproxy.WnsProxyReq) {
            reqData = attachProxyLoginHead((pbwnsproxy.WnsProxyReq)msgRequest);
        } else {
            reqData = attachLoginHead(msgRequest);
        }

        // Captured before sending and passed to the listener together with the trace id and
        // simpleCmd.
        long clientStartSendTime = System.currentTimeMillis();
        // A trace id stored earlier under this simpleCmd as type 4 is used once and then removed,
        // so a later send of the same command generates a fresh id instead of repeating it.
        String traceId = BaseMonitorInformation.getInstance().getValue(simpleCmd, 4);
        if (!TextUtils.isEmpty(traceId)) {
            // 防止出现相同的key
            BaseMonitorInformation.getInstance().typeFourValues.remove(simpleCmd);
        } else {
            traceId = Util.generateTraceId();
        }
        TinyChannelMgr.getInstance().sendMsg(fullCmd,traceId,reqData, new TinyRequestListener(this,clientStartSendTime,traceId,simpleCmd, pbResultCallBack,false));
    }

    /**
     * Sends one monitor record with object values to FullLinkLogReportMgr. When needFilter is set
     * it also sends the same fields as strings as a custom report event. platform is always 1, and
     * report_state is success or error depending on result.
     */
    final void reportResult(String command, int retCode, long useTime, String traceId, boolean result, boolean needFilter, String errMsg) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("cmd", command);
        map.put("ret_code", retCode);
        map.put("cost_time", useTime);
        map.put("trace_id", traceId);
        map.put("report_state", result ? "success" : "error");
        map.put("err_msg", errMsg);
        map.put("platform", 1);
        FullLinkLogReportMgr.getInstance().reportMonitor(map);

        if (needFilter) {  // zz report
            HashMap<String,String> report = new HashMap<String, String>();
            report.put("cmd", command);
            report.put("ret_code", String.valueOf(retCode));
            report.put("cost_time", String.valueOf(useTime));
            report.put("trace_id", traceId);
            report.put("report_state", result ? "success" : "error");
            report.put("err_msg", errMsg);
            report.put("platform", String.valueOf(1));

            Report.reportCustomData("kernel_Tiny_CSProcessor_sendResult", true, -1L, report, false);
        }
    }

    /**
     * 为PB对象附加LoginHead信息, 并序列化，以便传输。
     *
     * 通过反射查找PbReqMsgHead字段
     */

    private byte[] attachProxyLoginHead(pbwnsproxy.WnsProxyReq wnsProxyReq) {
        // Scans only the fields declared on the request's own class and stops at the first whose
        // type name matches PbReqMsgHead. It mutates that head in place on the passed request. If
        // no such field exists or reflection throws, the request is still serialized without the
        // head.
        try {
            Field[] fields = wnsProxyReq.getClass().getDeclaredFields();
            for (int i = 0; i < fields.length; ++i) {
                //写反射，首先要setAccessible
                fields[i].setAccessible(true);
                if (fields[i].getType().getName().equals(pbmsghead.PbReqMsgHead.class.getName())) {
                    pbmsghead.PbReqMsgHead msg = (pbmsghead.PbReqMsgHead) (fields[i]).get(wnsProxyReq);
                    // attach login header , and set value.
                    msg.set(PBHelper.getPbReqMsgHead(PBHelper.PbExt.extNone));
                    // Mobile logins report the original login type parsed from its string form,
                    // and other logins use the current LoginStatus type. This overrides the login
                    // type copied in by the set call just above.
                    msg.uint32_login_type.set( KernelUtil.isMobileLogin()? Integer.parseInt(KernelUtil.getMobileOriginLoginType()): LoginStatus.getLoginType());
                    break;
                }
            }

        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return wnsProxyReq.toByteArray();
    }

    /**
     * 为PB对象附加LoginHead信息, 并序列化，以便传输。
     *
     * 通过反射查找PbReqMsgHead字段
     */
    private byte[] attachLoginHead(MessageMicro request) {
        // Same reflection-based head filling as attachProxyLoginHead, for any message type; the
        // request object itself is modified.
        try {
            Field[] fields = request.getClass().getDeclaredFields();
            for (int i = 0; i < fields.length; ++i) {
                //写反射，首先要setAccessible
                fields[i].setAccessible(true);
                if (fields[i].getType().getName().equals(pbmsghead.PbReqMsgHead.class.getName())) {
                    pbmsghead.PbReqMsgHead msg = (pbmsghead.PbReqMsgHead) (fields[i]).get(request);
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
        return request.toByteArray();
    }
}
