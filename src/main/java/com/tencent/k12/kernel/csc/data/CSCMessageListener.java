/*
 * Parses a raw check-update reply as a CSCCheckUpdateRsp and hands it to the checker's
 * CheckResultTask on the file thread. A transport error reaches the checker's listener as a failed
 * check.
 */
package com.tencent.k12.kernel.csc.data;

import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.kernel.protocol.CSMessageImp;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.pbcsccheckupdate.PbCSCCheckUpdate;

class CSCMessageListener implements CSMessageImp.IReceivedListener {

    final EduCSCUpdateChecker checker;

    CSCMessageListener(EduCSCUpdateChecker checker) {
        this.checker = checker;
    }

    @Override
    public void onReceived(int cmd, byte[] body) {
        PbCSCCheckUpdate.CSCCheckUpdateRsp result = new PbCSCCheckUpdate.CSCCheckUpdateRsp();
        // A body that fails to parse is printed and dropped, so the listener hears neither a
        // result nor a failure.
        try {
            result.mergeFrom(body);
        } catch (InvalidProtocolBufferMicroException e) {
            e.printStackTrace();
            return;
        }
        // Parsing runs on the caller's thread, while node building and the listener callback run
        // on the file thread handler.
        ThreadMgr.getInstance().getFileThreadHandler().post(checker.new CheckResultTask(result));
    }

    @Override
    public void onError(int errorCode, String msg) {
        if (checker.listener != null) {
            checker.listener.onCheckFailed(errorCode);
        }
    }
}
