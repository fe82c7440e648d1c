/*
 * Carries one CS request, made of a command with raw business bytes, an account id and a receive
 * listener, and hands them to CSProcessorMgr on send with no head extension.
 */
package com.tencent.k12.kernel.protocol;

import com.tencent.k12.kernel.AppRunTime;

public class CSMessageImp {

    // 外部需要接收CS最终下行数据的回调接口
    public interface IReceivedListener {
        // 处理应答回包数据和错误码
        void onReceived(int code, byte[] rspData);
        void onError(int code, String message);
    }

    protected String command = null; // CS协议命令
    protected byte[] busiData = null; // 业务层PB的二进制数据
    protected String accountId = null;
    protected IReceivedListener listener = null;

    public CSMessageImp(String command, byte[] busiData) {
        // Without current account data the id stays null, which CSProcessorMgr sends as account
        // 999.
        if(AppRunTime.getInstance().getCurrentAccountData() == null){
            this.accountId = null;
        }else {
            this.accountId = AppRunTime.getInstance().getCurrentAccountData().getAccountId();
        }
        this.command = command;
        this.busiData = busiData;
    }

    public CSMessageImp(String accountId,String command, byte[] busiData) {
        this.accountId = accountId;
        this.command = command;
        this.busiData = busiData;
    }

    // 设置接收回调函数
    public void setOnReceivedListener(IReceivedListener l) {
        this.listener = l;
    }

    // 发起发送流程
    public void send() {
        // CSProcessorMgr drops the request without any callback when the listener or data is null,
        // so the listener must be set first.
        CSProcessorMgr.getInstance().send(this.accountId, this.command, PBHelper.PbExt.extNone, this.busiData, this.listener);
    }
}
